/*
 * Shows a role registration screen with student and teacher tabs, each backed by a form fragment
 * in one container. The starting tab depends on whether stored register info is found for 2: none
 * selects student, otherwise teacher. Each fragment is added once with its class name as tag and
 * afterwards only hidden or shown, so form input survives tab switches. After recreation the
 * restored fragments are looked up by tag and reused.
 */
package com.melvovan.special.activities.register_role;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.fragments.register_role.RegisterStudentFragment;
import com.melvovan.special.fragments.register_role.RegisterTeacherFragment;
import com.melvovan.special.utils.GreenDaoManager;

public class RegisterRoleActivity extends LoadActivity {
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;

    private RegisterStudentFragment studentFragment;
    private RegisterTeacherFragment teacherFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_register_role);
        if (savedInstanceState != null) {
            // The fragment manager has restored the forms, so reuse them instead of adding new ones.
            studentFragment = (RegisterStudentFragment) getSupportFragmentManager()
                    .findFragmentByTag(RegisterStudentFragment.class.getName());
            teacherFragment = (RegisterTeacherFragment) getSupportFragmentManager()
                    .findFragmentByTag(RegisterTeacherFragment.class.getName());
        }
        // Hides the inherited divider before the screen is marked as loaded.
        divider.setVisibility(View.GONE);
        initViews();
        loadSuccess();
    }

    @Override
    protected Releasable createPresenter() {
        // Returns no presenter; the screen only switches between the two forms.
        return null;
    }

    private void initViews() {
        //没有注册信息时显示学生页，否则显示教师页
        if (GreenDaoManager.getInstance().queryRegisterInfo(2) == null) {
            tvStudent.setSelected(true);
            tvTeacher.setSelected(false);
            showStudentFragment();
        } else {
            tvStudent.setSelected(false);
            tvTeacher.setSelected(true);
            showTeacherFragment();
        }
    }

    private void showStudentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing form in the same transaction leaves only the student form visible
        // after commit.
        hideFragments(transaction);
        if (studentFragment == null) {
            studentFragment = RegisterStudentFragment.newInstance();
            transaction.add(R.id.fragment_container, studentFragment, RegisterStudentFragment.class.getName());
        } else {
            transaction.show(studentFragment);
        }
        transaction.commit();
    }

    private void showTeacherFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: on the first teacher tap with the student form present, the student form is
        // hidden and the teacher form is added with its tag; a later student tap hides both and
        // shows the student form.
        hideFragments(transaction);
        if (teacherFragment == null) {
            teacherFragment = RegisterTeacherFragment.newInstance();
            transaction.add(R.id.fragment_container, teacherFragment, RegisterTeacherFragment.class.getName());
        } else {
            transaction.show(teacherFragment);
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (studentFragment != null) {
            transaction.hide(studentFragment);
        }
        if (teacherFragment != null) {
            transaction.hide(teacherFragment);
        }
    }

    @OnClick({R.id.tv_student, R.id.tv_teacher, R.id.default_tool_bar_imageview_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_student:
                // Re-tapping the selected tab does nothing, so no extra transaction is committed;
                // the selection flags are what later taps check.
                if (!tvStudent.isSelected()) {
                    showStudentFragment();
                    tvStudent.setSelected(true);
                    tvTeacher.setSelected(false);
                }
                break;
            case R.id.tv_teacher:
                if (!tvTeacher.isSelected()) {
                    showTeacherFragment();
                    tvTeacher.setSelected(true);
                    tvStudent.setSelected(false);
                }
                break;
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }
}
