/*
 * Hosts the student online course selection screen inside a fragment container, with a simple
 * toolbar. onCreate sets the layout and marks loading done at once, since this activity makes no
 * request of its own, then sets up the toolbar and adds the fragment. The toolbar shows a fixed
 * title with the right icon and divider hidden, and the back button finishes the activity.
 * createPresenter returns null because this screen has no presenter.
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
import com.melvovan.special.fragments.online_course_student.OnlineCourseStudentFragment;
import com.melvovan.special.widget.textview.CustomTextView;

public class OnlineChooseCourseActivity extends LoadActivity {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_imageView_right)
    ImageView imgOther;
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_online_course_management);
        // Called straight after setting the layout, so the base class shows content instead of a
        // loading state.
        loadSuccess();

        initToolBar();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added in every onCreate without checking for an existing instance, inside the container
        // from the layout. The arguments 3 and false are passed to the fragment as they stand.
        transaction.add(R.id.fl_activity_school_online_course_management, OnlineCourseStudentFragment.newInstance(3, false));
        transaction.commit();
    }

    private void initToolBar() {
        defaultToolBarTextview.setText("在线选课");
        imgOther.setVisibility(View.GONE);

        defaultToolBarViewDivider.setVisibility(View.GONE);
    }

    @OnClick({R.id.default_tool_bar_imageview_back})
    public void onClick(View view) {
        // Only the back button is wired to this handler, so the switch has just one case.
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }
}
