/*
 * Teacher version of the register form: role 2, with no grade row and no grade check. The
 * presenter likewise leaves grade out for role 2. checkSubmitInfo checks the work number, then the
 * name, then defers to the base checks for sex and academy. Other behaviour is inherited.
 */
package com.melvovan.special.fragments.register_role;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.Login;

public class RegisterTeacherFragment extends RegisterBaseFragment {

    public static RegisterTeacherFragment newInstance() {
        RegisterTeacherFragment fragment = new RegisterTeacherFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Role 2 selects the teacher draft, the teacher hints and the grade-free rules in
        // isInputValid and register.
        role = 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        hideGradeRow();
        tvAcademyTip.setText(activity.getString(R.string.academy));
        tvStudentNumberTip.setText(activity.getString(R.string.teacher_number_new) + "：");
        etStudentNumber.setHint("请输入工号");
        // Hides the grade row and its divider.
        rlYearEnterSchool.setVisibility(View.GONE);
        dividerGrade.setVisibility(View.GONE);
        return view;
    }

    private void hideGradeRow() {
        rlYearEnterSchool.setVisibility(View.GONE);
    }

    @Override
    protected void showRegisterInfo() {
        super.showRegisterInfo();
        hideGradeRow();
    }

    @Override
    protected boolean checkSubmitInfo() {
        readInputFields();

        boolean isValid = false;
        // Each empty value shows its own toast and stops the check; the base sex and academy
        // checks run only when both values are present.
        if (TextUtils.isEmpty(studentNumber)) {
            ToastUtils.showTextToast(activity, getString(R.string.please_input_teacher_number));
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showTextToast(activity, activity.getString(R.string.please_input_name));
        } else {
            isValid = super.checkSubmitInfo();
        }
        return isValid;
    }

    @Override
    protected void onRegisterSuccess(Login login) {
        super.onRegisterSuccess(login);
    }
}
