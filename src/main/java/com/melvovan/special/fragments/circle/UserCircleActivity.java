/*
 * Shows all circles of one user. It reads visit_uid from the intent extras and, when that is
 * positive, adds a CircleFragment for that user to the activity's container. A missing or
 * non-positive id finishes the activity, and onCreate returns before any fragment is added.
 */
package com.melvovan.special.fragments.circle;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.widget.textview.CustomTextView;

public class UserCircleActivity extends LoadActivity {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;

    /**
     * Starts at -1. getLong yields 0 when the extra is missing, so in both cases initData finishes
     * the activity.
     */
    private long visitUid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_user_circle);
        loadSuccess();
        initData();
        if (visitUid <= 0) {
            return;
        }
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_activity_user_circle, CircleFragment.newInstance(5, visitUid, false));
        transaction.commit();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            visitUid = bundle.getLong("visit_uid");
        }
        if (visitUid <= 0) {
            finish();
        } else {
            defaultToolBarTextview.setText("全部动态");
        }
    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }
}
