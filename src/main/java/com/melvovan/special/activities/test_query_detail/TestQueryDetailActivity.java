/*
 * Shows one student's fitness-test results with one tab for each year the server returns. onCreate
 * reads the student number, name, role type and title from the intent extras, sets up the toolbar,
 * and asks the presenter for the year list using the current year. successLoadGradeList builds one
 * TestQueryDetailFragment per non-null year, gives the full response only to the current year's
 * fragment, and then wires up the pager and tab strip. currentTabIndex follows both pager swipes
 * and tab taps, and it selects the year that the right toolbar button sends to TestAdviceActivity.
 */
package com.melvovan.special.activities.test_query_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.activities.reservationadvice.TestAdviceActivity;
import com.melvovan.special.adapter.TestQueryPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TestQueryStudentInfo;
import com.melvovan.special.entity.TestQueryStudentSport;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TestQueryResponse;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class TestQueryDetailActivity extends LoadActivity implements TestQueryContract.TestQueryContractView {
    /**
     * Index into yearList of the tab on screen. It starts at 0, which matches the pager's first
     * item.
     */
    private int currentTabIndex;
    /**
     * The non-null years from the response, in tab order. It stays null until the year list loads,
     * and until then the right button does nothing.
     */
    private Integer[] yearList;
    private String studentNum;
    private String  studentName;
    /**
     * These are static, so they stay set after this activity ends unless onDestroy clears them.
     * This class only reads the student info, as a name fallback.
     */
    public static TestQueryStudentInfo mTestQueryStudentInfo;
    public static TestQueryStudentSport mTestQueryStudentSport;
    private TestQueryPresenter presenter = new TestQueryPresenter(this);
    private List<TestQueryDetailFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private TestQueryPagerAdapter pagerAdapter;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextViewRight;
    @BindView(R.id.default_tool_bar_divider)
    View default_tool_bar_divider;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Read with getInt, so it is 0 when the extra is absent. It is only passed on to
     * TestAdviceActivity.
     */
    private int roleType ;
    private String title;

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.fragment_teacher_test_query_detail_layout);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            studentNum = extras.getString("student_num");
            studentName = extras.getString("name");
            roleType = extras.getInt("role_type");
            title = extras.getString("title");
        }
        initToolbar();
        loadGradeList();
    }

    private void initToolbar() {
        default_tool_bar_divider.setVisibility(View.GONE);
        defaultToolBarTextview.setMaxLines(1);
        if (UrlStringUtils.allPresent(title)){
            defaultToolBarTextview.setText(title);
        }else {
            defaultToolBarTextview.setText("体测查询");
        }
        // Hidden until successLoadGradeList has built the tabs, because the button needs a year to
        // send.
        defaultToolBarTextViewRight.setVisibility(View.GONE);
        defaultToolBarTextViewRight.setText("运动处方");
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                // Requires a loaded year list. The year of the tab on screen becomes the year_num
                // extra, converted to a string.
                if (yearList != null && yearList.length != 0) {
                    if (currentTabIndex > -1) {
                        Integer year = yearList[currentTabIndex];
                        if (year == null){
                            return;
                        }
                        Intent intent = new Intent(TestQueryDetailActivity.this, TestAdviceActivity.class);
                        intent.putExtra("year_num", year+"");
                        intent.putExtra("student_num", studentNum);
                        intent.putExtra("role_type", roleType);
                        // The name comes from the intent if present, otherwise from the static
                        // student info. If neither is available, nothing is started.
                        if (UrlStringUtils.allPresent(studentName)) {
                            intent.putExtra("name", studentName);
                        } else if (mTestQueryStudentInfo != null) {
                            intent.putExtra("name", mTestQueryStudentInfo.student_name);
                        } else {
                            return;
                        }
                        startActivity(intent);
                    }
                }
                break;
        }

    }

    private void loadGradeList() {
        if (presenter == null){
            presenter = new TestQueryPresenter(this);
        }
        // Sends the current year as a string together with the student number from the extras.
        presenter.loadGradeList(DateUtils.currentYear() + "", studentNum);
    }

    /**
     * Builds the pager over fragments and tabTitles. An offscreen limit of size-1 keeps every
     * tab's fragment loaded; for example, 4 years gives a limit of 3. Both listeners write
     * currentTabIndex, so swipes and tab taps keep it up to date.
     */
    private void initViewPager() {
        int size = tabTitles.size();
        pagerAdapter = new TestQueryPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setOffscreenPageLimit(size-1);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        tabLayout.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTabIndex = position;
                viewpager.setCurrentItem(currentTabIndex,true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void successLoadGradeList(TestQueryResponse gradeResponse) {
        // A null response or a null year list shows the empty page. An empty year list instead
        // goes through the else branch and builds no tabs.
        if (gradeResponse == null || gradeResponse.year_list == null ){
            //没有年级信息，显示空页面
            loadEmpty(context.getString(R.string.no_grade_list));
        }else {
            // Null years are dropped first, so the loop below can safely call equals on each year.
            List<Integer> years = new ArrayList<>();
            for (Integer year : gradeResponse.year_list) {
                if (year != null) {
                    years.add(year);
                }
            }
            yearList = years.toArray(new Integer[0]);
            for (Integer grade : yearList) {
                if (grade != null) {
                    tabTitles.add(grade + "");
                }
                // Only the fragment for the current year receives the response that was already
                // loaded. The other years get null.
                if (grade.equals(DateHelper.getCurrentYear())){
                    fragments.add(TestQueryDetailFragment.newInstance(gradeResponse, grade, studentNum));
                }else {
                    fragments.add(TestQueryDetailFragment.newInstance(null, grade, studentNum));
                }
            }
            initViewPager();
            loadSuccess();
            // The right button is shown only once the tabs exist.
            defaultToolBarTextViewRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadGradeList();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        loadFailed();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        loadFailed();
    }

    @Override
    public void onDestroy() {
        // Clears the static student data when this activity is destroyed.
        super.onDestroy();
        mTestQueryStudentSport = null;
        mTestQueryStudentInfo = null;
    }
}
