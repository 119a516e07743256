/*
 * Shows a student's online exam area as two swipeable tabs, titled from my_online_exam and
 * my_exam_grade, inside the LoadActivity frame. onCreate registers on the default EventBus, sets
 * up the toolbar, reads the is_recovery extra and builds the pager. onDestroy unregisters from
 * EventBus. The second tab is selected at start when is_recovery is true, and again whenever a
 * SwitchToGradeEvent is posted.
 */
package com.melvovan.special.activities.onlineexam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.activities.simulation_exercise.SimulationExerciseListActivity;
import com.melvovan.special.adapter.OnlineExamStudentPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.SwitchToGradeEvent;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineExamStudentActivity extends LoadActivity {

    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    MainViewPager viewpager;

    private OnlineExamStudentPagerAdapter pagerAdapter;
    /**
     * initTitles() always fills this with two entries; both the pager adapter and the offscreen
     * limit are built from it.
     */
    private List<String> titles = new ArrayList<>(2);
    /**
     * Set from the is_recovery extra; stays false when the Intent has no extras.
     */
    private boolean isRecovery = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setCustomView(R.layout.activity_online_exam_student);
        loadSuccess();
        initViews();

        Intent intent = getIntent();
        // getExtras() returns null when nothing was put in the Intent. A missing key also reads as
        // false.
        if(intent.getExtras()!=null){
            isRecovery = intent.getExtras().getBoolean("is_recovery");
        }
        // Titles must be filled before initViewPager, because the adapter and the offscreen limit
        // both read them.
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
        titleText.setText(getString(R.string.online_exam));
        leftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.simulation_exercise));
    }

    private void initTitles(){
        titles.add(getString(R.string.my_online_exam));
        titles.add(getString(R.string.my_exam_grade));
    }

    private void initViewPager(){
        pagerAdapter = new OnlineExamStudentPagerAdapter(getSupportFragmentManager(), titles);
        // With two titles the limit is 1, so the page not on screen is kept alive and not rebuilt.
        viewpager.setOffscreenPageLimit(titles.size()-1);
        viewpager.setAdapter(pagerAdapter);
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
        // Index 1 is the grade tab and index 0 the exam tab.
        if(isRecovery){
            tabLayout.setCurrentTab(1);
        }else{
            tabLayout.setCurrentTab(0);
        }
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                // The right toolbar text, set in initViews, opens SimulationExerciseListActivity.
                startActivity(new Intent(context, SimulationExerciseListActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchToGradeEvent event){
        viewpager.setCurrentItem(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
