package com.melvovan.special.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.R;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.adapter.MainTabPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.circle.NewCircleEvent;
import com.melvovan.special.entity.eventbus.LoginOut;
import com.melvovan.special.entity.eventbus.MessagePullRefresh;
import com.melvovan.special.entity.eventbus.MessageReadWithClick;
import com.melvovan.special.entity.response.GetStatusBeforeRun141;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SystemMessageBean;
import com.melvovan.special.entity.response.UnreadMessageEntity;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.widget.badgeview.BGABadgeRelativeLayout;
import com.melvovan.special.widget.viewpager.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: five tabs (circle, school platform, run, messages, mine) in a pager that only
 * the tab bar moves. The pre-run status is loaded here, so the presenter caches it for the run
 * screens. The messages tab carries a badge with the number of unread messages: loaded here, again
 * when the messages page is pulled or a new message is announced, and lowered by what is read.
 */
public class MainActivity extends LoadActivity implements MainContract.View {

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
    private long unreadMessageNum;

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
        EventBus.getDefault().register(this);
        loadUnreadMessageNum();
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

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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

    private void loadUnreadMessageNum() {
        PrivateRequest.getInstance().send(RequestFactory.createParams(ApiUrls.UNREAD_MESSAGE_NUM), new ResultCallback<Result<UnreadMessageEntity>>() {
            @Override
            protected void onSuccess(Result<UnreadMessageEntity> result) {
                if (result.status == 1 && result.data != null) {
                    showUnreadMessageNum(result.data.unreadMessageNum);
                }
            }

            @Override
            protected void onFailure(String msg) {
                // The badge keeps its last count.
            }
        }, new TypeToken<Result<UnreadMessageEntity>>() {
        }.getType());
    }

    private void showUnreadMessageNum(long num) {
        unreadMessageNum = Math.max(num, 0);
        if (rlMessage == null) {
            return;
        }
        if (unreadMessageNum > 0) {
            rlMessage.showBadge((int) Math.min(unreadMessageNum, Integer.MAX_VALUE));
        } else {
            rlMessage.hideBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessagePullRefresh event) {
        loadUnreadMessageNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemMessageBean event) {
        loadUnreadMessageNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageReadWithClick event) {
        showUnreadMessageNum(unreadMessageNum - event.messageNum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginOut event) {
        finish();
    }
}
