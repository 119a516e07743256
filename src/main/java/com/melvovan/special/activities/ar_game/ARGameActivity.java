/*
 * Shows AR game categories as tabs, with one HomeTabFragment per category in a ViewPager. onCreate
 * sets the layout, configures the toolbar and asks the presenter for categories; successLoadSort
 * then builds the pages and tabs. Tapping the right toolbar text opens a popup with two links,
 * each of which opens a list of the user's games. Time spent on the screen is measured between
 * onResume and onPause and reported to Analytics.
 */
package com.melvovan.special.activities.ar_game;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.activities.userfinishedgame.UserFinishedGameActivity;
import com.melvovan.special.activities.userplayinggame.UserPlayingGameActivity;
import com.melvovan.special.adapter.BaseFragmentListAdapter;
import com.melvovan.special.base.BaseTabFragment;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.HomeSort;
import com.melvovan.special.entity.response.HomeSortList;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.fragments.hometab.HomeTabFragment;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ARGameActivity extends LoadActivity implements ARGameContract.ARGameView{
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_scroll)
    ViewPager viewPager;

    private List<BaseTabFragment> fragments;
    private ArrayList<String> titles;
    private BaseFragmentListAdapter pagerAdapter;
    /**
     * onCreate assigns a new instance again. createPresenter returns whichever instance the field
     * holds when it is called.
     */
    private ARGamePresenterImpl presenter = new ARGamePresenterImpl(this);
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    /**
     * Set in onResume and used in onPause to compute the elapsed milliseconds.
     */
    private long startTime = 0;
    /**
     * tipView and popupWindow are created on the first tap and reused for every later tap.
     */
    private View tipView;
    private PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_argame);
        presenter = new ARGamePresenterImpl(this);
        initViews();
        loadData();
    }

    private void initViews() {
        defaultToolBarTextview.setEllipsize(TextUtils.TruncateAt.END);
        divider.setVisibility(View.GONE);
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setMaxWidth(DisplayUtils2.dpToPx(150.0F));
        defaultToolBarTextview.setText("");

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("");
    }


    private void loadData() {
        presenter.loadSorts();
    }

    @Override
    public void reLoad() {
        // After the base reset, the categories are requested again through the same path as
        // onCreate.
        super.reLoad();
        loadData();
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        // Both failure overloads show the same load_failed_error text.
        loadFailed(context.getString(R.string.load_failed_error));
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        loadFailed(context.getString(R.string.load_failed_error));
    }

    /**
     * Builds fragments and titles side by side, so index i of each list belongs to sorts[i]. Each
     * call replaces the earlier lists and adapter.
     */
    private void setupTabs(List<HomeSort> sorts) {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        for (HomeSort sort : sorts) {
            fragments.add(HomeTabFragment.newInstance(sort.cid));
            titles.add(sort.name);
        }

        pagerAdapter = new BaseFragmentListAdapter(getSupportFragmentManager(), fragments, titles);

        int count = titles.size();
        // Keeps every page alive. For example, 3 categories give a limit of 2, so no fragment is
        // destroyed while swiping. With 1 category the value is 0, which ViewPager raises to its
        // minimum of 1.
        viewPager.setOffscreenPageLimit(count - 1);
        viewPager.setAdapter(pagerAdapter);

        // The tab layout reads its tabs from the pager's adapter, so the adapter is set first.
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                // Only the first two tab positions send an Analytics event; any other position
                // sends none.
                switch (position) {
                    case 0:
                        Analytics.onEvent("Android_Discover_ArGame_Offline");
                        break;
                    case 1:
                        Analytics.onEvent("Android_Discover_ArGame_Online");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void successLoadSort(HomeSortList data) {
        // The success state is shown before the data is checked. If the category list is null or
        // empty, no tabs are built.
        loadSuccess();
        if (data != null && data.category != null && data.category.size() > 0) {
            setupTabs(data.category);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        Analytics.onPageStart("HomePageTime");
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("HomePageTime");
        // Reports the elapsed time in milliseconds as an int. For example, resuming at 1000 and
        // pausing at 61000 reports 60000.
        Analytics.onEventValue("HomePageTime", (int) (System.currentTimeMillis() - startTime));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.default_tool_bar_text_right)
    public void onClick() {
        showUsageTips();
    }

    private void showUsageTips() {
        if (tipView == null) {
            tipView = InflaterUtils.inflate(R.layout.cabinet_usage_tips, null);
        }
        if (popupWindow == null) {
            // The popup is focusable, and a background drawable is set because older platform
            // versions need one before a touch outside dismisses the popup.
            popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            TextView tv_use_record = (TextView) tipView.findViewById(R.id.tv_use_record);
            tv_use_record.setText("");
            tv_use_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each link closes the popup before starting its screen.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    startActivity(new Intent(context, UserPlayingGameActivity.class));
                }
            });
            TextView tv_take_out_password = (TextView) tipView.findViewById(R.id.tv_take_out_password);
            tv_take_out_password.setText("");
            tv_take_out_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    startActivity(new Intent(context, UserFinishedGameActivity.class));
                }
            });
        }
        showPopupWindow(tipView, rightText);
    }

    /**
     * Takes the position from getPopupLocation and moves it 12dp up and to the left. For example,
     * [500, 100] at density 3 (36px) gives (464, 64). rightImage only supplies the window to show
     * in, and the coordinates are measured from its top-start corner. Call this only after
     * popupWindow exists, as showUsageTips ensures.
     */
    public void showPopupWindow(View v, View anchorView) {
        int[] popLocation = ViewCaptureUtils.getPopupLocation(anchorView, v);
        int padding = DisplayUtils2.dpToPx(12.0F);

        int x = popLocation[0] - padding;
        int y = popLocation[1] - padding;
        popupWindow.showAtLocation(rightImage, Gravity.START | Gravity.TOP, x, y);
    }

}
