/*
 * Student variant of the identity form. It sets role 1, relabels the number and academy tips, and
 * adds student-only rules to the base validation. newInstance stores the existing status and the
 * modify flag in the arguments under "identify_status" and "is_modify_button_click". validateInput
 * also picks authType, and sometimes authCode, from the selected school's auth_type, so its result
 * depends on the school chosen earlier.
 */
package com.melvovan.special.fragments.identify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.IdentifyStatus;

/**
 * @desc 学生身份认证Fragment
 */
public class StudentIdentifyFragment extends IdentifyFragment {

    public static StudentIdentifyFragment newInstance(IdentifyStatus status, boolean isModifyButtonClick) {
        StudentIdentifyFragment fragment = new StudentIdentifyFragment();
        Bundle args = new Bundle();
        args.putParcelable("identify_status", status);
        args.putBoolean("is_modify_button_click", isModifyButtonClick);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // role is set after super.onAttach, so the value is already in place when onCreateView
        // runs.
        role = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // This runs after super.onCreateView because the tip views are bound there and are null
        // before that.
        tvStudentNumberTip.setText(activity.getString(R.string.student_number));
        tvAcademyTip.setText(activity.getString(R.string.academy));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode, not requestCode: any returning screen that reports 543
        // triggers refreshAuthViews, whatever request started it.
        switch (resultCode) {
            case 543:
                refreshAuthViews();
                break;
            default:
                break;
        }
    }

    @Override
    protected void applyStatus(IdentifyStatus data) {
        super.applyStatus(data);
        // After the base class applies the status, a record with role 2 leaves the tip empty and
        // the submit button enabled with the submit label.
        if (data != null && data.role == 2) {
            tvErrorTip.setText("");
            tvSubmitIdentify.setEnabled(true);
            tvSubmitIdentify.setText(getString(R.string.submit_identify));
        }
    }

    @Override
    protected boolean validateInput() {
        if (super.validateInput()) {
            // The checks run in order: number, then material or password, then entry year. The
            // first failure shows its message and returns false.
            if (TextUtils.isEmpty(studentNum)) {
                tvErrorTip.setText(getString(R.string.please_input_student_number));
                return false;
            } else {
                // 需上传认证材料
                if (school != null && school.auth_type == 1) {
                    if (TextUtils.isEmpty(avatarDb)) {
                        if (!TextUtils.isEmpty(authTip)) {
                            tvErrorTip.setText(String.format(getString(R.string.please_upload_relavant_material), authTip));
                        } else {
                            tvErrorTip.setText(String.format(getString(R.string.please_upload_relavant_material), "认证材料"));
                        }
                        return false;
                    }
                    authType = 1;

                } else if (school != null && school.auth_type == 2) {
                    if (TextUtils.isEmpty(schoolPassword)) {
                        tvErrorTip.setText(getString(R.string.please_input_school_password));
                        return false;
                    }
                    authType = 2;
                    authCode = schoolPassword;

                } else {
                    authType = 3;
                }
                // authType has already been set at this point, even if this check fails. The year
                // needs a positive id and a name; for example, gradeId 0 is rejected.
                if (gradeYear == null || gradeYear.gradeId <= 0 || TextUtils.isEmpty(gradeYear.gradeName)) {
                    tvErrorTip.setText(getString(R.string.please_choose_year_of_enter_school));
                    return false;
                }
                // 校验通过
                return true;
            }
        }
        return false;
    }
}
