/*
 * Shows the saved phone number and, from the single type value in UserState's user details,
 * whether account type 3 or type 2 is bound. A tap on either row starts ModifyAccountActivity with
 * that type and a bind or unbind code. The activity is registered with EventBus from onCreate
 * until onDestroy. While it is registered, each AccountBindChangedEvent redraws the three texts,
 * so a change made on the next screen shows up here.
 */
package com.melvovan.special.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.activities.modifyaccount.ModifyAccountActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.events.AccountBindChangedEvent;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.UrlStringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号管理: shows the phone number and whether a WeChat (type 3) or QQ (type 2) account is bound;
 * tapping WeChat or QQ opens ModifyAccountActivity to bind (111) or unbind (222) it.
 */
public class AccountManagementActivity extends LoadActivity {

    private TextView tvPhone;
    private TextView tvWechat;
    private TextView tvQq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_account_management);
        // No request is made here; every text comes from AppPrefs and UserState, so the content is
        // shown at once.
        loadSuccess();
        // Paired with the unregister in onDestroy; without it onEventMainThread would never run
        // and the texts would stay stale after a bind change.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.default_tool_bar_textview_title)).setText(getString(R.string.widgets_account_management_title));
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPhone = (TextView) findViewById(R.id.tv_account_phone);
        tvWechat = (TextView) findViewById(R.id.tv_account_wechat);
        tvQq = (TextView) findViewById(R.id.tv_account_qq);
        findViewById(R.id.rl_account_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyAccount(3);
            }
        });
        findViewById(R.id.rl_account_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyAccount(2);
            }
        });
        showAccounts();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    /**
     * Returns the user details' type, or -1 when there are none, so neither 3 nor 2 matches and
     * both rows read as not bound. Since this is one int, at most one of the two rows can show as
     * bound.
     */
    private int boundType() {
        UserDetails details = UserState.getInstance().getUserDetails();
        return details == null ? -1 : details.type;
    }

    private void showAccounts() {
        String phone = AppPrefs.getUserPhone();
        // Falls back to the not-bound text when allPresent rejects the stored phone.
        tvPhone.setText(UrlStringUtils.allPresent(phone) ? phone : getString(R.string.widgets_account_not_bound));
        tvWechat.setText(getString(boundType() == 3 ? R.string.has_bind_wx : R.string.not_bind_wx));
        tvQq.setText(getString(boundType() == 2 ? R.string.has_bind_qq : R.string.not_bind_qq));
    }

    private void modifyAccount(int accountType) {
        Intent intent = new Intent(this, ModifyAccountActivity.class);
        intent.putExtra("account_type", accountType);
        // The code is chosen against the current bound type. For example, with type 3 bound, a tap
        // on the type 3 row sends 222 (unbind) and a tap on the type 2 row sends 111 (bind).
        intent.putExtra("bind_or_unbind", boundType() == accountType ? 222 : 111);
        startActivity(intent);
    }

    /**
     * Runs on the main thread so it can set the TextViews; boundType is read again, so the event
     * needs no payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountBindChangedEvent event) {
        showAccounts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
