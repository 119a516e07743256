/*
 * Lets the user choose between student and teacher identity verification and controls when that
 * choice and the submitted data may be changed. The current IdentifyStatus comes from the
 * launching intent or, failing that, from the presenter, whose callback successLoadIdentifyStatus
 * feeds applyIdentifyStatus to pick the tab and fragment. The two fragments are created once each
 * and afterwards only shown or hidden inside fragment_container. identifySubmitted is set when the
 * user confirms the Modify dialog, which unlocks role switching for status 1, and finishUpload
 * clears it again while recording the new status and spending one remaining modification.
 */
package com.melvovan.special.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.ModifyButtonClicked;
import com.melvovan.special.entity.response.GradeYear;
import com.melvovan.special.entity.response.IdentifyStatus;
import com.melvovan.special.entity.response.UploadInfo;
import com.melvovan.special.fragments.identify.IdentifyStatusPresenter;
import com.melvovan.special.fragments.identify.IdentifyStatusView;
import com.melvovan.special.fragments.identify.StudentIdentifyFragment;
import com.melvovan.special.fragments.identify.TeacherIdentifyFragment;
import com.melvovan.special.listener.UploadListener;
import com.melvovan.special.widget.textview.CustomTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class IdentifyActivity extends LoadActivity implements IdentifyStatusView, UploadListener {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Created with the activity and handed to the base class through createPresenter; initStatus
     * only recreates it if it has become null.
     */
    private IdentifyStatusPresenter presenter = new IdentifyStatusPresenter(this);
    private StudentIdentifyFragment studentFragment;
    private TeacherIdentifyFragment teacherFragment;

    /**
     * 要展示给用户看的当前用户的身份验证状态
     */
    public IdentifyStatus identifyStatus;
    /**
     * True between confirming the Modify dialog and finishUpload; passed to each fragment when it
     * is first created, and read by canSwitchRole and by the tab click handling.
     */
    private boolean identifySubmitted;

    /**
     * Passed to setCancelHidden, so true hides the dialog's cancel button; onClick sets it before
     * each dialog is shown.
     */
    private boolean dialogCancelable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_student_identify);
        loadSuccess();
        defaultToolBarTextview.setText(getString(R.string.identity_identify));

        initStatus();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * 初始化身份验证入口（学生老师选择）。优先其他页面传递的参数，如果没有就查询接口
     */
    private void initStatus() {
        Intent intent = getIntent();
        // A status handed over by another screen skips the load; otherwise no tab is selected
        // until successLoadIdentifyStatus arrives.
        identifyStatus = intent.getParcelableExtra("identify_status");
        if (identifyStatus != null)
            applyIdentifyStatus();
        else {
            if (presenter == null)
                presenter = new IdentifyStatusPresenter(this);
            presenter.loadIdentifyStatus();
        }
    }

    /**
     * 根据身份验证信息初始化页面显示（学生老师选择）
     */
    private void applyIdentifyStatus() {
        if (identifyStatus != null) {
            // Statuses outside 0 to 5 select no tab and show no fragment, but the Modify button
            // check below still runs.
            switch (identifyStatus.status) {
                case 0:
                    // defaultRole is fixed at 0, so status 0 always opens the student tab; role is
                    // set to 1 only after showStudentFragment runs, so that method still sees the
                    // incoming role and, if it was 2, rebuilds the status first.
                    int defaultRole = 0;

                    if (defaultRole == 0) {
                        tvStudent.setSelected(true);
                        showStudentFragment();
                        identifyStatus.role = 1;
                    } else {
                        tvTeacher.setSelected(true);
                        showTeacherFragment();
                        identifyStatus.role = 2;
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // For these statuses the stored role picks the tab; any role other than 1 or 2
                    // falls back to the student tab.
                    if (identifyStatus.role == 1) {
                        tvStudent.setSelected(true);
                        showStudentFragment();
                    } else if (identifyStatus.role == 2) {
                        tvTeacher.setSelected(true);
                        showTeacherFragment();
                    } else {
                        tvStudent.setSelected(true);
                        showStudentFragment();
                    }
                    break;
            }
            setModifyButtonVisible();
        }
    }

    /**
     * 设置"修改"按钮的可见性
     */
    public void setModifyButtonVisible() {
        // Only ever shows the Modify text, for status 1 or 2; it never hides it, so hiding is left
        // to the dialog's confirm action.
        if (identifyStatus != null && (identifyStatus.status == 2 || identifyStatus.status == 1)) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(getString(R.string.modify_info));
        }
    }

    /**
     * 是否可以重新提交资料
     */
    private boolean canModifyAgain() {
        // Example: status 2 with modify_num_left 1 allows one more submission; with 0 left it does
        // not.
        return identifyStatus != null && identifyStatus.status == 2 && identifyStatus.modify_num_left > 0;
    }

    private boolean isIdentifying() {
        return identifyStatus != null && identifyStatus.status == 1;
    }

    /**
     * 当前是否允许修改资料
     */
    protected boolean canModify() {
        // Re-checked when the dialog is confirmed, so the acknowledgement-only dialog shown for an
        // unmodifiable status changes nothing.
        return canModifyAgain() || isIdentifying();
    }

    /**
     * 显示学生身份验证的fragment
     */
    private void showStudentFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        // The fragment is built only on its first display; later it is just shown again, keeping
        // whatever the user entered.
        if (studentFragment == null) {
            //原状态为老师身份时，新建学生身份状态，只保留年级列表和剩余修改次数
            if (identifyStatus.role == 2) {
                // Switching away from teacher data replaces identifyStatus with a fresh object
                // that keeps only the grade list and remaining modification count, so later checks
                // such as canSwitchRole and canModify read the new object.
                int modifyNumLeft = identifyStatus.modify_num_left;
                ArrayList<GradeYear> gradeList = identifyStatus.gradeList;
                identifyStatus = new IdentifyStatus();
                identifyStatus.role = 1;
                identifyStatus.gradeList = gradeList;
                identifyStatus.modify_num_left = modifyNumLeft;
            }

            studentFragment = StudentIdentifyFragment.newInstance(identifyStatus, identifySubmitted);
            fragmentTransaction.add(R.id.fragment_container, studentFragment);
        } else {
            fragmentTransaction.show(studentFragment);
        }
        // Committed straight away; hideFragments has already queued hiding whichever fragment was
        // visible.
        fragmentTransaction.commit();

    }

    /**
     * 显示老师身份验证的fragment
     */
    private void showTeacherFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        if (teacherFragment == null) {
            //原状态为学生身份时，新建老师身份状态，只保留年级列表和剩余修改次数
            if (identifyStatus.role == 1) {
                // Mirror of showStudentFragment: a student status is replaced by a fresh
                // teacher-role object carrying over only the grade list and remaining modification
                // count.
                int modifyNumLeft = identifyStatus.modify_num_left;
                ArrayList<GradeYear> gradeList = identifyStatus.gradeList;
                identifyStatus = new IdentifyStatus();
                identifyStatus.role = 2;
                identifyStatus.gradeList = gradeList;
                identifyStatus.modify_num_left = modifyNumLeft;
            }

            teacherFragment = TeacherIdentifyFragment.newInstance(identifyStatus, identifySubmitted);
            fragmentTransaction.add(R.id.fragment_container, teacherFragment);
        } else {
            fragmentTransaction.show(teacherFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * 是否能切换老师和学生身份验证
     */
    private boolean canSwitchRole() {
        // Example: status 0 or 3 allows switching at any time, status 1 only after the Modify
        // dialog has been confirmed, and status 2 never.
        return isSubmittable() || (identifySubmitted && isIdentifying());
    }

    private boolean isSubmittable() {
        return identifyStatus != null && (identifyStatus.status == 3 ||
                identifyStatus.status == 0);
    }

    /**
     * 隐藏其他fragments（学生选项和老师选项里的内容切换时）
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Either fragment may still be null before its first display, so each hide is guarded.
        if (studentFragment != null)
            fragmentTransaction.hide(studentFragment);
        if (teacherFragment != null)
            fragmentTransaction.hide(teacherFragment);
    }

    @OnClick({R.id.tv_student, R.id.tv_teacher, R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.tv_student:
                // Tapping the tab that is already selected does nothing; a refused switch shows a
                // toast only once identifySubmitted is true and is silent otherwise.
                if (!tvStudent.isSelected()) {
                    if (canSwitchRole()) {
                        showStudentFragment();

                        tvStudent.setSelected(true);
                        tvTeacher.setSelected(false);
                    } else {
                        if (identifySubmitted)
                            showToast(context.getString(R.string.role_info_can_not_be_modified));
                    }
                }
                break;
            case R.id.tv_teacher:
                if (!tvTeacher.isSelected()) {
                    if (canSwitchRole()) {
                        showTeacherFragment();

                        tvTeacher.setSelected(true);
                        tvStudent.setSelected(false);
                    } else {
                        if (identifySubmitted)
                            showToast(context.getString(R.string.role_info_can_not_be_modified));
                    }
                }
                break;
            case R.id.default_tool_bar_text_right://修改按钮
                // Three dialogs: while identifying, a confirmable warning; with status 2 and
                // changes left, a message with the remaining count filled in (for example 2);
                // otherwise an acknowledgement-only dialog with its cancel button hidden.
                if (isIdentifying()) {
                    dialogCancelable = false;
                    showModifyConfirmDialog(getString(R.string.modify_identify_info_tip_for_identifing), getString(R.string.ensure_modify));
                } else if (canModifyAgain()) {
                    dialogCancelable = false;
                    showModifyConfirmDialog(String.format(getString(R.string.modify_identify_info_tip_for_identified), identifyStatus.modify_num_left), getString(R.string.ensure_modify));
                } else {//无法修改
                    dialogCancelable = true;
                    showModifyConfirmDialog(getString(R.string.modify_identify_info_tip_for_identified_unenable), getString(R.string.i_know));
                }
                break;
        }
    }

    /**
     * 显示是否需要修改资料的确认对话框
     */
    private void showModifyConfirmDialog(String content, String confirmText) {
        DialogConfig dialogConfig = new DialogConfig("modify_identify_info");
        dialogConfig.setTitle(getString(R.string.modify_info));
        dialogConfig.setConfirmText(confirmText);
        dialogConfig.setContent(content);
        dialogConfig.setCancelable(false);
        dialogConfig.setCancelHidden(dialogCancelable);
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment holoDialogFragment) {
                // On confirm the title switches to the modify wording, Modify is hidden,
                // identifySubmitted unlocks role switching while identifying, and a
                // ModifyButtonClicked event is posted for its subscribers.
                if (canModify()) {
                    titleText.setText(getString(R.string.modify_identify_info));
                    rightText.setVisibility(View.GONE);
                    identifySubmitted = true;
                    EventBus.getDefault().post(new ModifyButtonClicked());
                }
            }
        });
        showDialogFragment(2, dialogConfig);
    }

    /**
     * Called when an upload completes: the status is taken from the upload result and one
     * modification is spent, e.g. modify_num_left 2 becomes 1; with a null result only the flag,
     * button and title are reset.
     */
    @Override
    public void finishUpload(UploadInfo uploadInfo) {
        identifySubmitted = false;
        if (identifyStatus != null && uploadInfo != null) {
            identifyStatus.status = uploadInfo.status;
            identifyStatus.modify_num_left -= 1;
        }
        setModifyButtonVisible();
        titleText.setText("身份认证");
    }

    /**
     * Presenter callback for the load started in initStatus; replaces the status as a whole and
     * rebuilds the tab selection.
     */
    @Override
    public void successLoadIdentifyStatus(IdentifyStatus identifyStatus) {
        this.identifyStatus = identifyStatus;
        applyIdentifyStatus();
    }
}
