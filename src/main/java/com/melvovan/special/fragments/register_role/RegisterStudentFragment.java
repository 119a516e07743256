/*
 * Student version of the register form: role 1, grade row shown, and grade required before
 * submitting. checkSubmitInfo checks number, name and grade in that order, with one toast for the
 * first empty value, then defers to the base checks for sex and academy.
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

public class RegisterStudentFragment extends RegisterBaseFragment {

    public static RegisterStudentFragment newInstance() {
        RegisterStudentFragment fragment = new RegisterStudentFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set after super.onAttach and before onActivityCreated, so the student draft is the one
        // loaded.
        role = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        tvStudentNumberTip.setText(activity.getString(R.string.student_number_new) + "：");
        tvAcademyTip.setText(activity.getString(R.string.academy));
        // When the draft has no number, updateStudentNumberView later replaces this hint with the
        // string resource.
        etStudentNumber.setHint("请输入学号");
        rlYearEnterSchool.setVisibility(View.VISIBLE);
        dividerGrade.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    protected boolean checkSubmitInfo() {
        // Refreshes the name and number from their fields before they are tested.
        readInputFields();

        boolean isValid = false;
        if (TextUtils.isEmpty(studentNumber)) {
            ToastUtils.showTextToast(activity, getString(R.string.please_input_student_number));
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showTextToast(activity, activity.getString(R.string.please_input_name));
        } else if (TextUtils.isEmpty(grade)) {
            ToastUtils.showTextToast(activity, getString(R.string.please_choose_grade));
        } else {
            isValid = super.checkSubmitInfo();
        }
        return isValid;

    }
}
