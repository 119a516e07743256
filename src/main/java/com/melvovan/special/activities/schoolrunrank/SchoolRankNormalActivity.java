/*
 * Shows a single run ranking with no tabs or popup. It reuses the activity_school_rank layout,
 * hides the rules icon and adds one RunRankFragment created with 4 and false to the container,
 * without keeping it in a field. Analytics page start and end calls are paired with onResume and
 * onPause.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.widget.textview.CustomTextView;

/*
 * 跑步积分正常人排名
 * */

public class SchoolRankNormalActivity extends LoadActivity {


    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;
    @BindView(R.id.default_tool_bar_imageView_right)

    ImageView imgOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout SchoolRankActivity uses, so the fragment goes into the same
        // fl_activity_school_run_rank container.
        setCustomView(R.layout.activity_school_rank);
        loadSuccess();
        initToolBar();
        initViews();
    }


    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_activity_school_run_rank, RunRankFragment.newInstance(4, false));
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time the screen is in the
        // foreground.
        Analytics.onPageStart("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause();
        Analytics.onPageEnd("");
    }

    private void initToolBar() {

        defaultToolBarTextview.setText("");
        imgOther.setVisibility(View.GONE);

    }

    @OnClick({R.id.default_tool_bar_imageview_back})
    public void onClick(View view) {

        // Only the back button is bound to this handler, so the switch has one case.
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }

}
