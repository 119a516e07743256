/*
 * Shows a fitness course management page: a toolbar above one course list fragment. onCreate sets
 * the layout and marks the page loaded, then reads an optional "title" extra from the launching
 * intent. It sets up the toolbar from that title and adds the fragment only when the activity is
 * first created, not when it is restored.
 */
package com.melvovan.special.activities.onlinecourse;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.fragments.online_course_teacher.OnlineCourseTeacherFragment;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.textview.CustomTextView;

/**
 * 在线健身单位课程列表的管理页面
 */

public class OnlineCourseManagementActivity extends LoadActivity {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_imageView_right)
    ImageView imgOther;
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;

    /**
     * Set only from the "title" intent extra. It stays null when the intent carries no extras or
     * no such key.
     */
    private String title;


    @Override
    protected Releasable createPresenter() {
        // This page supplies no presenter to the base class.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_online_course_management);
        loadSuccess();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
        }


        setupToolBar();
        // After recreation the fragment manager restores the fragment that was already added.
        // Adding another here would stack a second list in the same container.
        if (savedInstanceState == null) {
            initViews();
        }
    }

    private void initViews() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The arguments go to the fragment unchanged; this activity does not read them again.
        OnlineCourseTeacherFragment fragment = OnlineCourseTeacherFragment.newInstance(2, false);
        fragmentTransaction.add(R.id.fl_activity_school_online_course_management, fragment);
        fragmentTransaction.commit();
    }

    private void setupToolBar() {
        // The passed title is shown only when UrlStringUtils.allPresent accepts it. Otherwise the
        // page falls back to the default course management title resource.
        if (UrlStringUtils.allPresent(title)) {
            defaultToolBarTextview.setText(title);
        } else {
            defaultToolBarTextview.setText(getString(R.string.fitness_course_management));
        }
        // The right toolbar image is hidden, and no click handler for it is declared here.
        imgOther.setVisibility(View.GONE);
    }

    /**
     * Only the toolbar back button is routed here, and it simply closes the page.
     */
    @OnClick({R.id.default_tool_bar_imageview_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }
}
