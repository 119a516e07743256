/*
 * Runs the shared registration form for a student or a teacher, chosen by the role number that
 * subclasses set when attached. Edits made in the form, through the text fields and the sex,
 * academy and grade pickers, are written into a RegisterInfo draft kept in the local database per
 * role. Each edit rechecks the input and then saves the draft. When the form opens again, the
 * draft is read back into it. Submitting validates the input, then hands the values to
 * RegisterPresenterImpl, whose callbacks either open SetPasswordActivity or show the failure and
 * re-enable the button.
 */
package com.melvovan.special.fragments.register_role;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.register_role.RegisterRoleActivity;
import com.melvovan.special.activities.set_password.SetPasswordActivity;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.private_login.PrivateSchool;
import com.melvovan.special.entity.private_register.RegisterInfo;
import com.melvovan.special.entity.response.Academy;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.location.SchoolState;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.dialog.ModifyAcademyDialog;
import com.melvovan.special.widget.dialog.NumberPickerDialog;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.List;

public class RegisterBaseFragment extends LoadFragment implements RegisterContract.RegisterView {

    @BindView(R.id.tv_academy)
    protected TextView tvAcademy;
    @BindView(R.id.tv_academy_tip)
    protected CustomTextView tvAcademyTip;
    @BindView(R.id.ctv_student_number_tip)
    protected TextView tvStudentNumberTip;
    @BindView(R.id.tv_sex)
    protected TextView tvSex;
    @BindView(R.id.tv_year_enter_school)
    protected TextView tvYearEnterSchool;
    @BindView(R.id.rl_year_enter_school)
    protected RelativeLayout rlYearEnterSchool;
    @BindView(R.id.tv_submit_register)
    protected TextView tvSubmitRegister;
    @BindView(R.id.divider_grade)
    View dividerGrade;
    @BindView(R.id.et_student_number)
    EditText etStudentNumber;
    @BindView(R.id.et_name)
    EditText etName;

    Unbinder unbinder;

    /**
     * Built with this fragment as its view, so every network result comes back through the
     * RegisterView callbacks below.
     */
    protected RegisterPresenterImpl presenter = new RegisterPresenterImpl(this);
    private ModifyAcademyDialog academyDialog;
    /**
     * Kept so the dialog listener, which is created only once, always picks from the latest loaded
     * list and not the first one.
     */
    private List<Academy> loadedAcademies;
    protected RegisterRoleActivity activity;
    protected Academy academy;
    /**
     * Set only by checkSubmitInfo: 1 for "男", 2 for "女", 0 otherwise. It is sent as text in the
     * register request.
     */
    protected int sexCode;
    protected String grade;
    protected String studentNumber;
    protected String sex;
    protected String name;
    /**
     * Private and never reassigned here, so register always sends an empty pwd from this class.
     */
    private String password = "";
    protected NumberPickerDialog sexDialog;
    protected NumberPickerDialog gradeDialog;
    /**
     * Defaults to 1 (student). Subclasses overwrite it in onAttach, before initStateViews uses it
     * to look up the draft.
     */
    protected int role = 1;
    /**
     * The draft for the current role. Every later edit writes into it and it is saved on each
     * refreshSubmitState call, so it must be set by initStateViews before any watcher or picker
     * fires.
     */
    private RegisterInfo registerInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails if the fragment is hosted by any other activity. Every string and dialog
        // here uses this reference as its context.
        activity = (RegisterRoleActivity) context;
    }

    /**
     * Copies each keystroke into the draft and rechecks the form. The watchers also fire when
     * showRegisterInfo fills the fields through setText.
     */
    private void initListeners() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This local shadows the name field. The field itself is refreshed only through
                // readInputFields.
                String name = etName.getText().toString();
                registerInfo.name = name;
                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etStudentNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String studentNumber = etStudentNumber.getText().toString();
                registerInfo.student_num = studentNumber;
                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createView(inflater, R.layout.fragment_register_student);
        getTitleBarHelper().hideAll();
        showContent();
        // Binding must come before initListeners, since the EditText fields are null until
        // ButterKnife fills them.
        unbinder = ButterKnife.bind(this, view);
        initListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist when the draft is written into them.
        initStateViews();
    }

    protected void initStateViews() {
        //读取数据库...
        registerInfo = GreenDaoManager.getInstance().queryRegisterInfo(role);
        if (registerInfo != null) {
            fillRegisterInfo();
            showRegisterInfo();
        } else if (registerInfo == null) {
            registerInfo = new RegisterInfo();
            registerInfo.role = role;
        }
    }

    /**
     * Rebuilds a checked Academy from the draft's id and name so that validation and
     * updateAcademyView treat it like a picked one. The name is not copied here; showRegisterInfo
     * handles it.
     */
    private void fillRegisterInfo() {
        //填充数据
        academy = new Academy();
        academy.id = registerInfo.academy_id;
        academy.isChecked = true;
        academy.name = registerInfo.academy_name;
        sex = registerInfo.sex;
        studentNumber = registerInfo.student_num;
        grade = registerInfo.grade;
    }

    protected void showRegisterInfo() {
        updateAcademyView();
        // The number is shown first: showing the name saves the draft, which reads the number
        // back from its field. Showing the number reads the still empty name field the same way,
        // so the name is taken from the draft after it.
        updateStudentNumberView();
        name = registerInfo.name;
        updateNameView();
        if (!TextUtils.isEmpty(sex)) {
            tvSex.setText(sex);
        } else {
            tvSex.setText(activity.getString(R.string.please_choose_sex));
        }

        if (grade != null && !TextUtils.isEmpty(grade)) {
            tvYearEnterSchool.setText(grade);
        } else {
            tvYearEnterSchool.setText(activity.getString(R.string.please_choose_grade));
        }
    }

    /**
     * Numbers are shown in full, however long. An empty number shows the student or teacher
     * prompt as a hint, depending on role.
     */
    private void updateStudentNumberView() {
        if (!TextUtils.isEmpty(studentNumber)) {
            etStudentNumber.setText(studentNumber);
        } else {
            if (role == 1) {
                etStudentNumber.setHint(activity.getString(R.string.please_input_student_number));
            } else {
                etStudentNumber.setHint(activity.getString(R.string.please_input_teacher_number));
            }
        }
    }

    /**
     * Names are shown in full, however long. An empty name shows the prompt as a hint.
     */
    private void updateNameView() {
        //更改输入信息栏
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
        } else {
            etName.setHint(activity.getString(R.string.please_input_name));
        }

    }


    @OnClick({R.id.rl_academy, R.id.rl_year_enter_school, R.id.rl_sex, R.id.tv_submit_register,
            R.id.rl_student_number})
    public void onClick(View view) {
        // Every picker case first drops taps that ViewHelper.isRapidClick reports as too quick.
        // Submit has no such guard, but it is disabled while a request is running.
        switch (view.getId()) {
            //选择性别
            case R.id.rl_sex:
                if (ViewHelper.isRapidClick())
                    return;
                showSexDialog();
                break;
            //选择院系
            case R.id.rl_academy:
                if (ViewHelper.isRapidClick())
                    return;
                // With no school in SchoolState nothing is requested. Otherwise the academy list
                // arrives later in successLoadAcademy.
                PrivateSchool school = SchoolState.getInstance().getSchool();
                if (school != null) {
                    presenter.loadAcademies(school.school_id, role);
                }
                break;
            //选择入校年份
            case R.id.rl_year_enter_school:
                if (ViewHelper.isRapidClick())
                    return;
                showGradeDialog();
                break;

            case R.id.tv_submit_register:
                submitRegister();
                break;

        }
    }

    @Override
    public void successLoadAcademy(final List<Academy> academies) {
        // The dialog and its selection listener are built only on the first load, and the listener
        // reads from the most recently loaded list.
        loadedAcademies = academies;
        if (academyDialog == null) {
            academyDialog = new ModifyAcademyDialog(activity, academies == null ? 0 : academies.size());
            academyDialog.setOnAcademySelectedListener(new ModifyAcademyDialog.OnAcademySelectedListener() {
                @Override
                public void onAcademySelected(int position) {
                    academy = loadedAcademies.get(position);
                    registerInfo.academy_id = academy.id;
                    registerInfo.academy_name = academy.name;
                    updateAcademyView();
                    refreshSubmitState();
                }
            });
        }
        //判断一下当前Academy
        if (registerInfo != null) {
            if (!SignRegionPicker.isEmpty(academies)) {
                // Marks only the academy whose id matches the draft. For example, with a draft
                // academy_id of 7 and loaded ids 3 and 7, only 7 ends up checked.
                for (int i = 0; i < academies.size(); i++) {
                    Academy a = academies.get(i);
                    a.isChecked = a.id == registerInfo.academy_id;
                }
            }
        }
        academyDialog.setAcademies(academies);
        // Each successful load toggles the dialog: it is shown when hidden and dismissed when
        // already showing.
        if (!academyDialog.isShowing()) {
            academyDialog.show();
        } else {
            academyDialog.dismiss();
        }
    }

    private void updateAcademyView() {
        //更改输入信息
        if (academy != null && !TextUtils.isEmpty(academy.name)) {

            // Names longer than 18 characters are cut. A 20-character name shows its first 18
            // characters plus "...", while an 18-character name is shown whole.
            if (academy.name.length() > 18) {
                tvAcademy.setText(academy.name.substring(0, 18) + "...");
            } else {
                tvAcademy.setText(academy.name);
            }

        } else {
            tvAcademy.setText(activity.getString(R.string.please_choose_academy));
        }
    }

    private void showGradeDialog() {

        // The dialog and its values are built on the first open and reused afterwards.
        if (gradeDialog == null) {
            gradeDialog = new NumberPickerDialog(activity);
            String[] years = new String[5];
            for (int i = 0; i < years.length; i++) {
                // Fills the list with the current year and the four before it, newest first: Y,
                // Y-1, Y-2, Y-3, Y-4.
                years[i] = "" + (DateHelper.getCurrentYear() - i);
            }
            gradeDialog.setValues(years);
            gradeDialog.setListener(new NumberPickerDialog.OnValueConfirmListener() {
                @Override
                public void onConfirm(int position, String value) {
                    grade = value;
                    tvYearEnterSchool.setText("" + value);
                    registerInfo.grade = grade;
                    refreshSubmitState();
                }
            });
        }
        // Preselects the grade already chosen; on first use this is null or comes from the draft.
        gradeDialog.showWithValue(grade);
    }


    //提交注册
    protected void submitRegister() {
        //先对数据进行检测
        if (checkSubmitInfo()) {
            // Disabled to stop a second submission. It is enabled again only in onRegisterSuccess
            // or in either failLoad.
            tvSubmitRegister.setEnabled(false);
            showLoadingDialog(activity.getString(R.string.please_wait));

            // academy is non-null here because the base checkSubmitInfo only returns true when
            // academy has a name and an id above 0.
            presenter.register(role, studentNumber, name, sexCode + "", "" + academy.id,
                    grade, password);
        }
    }


    /**
     * Both fields are read straight from the views, so the result matches what is on screen even
     * if the name and studentNumber fields are stale.
     */
    public boolean hasBasicInfo() {
        return UrlStringUtils.allPresent(etStudentNumber.getText().toString())
                && UrlStringUtils.allPresent(etName.getText().toString());
    }

    protected void readInputFields() {
        studentNumber = etStudentNumber.getText().toString();
        name = etName.getText().toString();
    }

    /**
     * Refreshes the name and number from the fields first. Teachers (role 2) need a number, name,
     * sex and an academy with a name and an id above 0. All other roles also need a grade.
     */
    public boolean isInputValid() {
        readInputFields();
        boolean valid = true;
        if (role == 2) {
            if (!hasBasicInfo()
                    || !UrlStringUtils.allPresent(sex)
                    || academy == null
                    || !UrlStringUtils.allPresent(academy.name)
                    || !(academy.id > 0)) {
                valid = false;
            }
        } else {
            if (!hasBasicInfo()
                    || !UrlStringUtils.allPresent(sex)
                    || academy == null
                    || !UrlStringUtils.allPresent(academy.name)
                    || !(academy.id > 0)
                    || !UrlStringUtils.allPresent(grade)) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Sex is checked before academy. An unknown sex sets sexCode to 0, shows its toast and returns
     * at once, so an academy problem is reported only after sex is valid.
     */
    protected boolean checkSubmitInfo() {
        boolean isValid = false;

        if (TextUtils.equals(sex, "男")) {
            sexCode = 1;
        } else if (TextUtils.equals(sex, "女")) {
            sexCode = 2;
        } else {
            sexCode = 0;
            ToastUtils.showTextToast(activity, activity.getString(R.string.please_choose_sex));
            return false;
        }

        if (academy == null || TextUtils.isEmpty(academy.name) || !(academy.id > 0)) {
            ToastUtils.showTextToast(activity, activity.getString(R.string.please_choose_academy));
        } else {
            isValid = true;
        }


        return isValid;
    }

    /**
     * Offers exactly two fixed values; whichever one is confirmed is also stored in the draft as
     * text.
     */
    protected void showSexDialog() {

        if (sexDialog == null) {
            sexDialog = new NumberPickerDialog(activity);
            String[] sexess = new String[]{"男", "女"};
            sexDialog.setValues(sexess);
            sexDialog.setListener(new NumberPickerDialog.OnValueConfirmListener() {
                @Override
                public void onConfirm(int position, String value) {
                    sex = value;
                    tvSex.setText("" + value);
                    registerInfo.sex = sex;
                    refreshSubmitState();
                }
            });
        }
        sexDialog.showWithValue(sex);
    }


    /**
     * Passes the role and the whole draft to SetPasswordActivity.
     */
    protected void onRegisterSuccess(Login login) {

        dismissLoadingDialog();
        tvSubmitRegister.setEnabled(true);

        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("role_type", role);
        intent.putExtra("register_info", registerInfo);
        startActivity(intent);
    }

    @Override
    public void successRegister(Login login) {
        onRegisterSuccess(login);
    }

    @Override
    public void failLoad(String msg) {
        // Both failLoad overloads close the loading dialog and re-enable submit, so the user can
        // retry after a server error or a request failure.
        dismissLoadingDialog();
        super.failLoad(msg);
        tvSubmitRegister.setEnabled(true);
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the presenter to LoadFragment as a Releasable.
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        dismissLoadingDialog();
        super.failLoad(result);
        tvSubmitRegister.setEnabled(true);
    }

    /**
     * The selected state only marks the button as complete. It stays clickable either way, so
     * checkSubmitInfo is the real gate.
     */
    protected void refreshSubmitState() {
        if (isInputValid()) {
            tvSubmitRegister.setSelected(true);
        } else {
            tvSubmitRegister.setSelected(false);
        }
        //将信息处理完毕后存入数据库
        GreenDaoManager.getInstance().insertRegisterInfo(registerInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran; unbinding nulls the bound views, so no
        // callback should touch them afterwards.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
