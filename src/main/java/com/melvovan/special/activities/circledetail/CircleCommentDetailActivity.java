/*
 * Hosts the comment detail screen. It inflates the layout, chooses a helper from the social_type
 * extra, and passes load, reload, back press, key and destroy events to that helper.
 */
package com.melvovan.special.activities.circledetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;

public class CircleCommentDetailActivity extends LoadActivity {

    CircleCommentBaseHelper helper;
    private int socialType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_comment_detail);
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.dismissPopups();
    }

    private void initViews() {
        Intent intent = getIntent();

        // A missing extra gives -1. Only type 4 creates a helper, built on the window's decor view
        // so its view lookups cover the whole window.
        socialType = intent.getIntExtra("social_type", -1);
        switch (socialType) {
            case 4:
                helper = new CircleCommentSocialHelper(this, getWindow().getDecorView(), intent);
                break;
            default:
                break;
        }
        // Loading starts as soon as the helper exists.
        helper.checkAndLoad();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        helper.onReload();
    }

    @Override
    public void onBackPressed() {
        // The helper may consume the back press; otherwise the default handling runs.
        if (!helper.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result from the helper marks the key as handled without calling the default.
        if (!helper.onKeyDownIntercept(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }
}
