/*
 * Shows the club list for management by placing a single TeacherClubListFragment into the layout's
 * container. The shared toolbar is titled with the club string and its right-hand icon hidden, and
 * the back arrow finishes the activity. No presenter backs this screen, so createPresenter returns
 * null.
 */
package com.melvovan.special.activities.club;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.fragments.teacher_club.TeacherClubListFragment;
import com.melvovan.special.widget.textview.CustomTextView;

public class ClubListManageActivity extends LoadActivity {
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_imageView_right)
    ImageView imgOther;
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the container id used in initViews, or the fragment has nowhere
        // to attach.
        setCustomView(R.layout.activity_online_course_management);
        loadSuccess();
        initToolBar();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        // commit schedules the transaction, so the fragment is attached after onCreate returns
        // rather than at this line.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_activity_school_online_course_management, TeacherClubListFragment.newInstance(0, false));
        ft.commit();
    }

    private void initToolBar() {
        // Only the title text and the right icon are changed; the toolbar's other views keep their
        // layout defaults.
        defaultToolBarTextview.setText(getString(R.string.club));
        imgOther.setVisibility(View.GONE);
    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onClick(View view) {
        switch (view.getId()) {
            // Back arrow closes the screen; no other view is bound to this handler.
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }


}
