/*
 * Hosts a course's feed screen: a two-tab pager filled by FeedPagerAdapter, plus a toolbar text
 * button that opens NewFeedActivity. Course id and role type come from the launching intent. A
 * missing course id or a role type of zero or less shows a toast and finishes the activity before
 * the pager is built. Tab taps and page swipes are kept in step both ways, and a NewFeedEvent from
 * EventBus switches back to the first tab.
 */
package com.melvovan.special.fragments.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.publishfeed.NewFeedActivity;
import com.melvovan.special.adapter.FeedPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.feed.NewFeedEvent;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedHomeActivity extends LoadActivity {


    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    MainViewPager viewpager;
    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageviewBack;
    @BindView(R.id.default_tool_bar_text_left)
    TextView defaultToolBarTextLeft;
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextRight;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;


    /**
     * Tab titles in page order; index 0 is the tab that NewFeedEvent returns to.
     */
    private List<String> titles = new ArrayList<>(2);
    private FeedPagerAdapter pagerAdapter;
    private String courseId;
    private int roleType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early finish calls below, so the unregister in onDestroy always
        // has a matching registration.
        EventBus.getDefault().register(this);
        setCustomView(R.layout.fragment_feed_home);
        loadSuccess();
        initViews();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            courseId = intent.getStringExtra("course_id");
            // Defaults to 2 when the extra is absent; with no extras at all roleType stays 0, and
            // the check below rejects it.
            roleType = intent.getIntExtra("role_type", 2);
        }
        if (UrlStringUtils.hasEmptyValue(new String[]{courseId})) {
            ToastUtils.showTextToast(context, "课程id不能为空");
            finish();
        } else if (roleType <= 0) {
            ToastUtils.showTextToast(context, "role_type非法");
            finish();
        } else {
            initTitles();
            initViewPager();
        }
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }


    private void initViews() {
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText("师生交流");
        defaultToolBarTextLeft.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        defaultToolBarTextRight.setText("写帖子");
        defaultToolBarTextRight.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        defaultToolBarTextRight.setVisibility(View.VISIBLE);

    }

    private void initTitles() {
        titles.add("全部帖子");
        titles.add("通知");

    }

    private void initViewPager() {
        pagerAdapter = new FeedPagerAdapter(getSupportFragmentManager(), titles, courseId, roleType);

        // With two titles the limit is 1, so both feed pages stay alive when switching tabs and
        // are not reloaded.
        viewpager.setOffscreenPageLimit(titles.size() - 1);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);

        tabLayout.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Smooth-scrolls the pager to the tapped tab; the page listener above carries
                // swipes back to the tab layout.
                viewpager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                Intent intent = new Intent(this, NewFeedActivity.class);
                // Passes on the extras this activity received, so the new post uses the same
                // course and role.
                intent.putExtra("role_type", roleType);
                intent.putExtra("course_id", courseId);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewFeedEvent event) {
        // Returns to the first tab; each FeedFragment reloads its own list on the same event.
        viewpager.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
