/*
 * Shows one activity's ranking in a single RunRankFragment, created with 5, false and the id from
 * the "activity_id" extra, inside the shared activity_school_rank layout. Without a usable id it
 * shows a toast and finishes before any fragment is added. The toolbar hides both the rules icon
 * and the divider.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.textview.CustomTextView;

/*
 * 老师大体育排名
 * */

public class SchoolRankTeacherActivity extends LoadActivity {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;
    @BindView(R.id.default_tool_bar_imageView_right)

    ImageView imgOther;
    /**
     * Read once in onCreate and passed to the fragment; it stays null when the intent carries no
     * extras.
     */
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_school_rank);
        loadSuccess();
        initToolBar();
        Intent intent = getIntent();
        // getStringExtra is only called when extras exist; with no extras, or no "activity_id"
        // key, activityId remains null.
        if (intent.getExtras() != null) {
            activityId = intent.getStringExtra("activity_id");
        }
        // When UrlStringUtils.hasEmptyValue reports the id as empty, no fragment is added and the
        // screen closes at once; otherwise initViews adds the ranking fragment.
        if (UrlStringUtils.hasEmptyValue(activityId)) {
            ToastUtils.showTextToast(context, "");
            finish();
        } else {
            initViews();
        }
    }


    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_activity_school_run_rank, RunRankFragment.newInstance(5, false, activityId));
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initToolBar() {

        defaultToolBarTextview.setText("");
        imgOther.setVisibility(View.GONE);
        defaultToolBarViewDivider.setVisibility(View.GONE);

    }

    @OnClick({R.id.default_tool_bar_imageview_back})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }

}
