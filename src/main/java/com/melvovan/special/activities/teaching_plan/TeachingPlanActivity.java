/*
 * Shows the plan categories of one course as swipeable pages, with one TeachPlanFragment per
 * category and a toolbar popup for jumping between them. onCreate reads course_id from the extras
 * and has TeachingPlanPresenter fetch the categories. successLoad then stores the list and builds
 * or refreshes the pager, or shows an empty state if the list is empty. The pager adapter and the
 * popup both read teachingPlans, so the popup opens only after a non-empty load. currentPosition
 * follows the selected page.
 */
package com.melvovan.special.activities.teaching_plan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.FragmentListPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeachingPlan;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.fragments.teachplan.TeachPlanFragment;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.dialog.TeachingPlanPopup;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.List;

/**
 * 功能：
 * 计划类别
 */

public class TeachingPlanActivity extends LoadActivity implements TeachingPlanContract.TeachingPlanView {


    @BindView(R.id.viewpager)
    MainViewPager mViewpager;
    @BindView(R.id.view_mask)
    View viewMask;
    /**
     * Created with the field so that createPresenter, which the base class calls, can return it.
     */
    private TeachingPlanPresenter presenter = new TeachingPlanPresenter(this);
    /**
     * Starts at 0 and is the start page when the adapter is first built; after that, the page
     * listener keeps it equal to the selected page.
     */
    private int currentPosition;
    private List<TeachingPlan> teachingPlans;
    private TeachingPlanActivity.TeachingPlanPagerAdapter pagerAdapter;

    private TeachingPlanPopup categoryPopup;
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_teaching_plan);
        setSwipeBackEnable(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            courseId = bundle.getString("course_id");
        }
        // The screen is marked loaded before the request starts; successLoad marks it again, or
        // switches to the empty state.
        loadSuccess();
        initToolbar();
        initViews();
    }

    private void initViews() {
        // The field initializer has normally set the presenter already; this only rebuilds it if
        // it is null.
        if (presenter == null) {
            presenter = new TeachingPlanPresenter(this);
        }
        presenter.loadTeachingPlans(courseId);
    }

    private void initToolbar() {
        leftText.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);
        titleText.setText("");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("");
    }

    @OnClick({R.id.default_tool_bar_text_left, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_left:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                toggleCategoryPopup();
                break;
        }
    }

    private void toggleCategoryPopup() {
        // With no loaded categories, a toast is shown instead, and the popup is never built.
        if (SignRegionPicker.isEmpty(teachingPlans)) {
            ToastUtils.showTextToast(activity, "");
        } else {
            // The popup is built once, on the first tap, with the first category pre-checked in
            // the shared list; later taps reuse it, so it keeps the list it was built with.
            if (categoryPopup == null) {
                if (teachingPlans != null && teachingPlans.size() > 0) {
                    teachingPlans.get(0).checked = true;
                }
                categoryPopup = new TeachingPlanPopup(this, teachingPlans);
                categoryPopup.setListener(new TeachingPlanPopup.TeachingPlanSelectListener() {
                    @Override
                    public void onPlanSelected(int position) {
                        // Selecting a row moves the pager, and onPageSelected then updates
                        // currentPosition.
                        if (mViewpager != null) {
                            mViewpager.setCurrentItem(position);
                        }
                    }
                });

                categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The mask shown with the popup is hidden however the popup closes.
                        viewMask.setVisibility(View.GONE);
                    }
                });
            }

            // Toggles: a showing popup is closed; otherwise it is shown under the right toolbar
            // text with the mask, unless the activity is finishing.
            if (categoryPopup != null && categoryPopup.isShowing()) {
                categoryPopup.dismiss();
            } else if (!isFinishing()) {
                viewMask.setVisibility(View.VISIBLE);
                categoryPopup.toggle(rightText);
            } else {
                categoryPopup.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the popup is showing, back is not passed on, so the activity does not close.
        if (categoryPopup == null || !categoryPopup.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void successLoad(List<TeachingPlan> teachingPlans) {
        loadSuccess();
        // On an empty list, the empty state is shown, and teachingPlans keeps whatever it held
        // before.
        if (SignRegionPicker.isEmpty(teachingPlans)) {
            loadEmpty(R.drawable.zanwujilu, "");
        } else {
            this.teachingPlans = teachingPlans;
            initViewPager();
        }
    }


    private void initViewPager() {
        // The adapter and page listener are set up only once; later loads only notify the adapter,
        // which reads the replaced list.
        if (pagerAdapter == null) {
            pagerAdapter = new TeachingPlanActivity.TeachingPlanPagerAdapter(getSupportFragmentManager());
            mViewpager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side of the current one alive, so nearby category
            // fragments are not recreated when swiping.
            mViewpager.setOffscreenPageLimit(3);
            mViewpager.setCurrentItem(currentPosition);
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
    }

    @Override
    public void failLoad(String exception) {
        super.failLoad(exception);
    }

    /**
     * Reads the outer teachingPlans on every call, so a list replaced by successLoad shows after
     * notifyDataSetChanged.
     */
    private class TeachingPlanPagerAdapter extends FragmentListPagerAdapter {


        @Override
        public Fragment getItem(int position) {
            return getPlanFragment(position);
        }

        public TeachingPlanPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        public TeachPlanFragment getPlanFragment(int position) {
            TeachingPlan plan = teachingPlans.get(position);
            // The third argument is getCount() >= 0, which holds for every count, so it is always
            // true.
            return TeachPlanFragment.newInstance(plan.name, plan.id, getCount() >= 0);
        }

        @Override
        public int getCount() {
            // Before the first successful load, the list is null and the pager has no pages.
            return teachingPlans == null ? 0 : teachingPlans.size();
        }

    }

}
