/*
 * Hosts the comment detail screen and passes its work to a helper picked from the launching
 * intent. onCreate sets the layout before building the helper, and back presses, key presses,
 * reloads and destruction are then forwarded to that helper.
 */
package com.melvovan.special.activities.comment_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;

public class CommentDetailActivity extends LoadActivity {

    private int socialType;
    CommentBaseHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_comment_detail);
        initHelper();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.dismissDialogs();
    }

    private void initHelper() {
        Intent extras = getIntent();
        // Defaults to -1 when the extra is absent. Only the value 4 creates a helper, a
        // CommentSocialHelper.
        socialType = extras.getIntExtra("social_type", -1);

        switch (socialType){
            case 4:
                // The decor view is passed so the helper's bindings can find views from the layout
                // set in onCreate.
                helper = new CommentSocialHelper(this, getWindow().getDecorView(), extras);
                break;
            default:
                break;
        }

        // Content is bound only after the helper's constructor has finished its view setup.
        helper.bindContent();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        helper.onReload();
    }

    @Override
    public void onBackPressed() {
        if (!helper.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (helper.interceptKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
