/*
 * Shows the club screen as two swipeable tabs, "join club" and "my club", whose pages come from
 * ClubPagerAdapter. onCreate registers with the global EventBus, sets up the toolbar, fills the
 * tab titles and then wires the pager and tab strip. The titles must be filled before
 * initViewPager runs, because both the adapter and the offscreen limit are built from that list.
 * Posting a SwitchToMineClubEvent anywhere moves the pager to the second tab on the main thread,
 * and onDestroy unregisters the activity so the bus stops referencing it.
 */
package com.melvovan.special.activities.club;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ClubPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.SwitchToMineClubEvent;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClubListHomeActivity extends LoadActivity {
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    MainViewPager viewpager;

    /**
     * Capacity 2 matches the two titles added in initTitles.
     */
    private List<String> titles = new ArrayList<>(2);
    private ClubPagerAdapter pagerAdapter;
    public String test_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_online_exam_student);
        // Registration here is paired with the unregister in onDestroy; without that pair the bus
        // would keep delivering events to a finished activity.
        EventBus.getDefault().register(this);
        loadSuccess();
        initViews();
        initTitles();
        initViewPager();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        defaultToolBarViewDivider.setVisibility(View.GONE);
        titleText.setMaxLines(1);
        titleText.setText(getString(R.string.club));
        leftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    private void initTitles() {
        // The order matters: index 0 is the join tab and index 1 the mine tab, which
        // onEventMainThread relies on.
        titles.add(getString(R.string.join_club));
        titles.add(getString(R.string.mine_club));
    }

    private void initViewPager() {
        /**
         * 给ViewPager设置适配器
         */
        pagerAdapter = new ClubPagerAdapter(getSupportFragmentManager(), titles);

        // With two titles the limit is 2 - 1 = 1, so the page of the tab not shown is kept instead
        // of being rebuilt on each swipe.
        viewpager.setOffscreenPageLimit(titles.size() - 1);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);

        /**
         * 将TabLayout与ViewPager绑定在一起
         */
        tabLayout.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab taps move the pager explicitly with a smooth scroll; tapping the tab already
        // selected does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        loadSuccess();
    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow in the shared toolbar closes the screen.
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchToMineClubEvent p) {
        // Index 1 is the mine_club title added second in initTitles.
        viewpager.setCurrentItem(1);
    }
}
