/*
 * Shows one pager page per status entry fetched for a course, under a sliding tab strip. onCreate
 * registers with EventBus, reads course_id from the intent, sets up the toolbar and asks the
 * presenter for the list. The presenter answers through successLoadList or a failLoad overload,
 * which set the inherited empty, success or failed state and build the pager. A FlaggedInt event
 * stores a tab index and repeats the request, so the rebuilt pager opens on that tab.
 */
package com.melvovan.special.activities.ask_for_management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.adapter.AskForPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.upload.AskForStatus;
import com.melvovan.special.events.FlaggedInt;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskForManagementActivity extends LoadActivity implements AskForManagementContract.View {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    MainViewPager viewpager;
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;
    private String courseId;
    /**
     * Tab the pager opens on whenever it is built; it stays 0 until a FlaggedInt event sets it.
     */
    private int currentIndex;

    private AskForPagerAdapter pagerAdapter;
    /**
     * Built with this activity as its view; loadData builds a new one if this field is null.
     */
    private AskForManagementPresenter presenter = new AskForManagementPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy, so the bus stops
        // delivering FlaggedInt events once the activity is destroyed.
        EventBus.getDefault().register(this);
        setCustomView(R.layout.activity_online_exam_teacher);
        loadSuccess();
        Intent intent = getIntent();
        // course_id is read only when the intent has extras; otherwise courseId stays null and is
        // passed on as null.
        if (null != intent && null != intent.getExtras()) {
            courseId = intent.getStringExtra("course_id");
        }
        initViews();
        loadData();
    }

    private void initViews() {
        defaultToolBarViewDivider.setVisibility(View.GONE);
        titleText.setMaxLines(1);
        titleText.setText(getString(R.string.leave_approval));
        leftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    private void loadData() {
        isLoaded = true;
        if (null == presenter) {
            presenter = new AskForManagementPresenter(this);
        }
        presenter.loadAskForStatus(courseId);
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadData();
    }

    private void setupViewPager(List<AskForStatus> list) {
        pagerAdapter = new AskForPagerAdapter(getSupportFragmentManager(), list, courseId);
        // Keeps every page alive off screen: with 3 statuses the limit is 2, so all three pages
        // stay created while swiping.
        viewpager.setOffscreenPageLimit(list.size() - 1);
        viewpager.setAdapter(pagerAdapter);
        // Selects the stored tab before the tab strip is attached. For example, after a FlaggedInt
        // with value 1 the second page opens.
        viewpager.setCurrentItem(currentIndex);
        tabLayout.setViewPager(viewpager);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick({R.id.default_tool_bar_imageview_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void successLoadList(List<AskForStatus> list) {
        // An empty list shows the empty state and leaves the pager unbuilt.
        if (SignRegionPicker.isEmpty(list)) {
            loadEmpty();
        } else {
            loadSuccess();
            setupViewPager(list);
        }
    }

    @Override
    public void failLoad(Result result) {
        // Both failure overloads let the base handle the message, then switch to the failed state,
        // from which reLoad repeats the request.
        super.failLoad(result);
        loadFailed();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        loadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    /**
     * Reloads the status list from the server and rebuilds the pager at the tab given by
     * e.value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlaggedInt e) {
        currentIndex = e.value;
        loadSuccess();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
