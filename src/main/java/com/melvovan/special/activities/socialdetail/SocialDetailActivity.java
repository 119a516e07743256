/*
 * Hosts the social detail screen and hands its behavior to a SocialHelper chosen from the
 * launching intent. initViews reads the "social_type" extra, builds a CircleSocialHelper for 0 or
 * an ArticleSocialHelper for 1, and calls start on it. Reload requests, back presses and key
 * events are then forwarded to that helper. Pause, resume, stop and restart reach the helper only
 * when it is a CircleSocialHelper. onDestroy asks any helper to dismiss its dialogs.
 */
package com.melvovan.special.activities.socialdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvovan.special.R;
import com.melvovan.special.activities.articledetail.ArticleSocialHelper;
import com.melvovan.special.activities.circledetail.CircleSocialHelper;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;

public class SocialDetailActivity extends LoadActivity {
    /**
     * Assigned once in initViews from the intent extra; the forwarding methods below read it.
     */
    SocialHelper socialHelper;

    private int socialType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_article_detail);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (socialHelper instanceof CircleSocialHelper) {
            ((CircleSocialHelper) socialHelper).refreshLayoutComments();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (socialHelper instanceof CircleSocialHelper) {
            ((CircleSocialHelper) socialHelper).stopLayout();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (socialHelper instanceof CircleSocialHelper) {
            ((CircleSocialHelper) socialHelper).pauseLayout();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (socialHelper instanceof CircleSocialHelper) {
            ((CircleSocialHelper) socialHelper).resumeLayout();
        }
    }

    /**
     * This screen supplies no presenter to LoadActivity.
     */
    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs are closed and the keyboard hidden before a circle helper refreshes its comment
        // count.
        socialHelper.dismissDialogs();
        if (socialHelper instanceof CircleSocialHelper) {
            ((CircleSocialHelper) socialHelper).refreshCommentCount();
        }

    }

    private void initViews() {
        Intent intent = getIntent();
        // Falls back to -1 when the extra is absent.
        socialType = intent.getIntExtra("social_type", -1);
        switch (socialType) {
            case 0:
                // The category, which is -1 when absent, is passed only to the circle helper.
                int category = intent.getIntExtra("circle_category", -1);
                socialHelper = new CircleSocialHelper(this, getWindow().getDecorView(), intent, category);
                break;
            case 1:
                socialHelper = new ArticleSocialHelper(this, getWindow().getDecorView(), intent);
                break;

        }
        socialHelper.start();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        socialHelper.reload();
    }

    @Override
    public void onBackPressed() {
        // While the helper's operation dialog is showing, the back press is swallowed and the
        // default back handling does not run.
        if (!socialHelper.isOperationDialogShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper gets the key first; when it returns true the event counts as consumed and the
        // default handling is skipped.
        if(!socialHelper.handleKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
