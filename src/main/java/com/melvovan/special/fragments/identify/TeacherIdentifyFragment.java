/*
 * Teacher variant of the identity form. It sets role 2, hides the photo, school-password and
 * entry-year rows, and relabels the academy and number tips. Validation adds only the
 * teacher-number rule. loadAuthPhoto runs after both onCreateView and refreshViews, so the rows
 * are hidden after the base class has laid out its views.
 */
package com.melvovan.special.fragments.identify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.IdentifyStatus;
import com.melvovan.special.entity.response.UploadInfo;

/**
 * @desc 教师认证
 */
public class TeacherIdentifyFragment extends IdentifyFragment {

    public static TeacherIdentifyFragment newInstance(IdentifyStatus status, boolean isModifyButtonClick) {
        TeacherIdentifyFragment fragment = new TeacherIdentifyFragment();
        Bundle args = new Bundle();
        args.putParcelable("identify_status", status);
        args.putBoolean("is_modify_button_click", isModifyButtonClick);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set after super.onAttach, so role is 2 before the view is created.
        role = 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadAuthPhoto();

        tvAcademyTip.setText(activity.getString(R.string.academy_or_organization));
        tvStudentNumberTip.setText(activity.getString(R.string.teacher_number));

        return view;
    }

    private void loadAuthPhoto() {
        rlPhotoAuth.setVisibility(View.GONE);
        rlSchoolPassword.setVisibility(View.GONE);
        rlYearEnterSchool.setVisibility(View.GONE);
    }

    @Override
    protected void applyStatus(IdentifyStatus data) {
        super.applyStatus(data);
        // Mirrors the student rule: after the base class applies the status, a record with role 1
        // leaves submit enabled with no error tip.
        if (data != null && data.role == 1) {
            tvErrorTip.setText("");
            tvSubmitIdentify.setEnabled(true);
            tvSubmitIdentify.setText(getString(R.string.submit_identify));
        }
    }

    @Override
    protected void refreshViews() {
        super.refreshViews();
        // Runs after super.refreshViews, so the three rows end up hidden whatever the base refresh
        // did with them.
        loadAuthPhoto();
    }

    @Override
    protected boolean validateInput() {
        if (super.validateInput()) {
            if (TextUtils.isEmpty(studentNum)) {
                tvErrorTip.setText(getString(R.string.please_input_teacher_number));
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onUploadFinished(UploadInfo data) {
        // Marks a non-null upload result as status 1 before the base class handles it; a null
        // result is passed on unchanged.
        if (data != null) {
            data.status = 1;
        }
        super.onUploadFinished(data);
    }
}
