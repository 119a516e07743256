/*
 * Shows the teacher's exam management screen. It asks ExamListPresenterImpl for the exam list and
 * builds one pager tab per returned ExamItemStatus. The activity is itself the list view, so the
 * presenter reports back through successLoadList or one of the failLoad overloads. These switch
 * the LoadActivity frame to its empty, success or failed state. reLoad() repeats the request.
 */
package com.melvovan.special.activities.onlineexam;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.adapter.OnlineExamTeacherPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ExamItemStatus;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.List;

public class OnlineExamTeacherActivity extends LoadActivity implements ExamListContract.ExamListView {

    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    MainViewPager viewpager;

    private OnlineExamTeacherPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_online_exam_teacher);
        loadSuccess();
        initViews();
        loadData();
    }

    private void initViews() {
        defaultToolBarViewDivider.setVisibility(View.GONE);
        titleText.setMaxLines(1);
        titleText.setText(getString(R.string.teacher_manager));
        leftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    private void loadData(){
        // Inherited flag, set before the request goes out.
        isLoaded = true;
        // A new presenter is made on each call and held only in this local; its callbacks reach
        // the activity through the view passed here.
        ExamListPresenterImpl presenter = new ExamListPresenterImpl(this);
        presenter.loadExamList();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadData();
    }

    private void setupTabs(List<ExamItemStatus> list) {
        pagerAdapter = new OnlineExamTeacherPagerAdapter(getSupportFragmentManager(), list);
        // One fewer than the tab count, for example 3 for four exams, and 0 for a single exam.
        viewpager.setOffscreenPageLimit(list.size()-1);
        viewpager.setAdapter(pagerAdapter);
        // Page 0 is selected before tabLayout reads the pager.
        viewpager.setCurrentItem(0);
        tabLayout.setViewPager(viewpager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                viewpager.setCurrentItem(i,true);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void successLoadList(List<ExamItemStatus> list) {
        // setupTabs is reached only with a non-empty list, so the offscreen limit it computes is
        // never negative.
        if(SignRegionPicker.isEmpty(list)){
            loadEmpty();
        }else {
            loadSuccess();
            setupTabs(list);
        }
    }

    @Override
    public void failLoad(Result result) {
        // The base class handles the failure first, then the frame switches to its failed state;
        // the String overload below does the same.
        super.failLoad(result);
        loadFailed();
    }

    @Override
    public void failLoad(String errMsg) {
        super.failLoad(errMsg);
        loadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }
}
