/*
 * Shows two pages of reservation lists under a sliding tab strip, with a toolbar action whose
 * meaning depends on the selected page. initViewPager builds the pager adapter from tabTitles and
 * links the tab strip and pager in both directions. The page listener keeps currentPage and the
 * right toolbar text in step. A click on that text opens a signed web page on page 0, or a search
 * screen on page 1. The search screen's result is stored in the public filter fields and posted as
 * a NamePair event on the default EventBus.
 */
package com.melvovan.special.activities.test_reservation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.activities.search_reservation.SearchReservationActivity;
import com.melvovan.special.adapter.TestReservationPagerAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.NamePair;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.widget.viewpager.MainViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TestReservationActivity extends LoadActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    MainViewPager viewpager;
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;
    private TestReservationPagerAdapter adapter;

    /**
     * initTabTitles fills this list, and its order fixes the page indexes. onPageSelected and
     * onViewClicked both treat index 0 differently from every other index.
     */
    private List<String> tabTitles = new ArrayList<>(2);
    /**
     * The filter fields test_address, test_time and isFilter are sent to SearchReservationActivity
     * as extras and replaced from its result. The two strings stay null until a result arrives.
     */
    public String test_address;
    public String test_time;
    public boolean isFilter = true;
    /**
     * Mirrors the selected page and starts at 0 to match setCurrentItem(0). onViewClicked reads it
     * to choose between the web page and the search screen.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_online_exam_student);
        // This screen makes no request of its own, so the load state is set to success at once.
        loadSuccess();
        initViews();
        // Must run before initViewPager, because the adapter and the offscreen limit both read
        // tabTitles.
        initTabTitles();
        initViewPager();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        defaultToolBarViewDivider.setVisibility(View.GONE);
        titleText.setMaxLines(1);
        titleText.setText(getString(R.string.test_reservation));
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("免测申请");
        rightImage.setVisibility(View.GONE);
    }

    private void initTabTitles() {
        tabTitles.add(getString(R.string.my_test_reservation_list));
        tabTitles.add(getString(R.string.test_reservation_list));
    }

    private void initViewPager() {
        adapter = new TestReservationPagerAdapter(getSupportFragmentManager(), tabTitles);
        // Size minus one is 1 with two titles, so the page next to the current one, which is the
        // only other page, stays alive while off screen.
        viewpager.setOffscreenPageLimit(tabTitles.size() - 1);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        tabLayout.setViewPager(viewpager);
        // Keeps currentPage and the right toolbar label matched to the page. This covers page
        // changes from swipes as well as from tab taps.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    rightText.setText("免测申请");
                } else {
                    rightText.setText("筛选");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A tab tap scrolls the pager smoothly. The page listener above then updates currentPage
        // and the label.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The back image and the right toolbar text share this handler. They are told apart by view
     * id.
     */
    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                if (currentPage == 0) {
                    // The signed URL is what gets loaded. The plain EXEMPTION_APPLY constant is
                    // passed alongside it as a separate argument.
                    String testUrl = UrlStringUtils.signUrl(ApiUrls.EXEMPTION_APPLY);
                    ActivityNavigator.openWebViewWithHideTitle(activity, "免测申请", testUrl, ApiUrls.EXEMPTION_APPLY, false, true);
                } else {
                    Intent intent = new Intent(this, SearchReservationActivity.class);
                    intent.putExtra("test_time", test_time);
                    intent.putExtra("test_address", test_address);
                    intent.putExtra("isFilter", isFilter);
                    // The request code 5271 must match the case in onActivityResult, or the
                    // returned filters are ignored.
                    startActivityForResult(intent, 5271);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5271:
                // If nothing is returned, the filters stay as they were. Any returned intent with
                // extras replaces all three filter fields, whatever the result code.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        test_time = bundle.getString("test_time");
                        test_address = bundle.getString("test_address");
                        isFilter = bundle.getBoolean("isFilter");
                        // Posts the new time and address on the default EventBus for any
                        // subscriber to pick up.
                        EventBus.getDefault().post(new NamePair(test_time, test_address));
                    }
                }

                break;
        }
    }
}
