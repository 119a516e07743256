package com.melvovan.special.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.adapter.MainTabPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.circle.NewCircleEvent;
import com.melvovan.special.entity.response.GetStatusBeforeRun141;
import com.melvovan.special.widget.badgeview.BGABadgeRelativeLayout;
import com.melvovan.special.widget.viewpager.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: five tabs (circle, school platform, run, messages, mine) in a pager that only
 * the tab bar moves. The pre-run status is loaded here, so the presenter caches it for the run
 * screens.
 */
public class MainActivity extends LoadActivity implements MainContract.View2 {

    NoScrollViewPager viewpagerMain;
    TextView tvCircle;
    TextView tvDiscover;
    TextView tvRun;
    TextView tvMessage;
    TextView tvMine;
    BGABadgeRelativeLayout rlMessage;
    BGABadgeRelativeLayout rlCircle;
    BGABadgeRelativeLayout rlDiscover;
    BGABadgeRelativeLayout rlMine;
    BGABadgeRelativeLayout rlRun;
    /** Shown or hidden by the tab pages that cover the screen. */
    public LinearLayout llTab;
    public View viewMask;

    private MainPresenter presenter;
    private TextView[] tabTexts;

    @Override
    protected Releasable createPresenter() {
        presenter = new MainPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_main);
        getTitleBarManager().hideAll();
        hide();
        tabTexts = new TextView[]{tvCircle, tvDiscover, tvRun, tvMessage, tvMine};
        viewpagerMain.setNoScroll(true);
        viewpagerMain.setOffscreenPageLimit(tabTexts.length - 1);
        viewpagerMain.setAdapter(new MainTabPagerAdapter(getSupportFragmentManager()));
        selectTab(0);
        presenter.loadStatus();
        // The user is in: the next start opens the main screen again (SplashActivity.goToNextPage).
        AppPrefs.setNeedRelogin(false);
    }

    /** After a post is published (NewCircleActivity, intent_type 1) the circle shows its latest tab. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getIntExtra("intent_type", 0) == 1) {
            selectTab(0);
            EventBus.getDefault().post(new NewCircleEvent());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_circle:
                selectTab(0);
                break;
            case R.id.rl_discover:
                selectTab(1);
                break;
            case R.id.rl_run:
                selectTab(2);
                break;
            case R.id.rl_message:
                selectTab(3);
                break;
            case R.id.rl_mine:
                selectTab(4);
                break;
            default:
                break;
        }
    }

    private void selectTab(int position) {
        viewpagerMain.setCurrentItem(position, false);
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setSelected(i == position);
        }
    }

    @Override
    public void successGetStatus(GetStatusBeforeRun141 getStatusBeforeRun141) {
        // The presenter has cached the status; the run tab reads it from there.
    }
}
