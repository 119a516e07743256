/*
 * Runs the identity form where the user picks a school, academy, sex and grade, enters a name, a
 * student number and a school password or an auth photo, and submits them for review. The status
 * comes from the fragment arguments or is loaded through uploadPresenter. applyStatus sets the
 * submit button and tip for the status code, fillFromStatus copies the status, and any saved
 * draft, into the form fields, and refreshViews draws those fields. Edits arrive through
 * onActivityResult and the picker dialogs, and each one calls updateIdentifyInfo to copy the
 * fields into cachedInfo. Photos are compressed, uploaded, and end in showUploadedImage. A submit
 * is validated, confirmed in a dialog, sent, and its answer handled in onUploadFinished.
 */
package com.melvovan.special.fragments.identify;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.IdentifyActivity;
import com.melvovan.special.activities.InputUserNickNameActivity;
import com.melvovan.special.activities.choose_school.ChooseSchoolActivity;
import com.melvovan.special.activities.chooseschool.ChooseActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.eventbus.IdentifyResultNotification;
import com.melvovan.special.entity.eventbus.ModifyButtonClicked;
import com.melvovan.special.entity.eventbus.SuccessSubmitIdentifyInfo;
import com.melvovan.special.entity.greendao.StudentIdentifyInfo;
import com.melvovan.special.entity.response.Academy;
import com.melvovan.special.entity.response.ChooseEntity;
import com.melvovan.special.entity.response.GradeYear;
import com.melvovan.special.entity.response.IdentifyStatus;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.School;
import com.melvovan.special.entity.response.UploadInfo;
import com.melvovan.special.listener.UploadListener;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.image.ImageCallback;
import com.melvovan.special.utils.image.ImageCompressManager;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.dialog.ImageChooseDialog;
import com.melvovan.special.widget.dialog.NumberPickerDialog;
import com.melvovan.special.widget.textview.CustomTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the UploadView for UploadPresenter, which reports loaded status, upload results and
 * failures back through the overridden callbacks below. The host must be an IdentifyActivity that
 * also implements UploadListener, because onAttach casts the context to both.
 */
public class IdentifyFragment extends LoadFragment implements IdentifyContract.UploadView {

    @BindView(R.id.tv_name)
    protected TextView tvName;
    @BindView(R.id.tv_tip)
    protected TextView tvAuthTypeTip;
    @BindView(R.id.tv_error_tip)
    protected TextView tvErrorTip;
    @BindView(R.id.tv_school_password)
    protected TextView tvSchoolPassword;
    @BindView(R.id.rl_school_password)
    protected RelativeLayout rlSchoolPassword;
    @BindView(R.id.tv_sex)
    protected TextView tvSex;
    @BindView(R.id.tv_student_number)
    protected TextView tvStudentNumber;
    @BindView(R.id.tv_year_enter_school)
    protected TextView tvYearEnterSchool;
    @BindView(R.id.tv_tip2)
    protected TextView tvAuthTypeTip2;
    @BindView(R.id.tv_add_photo)
    protected ImageView imageAddPhoto;
    @BindView(R.id.tv_submit_identify)
    protected TextView tvSubmitIdentify;
    @BindView(R.id.tv_academy_tip)
    protected CustomTextView tvAcademyTip;
    @BindView(R.id.ctv_student_number_tip)
    protected TextView tvStudentNumberTip;
    @BindView(R.id.tv_academy)
    protected TextView tvAcademy;
    @BindView(R.id.img_thumbnail_or_password)
    protected ImageView imgThumbnail;
    @BindView(R.id.tv_school)
    protected TextView tvSchool;
    @BindView(R.id.rl_photo_auth)
    protected RelativeLayout rlPhotoAuth;
    @BindView(R.id.rl_year_enter_school)
    protected RelativeLayout rlYearEnterSchool;
    @BindView(R.id.identify_way_divider)
    protected View viewDivider;

    /**
     * Server-side review record. applyStatus handles status codes 0 to 5, and applyStoredInfo may
     * overwrite its fields in place with the cached draft.
     */
    protected IdentifyStatus identifyStatus;

    /**
     * Value sent as the avatar when the form is submitted. It is set from the upload result in
     * showUploadedImage or derived in fillFromStatus, and the image chooser offers a preview only
     * when both this and avatar are non-empty.
     */
    protected String avatarDb;
    protected IdentifyActivity identifyActivity;
    protected ImageChooseDialog imageChooseDialog;
    protected NumberPickerDialog sexDialog;
    protected NumberPickerDialog gradeDialog;
    /**
     * Auth method. The branches in refreshViews and refreshAuthViews treat 1 as photo upload and 2
     * as school password, and any other value hides both panels.
     */
    protected int authType;
    protected UploadListener uploadListener;
    /**
     * Auth photo to show, either a URL or a local file path. loadAuthPhoto tells the two apart
     * with URLUtil.isValidUrl.
     */
    protected String avatar;
    /**
     * Built at field init so createPresenter returns a presenter even when no arguments were
     * passed; onCreate replaces it when arguments exist.
     */
    protected UploadPresenter uploadPresenter = new UploadPresenter(this);
    /**
     * With 1 the number row asks for a student number, and with any other value it asks for a
     * teacher number. fillFromStatus only caches the status when its role matches this value.
     */
    protected int role = 1;
    protected String studentNum;
    protected String name;

    /**
     * When true, canEdit allows edits whatever the status, and the edit arrows are shown. It is
     * set from the arguments or a ModifyButtonClicked event and cleared after a submit finishes.
     */
    protected boolean isModifying;
    protected long uid;
    /**
     * 学校密码
     */
    protected String schoolPassword;
    /**
     * 学校
     */
    protected School school;
    /**
     * 学院
     */
    protected Academy academy;
    /**
     * 年级
     */
    protected GradeYear gradeYear;

    /**
     * Draft of the form, filled by updateIdentifyInfo after each edit. fillFromStatus reads it
     * back when the status is not approved (2).
     */
    protected StudentIdentifyInfo cachedInfo;
    protected String authCode;

    /**
     * Set only in validateInput: 1 for "男", 2 for "女", and 0 otherwise, which blocks the submit.
     */
    protected int sexCode;
    protected String sex;

    @Override
    public void onAttach(Context context) {
        // The two casts below need a host that is both an IdentifyActivity and an UploadListener;
        // a host that is not fails here with a ClassCastException.
        super.onAttach(context);
        this.identifyActivity = (IdentifyActivity) context;
        this.uploadListener = (UploadListener) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the subscriber methods stop receiving events
        // once the fragment is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, identifyStatus stays null and initStateViews loads it from the server
        // instead.
        if (getArguments() != null) {
            identifyStatus = getArguments().getParcelable("identify_status");
            isModifying = getArguments().getBoolean("is_modify_button_click");
            uploadPresenter = new UploadPresenter(this);
        }
        // Registers the two onEventMainThread subscribers; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        uid = AppPrefs.getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the form inside the base class's toolbar layout; the form is shown at once and
        // stays visible while the status loads.
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_student_identify);
        getTitleBarHelper().init();
        showContent();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreateView so the bound views exist before any status is
        // applied.
        initStateViews();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initStateViews() {
        // A status passed in through the arguments is drawn at once. Otherwise a progress view is
        // shown until successLoadIdentifyStatus or failLoad runs.
        if (identifyStatus != null) {
            applyStatus(identifyStatus);
            fillFromStatus();
            refreshViews();
        } else {
            // load identify status
            showProgress();
            uploadPresenter.loadIdentifyStatus();
        }
    }


    @Override
    public void successLoadIdentifyStatus(IdentifyStatus data) {
        showContent();
        if (data != null) {
            identifyStatus = data;
            // Also given to the host activity so its modify button can show or hide based on the
            // same status.
            identifyActivity.identifyStatus = data;
            identifyActivity.setModifyButtonVisible();
            applyStatus(data);
            fillFromStatus();
            refreshViews();
        }
    }

    /**
     * Status codes map as follows: 0 means not yet submitted, 1 in review, 2 identified, 3 may be
     * submitted again with the server's reason shown, and 4 or 5 forbidden. Statuses 1, 2, 4 and 5
     * disable the submit button and remove the edit arrows. Any other code leaves the button and
     * tip as they were.
     */
    protected void applyStatus(IdentifyStatus data) {
        if (data != null) {
            switch (data.status) {
                case 0:
                    tvSubmitIdentify.setEnabled(true);
                    tvSubmitIdentify.setText(identifyActivity.getString(R.string.submit_identify));
                    tvErrorTip.setText("");
                    break;
                case 1:
                    clearArrows();
                    tvSubmitIdentify.setEnabled(false);
                    tvSubmitIdentify.setText(identifyActivity.getString(R.string.identifing));
                    tvErrorTip.setText(identifyActivity.getString(R.string.we_will_check_right_now));
                    break;
                case 2:
                    clearArrows();
                    tvSubmitIdentify.setEnabled(false);
                    tvSubmitIdentify.setText(identifyActivity.getString(R.string.identified));
                    tvErrorTip.setText("");
                    break;
                case 3:
                    tvSubmitIdentify.setEnabled(true);
                    tvSubmitIdentify.setText(identifyActivity.getString(R.string.submit_identify_again));
                    tvErrorTip.setText(data.status_info);
                    break;
                case 4:
                case 5:
                    clearArrows();
                    // Only the forbidden states disable the add-photo button as well.
                    imageAddPhoto.setEnabled(false);
                    tvSubmitIdentify.setEnabled(false);
                    tvSubmitIdentify.setText(identifyActivity.getString(R.string.forbidden));
                    tvErrorTip.setText(data.status_info);
                    break;
            }

            // In modify mode the arrows come back even for locked statuses. For an approved status
            // the school arrow is removed again, because the school row refuses edits then (see
            // onClick).
            if (isModifying) {
                setArrowsVisible(true);
                if (data != null && data.status == 2) {
                    tvSchool.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }

    /**
     * 根据审核状态填充数据
     */
    protected void fillFromStatus() {
        // Needs identifyStatus for everything below. When only cachedInfo exists, the dereferences
        // that follow have no status to read.
        if (identifyStatus == null && cachedInfo == null) return;
        // For any status other than approved (2), the cached draft is written over the status
        // first, so unsent edits survive a reload. An approved status keeps the server's values.
        if (identifyStatus != null && identifyStatus.status != 2) {
            applyStoredInfo(cachedInfo);
        }

        // A new School is built from the status each time, so any school chosen earlier in this
        // session is replaced.
        school = new School();
        school.isChecked = true;
        school.id = identifyStatus.school_id;
        school.name = identifyStatus.school;
        school.auth_photo = identifyStatus.auth_photo;
        if (school.auth_type <= 0)
            school.auth_type = identifyStatus.auth_type;

        if (authType <= 0)
            authType = identifyStatus.auth_type;

        if (academy == null) academy = new Academy();
        academy.id = identifyStatus.academy_id;
        academy.name = identifyStatus.academy;
        academy.school_id = identifyStatus.school_id;
        academy.isChecked = true;

        name = identifyStatus.name;
        studentNum = identifyStatus.student_num;
        sex = identifyStatus.sex;

        if (gradeYear == null) gradeYear = new GradeYear();
        gradeYear.gradeName = identifyStatus.grade;
        gradeYear.gradeId = identifyStatus.grade_id;

        avatar = identifyStatus.avatar;
        if (TextUtils.isEmpty(avatar))
            avatarDb = "";
        else if (cachedInfo != null && !TextUtils.isEmpty(cachedInfo.avatar_db)) {
            avatarDb = cachedInfo.avatar_db;
        } else {
            LogReporter.getInstance().report(new LogReport("info_db or avatar_db is null"));
            if (!TextUtils.isEmpty(identifyStatus.avatar)) {
                int index = identifyStatus.avatar.indexOf("Public");
                if (index != -1)
                    avatarDb = identifyStatus.avatar.substring(index);
            }
        }
        schoolPassword = identifyStatus.auth_password;
        this.authType = identifyStatus.auth_type;

        // The example photo comes from the status, then from the school (which was just filled
        // from the same status), and last from the cached draft.
        if (!TextUtils.isEmpty(identifyStatus.auth_photo)) {
            authPhoto = identifyStatus.auth_photo;
        } else if (school != null)
            authPhoto = school.auth_photo;

        if (TextUtils.isEmpty(authPhoto) && cachedInfo != null) {
            authPhoto = cachedInfo.authPhoto;
        }

        // Copies the fields back into cachedInfo only when the status role matches this form's
        // role.
        if (identifyStatus != null && identifyStatus.role == role)
            updateIdentifyInfo();
    }

    /**
     * Overwrites identifyStatus in place with the draft, including null or empty values, so the
     * draft wins over the server data. It does nothing when either the status or the draft is
     * null.
     */
    protected void applyStoredInfo(StudentIdentifyInfo stored) {
        if (identifyStatus == null || stored == null)
            return;
        identifyStatus.school = stored.schoolName;
        identifyStatus.school_id = stored.schooId;
        identifyStatus.academy = stored.academyName;
        identifyStatus.academy_id = stored.academyId;
        // Auth type is the one field taken from the draft only when the status has no positive
        // value.
        if (identifyStatus.auth_type <= 0)
            identifyStatus.auth_type = stored.authType;
        if (authType <= 0)
            authType = stored.authType;
        identifyStatus.name = stored.name;
        identifyStatus.student_num = stored.studentNum;
        identifyStatus.sex = stored.sex;
        identifyStatus.grade = stored.grade;
        identifyStatus.auth_password = stored.school_password;
        identifyStatus.avatar = stored.avatar;
        identifyStatus.auth_photo = stored.authPhoto;
        identifyStatus.grade_id = stored.grade_id;
    }

    /**
     * Each row shows its value, or a prompt string when the value is empty. The auth panel below
     * is chosen from identifyStatus.auth_type and is left untouched when identifyStatus is null.
     */
    protected void refreshViews() {

        if (school != null && !TextUtils.isEmpty(school.name))
            tvSchool.setText(school.name);
        else
            tvSchool.setText(identifyActivity.getString(R.string.please_choose_school));

        if (academy != null && !TextUtils.isEmpty(academy.name))
            tvAcademy.setText(academy.name);
        else
            tvAcademy.setText(identifyActivity.getString(R.string.please_choose_academy));

        refreshName();
        refreshStudentNumber();

        if (!TextUtils.isEmpty(sex))
            tvSex.setText(sex);
        else
            tvSex.setText(identifyActivity.getString(R.string.please_choose_sex));
        if (gradeYear != null && !TextUtils.isEmpty(gradeYear.gradeName))
            tvYearEnterSchool.setText(gradeYear.gradeName);
        else
            tvYearEnterSchool.setText(identifyActivity.getString(R.string.please＿choose_year_enter_school));
        if (identifyStatus != null) {
            if (identifyStatus.auth_type == 1) {
                rlPhotoAuth.setVisibility(View.VISIBLE);
                viewDivider.setVisibility(View.VISIBLE);
                rlSchoolPassword.setVisibility(View.GONE);

                ArrayList<String> tips = identifyStatus.auth_tips;
                // Server tips are used only when there are at least two: the first is the heading
                // and the second the detail line. Otherwise the built-in texts are shown.
                if (tips != null && tips.size() >= 2) {
                    authTip = tips.get(0);
                    tvAuthTypeTip.setText(authTip);
                    tvAuthTypeTip2.setText(tips.get(1));
                } else {
                    tvAuthTypeTip.setText(identifyActivity.getString(R.string.please_upload_identify_photo));
                    tvAuthTypeTip2.setText(identifyActivity.getString(R.string.avatar_and_student_card_need_clear));
                }

                // The thumbnail replaces the add-photo button when an avatar exists, or when the
                // status is approved (2) even without one. Otherwise the add-photo button is
                // shown.
                if (!TextUtils.isEmpty(avatar)) {
                    loadAuthPhoto();
                    imageAddPhoto.setVisibility(View.INVISIBLE);
                } else if (identifyStatus.status == 2) {
                    // 审核成功，也显示头像
                    loadAuthPhoto();
                    imageAddPhoto.setVisibility(View.INVISIBLE);
                } else {
                    imgThumbnail.setVisibility(View.INVISIBLE);
                    imageAddPhoto.setVisibility(View.VISIBLE);
                }
            } else if (identifyStatus.auth_type == 2) {
                rlPhotoAuth.setVisibility(View.GONE);
                rlSchoolPassword.setVisibility(View.VISIBLE);
                viewDivider.setVisibility(View.VISIBLE);
                // Once approved, an empty password leaves the row's current text as it is instead
                // of showing the input prompt.
                if (identifyStatus != null && identifyStatus.status == 2) {
                    if (!TextUtils.isEmpty(schoolPassword))
                        tvSchoolPassword.setText(schoolPassword);
                } else {
                    if (TextUtils.isEmpty(schoolPassword))
                        tvSchoolPassword.setText(identifyActivity.getString(R.string.please_input_school_password));
                    else
                        tvSchoolPassword.setText(schoolPassword);
                }
            } else {
                // Any auth type other than 1 or 2 hides both auth rows and their divider.
                rlPhotoAuth.setVisibility(View.GONE);
                rlSchoolPassword.setVisibility(View.GONE);
                viewDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An avatar that passes URLUtil.isValidUrl is loaded from the network. Otherwise it is treated
     * as a file path, and when that file is missing an empty URL is loaded into the thumbnail.
     */
    private void loadAuthPhoto() {
        imgThumbnail.setVisibility(View.VISIBLE);
        if (URLUtil.isValidUrl(avatar))
            ImageLoader.displayBitmapUrl(avatar, imgThumbnail);
        else {
            File imgFile = new File(avatar);
            if (imgFile.exists())
                ImageLoader.displayFile(imgFile, imgThumbnail);
            else
                ImageLoader.displayUrl("", imgThumbnail);
        }
    }

    private void refreshStudentNumber() {
        if (!TextUtils.isEmpty(studentNum)) {
            // Numbers longer than 20 characters are cut for display: a 25-character number shows
            // its first 20 characters plus "...". The full value stays in studentNum.
            if (studentNum.length() > 20)
                tvStudentNumber.setText(studentNum.substring(0, 20) + "...");
            else
                tvStudentNumber.setText(studentNum);
        } else {
            if (role == 1)
                tvStudentNumber.setText(identifyActivity.getString(R.string.please_input_student_number));
            else
                tvStudentNumber.setText(identifyActivity.getString(R.string.please_input_teacher_number));
        }
    }

    private void refreshName() {
        if (!TextUtils.isEmpty(name)) {
            // Names longer than 15 characters show their first 15 characters plus "..."; the field
            // keeps the whole name.
            if (name.length() > 15)
                tvName.setText(name.substring(0, 15) + "...");
            else
                tvName.setText(name);
        } else {
            tvName.setText(identifyActivity.getString(R.string.please_input_name));
        }
    }

    /**
     * The right-hand arrow on all seven rows marks them as editable. Passing false removes every
     * compound drawable from these rows.
     */
    protected void setArrowsVisible(boolean visible) {
        if (!visible) {
            tvSchool.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvAcademy.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvStudentNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvSchoolPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvYearEnterSchool.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // One Drawable instance is shared by all seven rows.
            Drawable drawableArrow = ContextCompat.getDrawable(identifyActivity, R.mipmap.arrow_left_black);
            tvSchool.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrow, null);
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrow, null);
            tvAcademy.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrow, null);
            tvStudentNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrow, null);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrow, null);
            tvSchoolPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrow, null);
            tvYearEnterSchool.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrow, null);

        }

    }

    protected void clearArrows() {
        setArrowsVisible(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed to the image dialog first, before the null check below, so camera or gallery
        // results are handled even when the result intent carries no data.
        if (imageChooseDialog != null)
            imageChooseDialog.handleActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        ChooseEntity chooseEntity = data.getParcelableExtra("choose");
        // Dispatches on the result code set by the called screens: 543 is a chosen school, 678 a
        // chosen academy, and 291 text from the input screen. The request code then says which
        // text field it was.
        switch (resultCode) {

            case 543:
                // The academy is cleared when no school had been chosen before or another school
                // is chosen, so an academy of the old school is not kept.
                if (school == null || chooseEntity == null || chooseEntity.id != school.id) {
                    academy = null;
                    tvAcademy.setText(identifyActivity.getString(R.string.please_choose_academy));
                    if (chooseEntity != null)
                        tvSchool.setText(chooseEntity.name);
                    else
                        tvSchool.setText(identifyActivity.getString(R.string.please_choose_school));
                    tvErrorTip.setText("");
                }
                // The chosen entity must really be a School, or this cast fails. A null choice
                // clears the school.
                school = (School) chooseEntity;
                if (school != null) {
                    // The new school's auth type and example photo replace the old ones, and
                    // refreshViews below redraws the auth panel.
                    authType = school.auth_type;
                    authPhoto = school.auth_photo;
                }
                updateIdentifyInfo();
                refreshViews();
                break;
            case 678:
                // The academy label and error tip change only when the chosen academy is missing
                // or differs by id.
                if (academy == null || chooseEntity == null || chooseEntity.id != academy.id) {
                    if (chooseEntity != null)
                        tvAcademy.setText(chooseEntity.name);
                    else
                        tvAcademy.setText(identifyActivity.getString(R.string.please_choose_academy));
                    tvErrorTip.setText("");
                }
                // Unlike the school branch, refreshViews is not called; the label set above is the
                // only view change.
                academy = (Academy) chooseEntity;
                updateIdentifyInfo();
                break;
            case 291: {
                String text = data.getStringExtra("edit_text_content");
                // Request codes 193, 194 and 195 come from openNameInput, openStudentNumberInput
                // and openPasswordInput.
                if (requestCode == 193) {
                    name = UrlStringUtils.removeSpaces(text);
                    refreshName();
                } else if (requestCode == 194) {
                    studentNum = UrlStringUtils.removeSpaces(text);
                    refreshStudentNumber();
                } else if (requestCode == 195) {
                    // The password is stored as typed, while the row shows it with spaces removed.
                    schoolPassword = text;
                    tvSchoolPassword.setText(UrlStringUtils.removeSpaces(text));
                }
                tvErrorTip.setText("");
                updateIdentifyInfo();
            }
            break;
        }
    }


    /**
     * Like the auth part of refreshViews, but driven by the selected school's auth_type. It shows
     * the thumbnail only when both avatar and avatarDb are set, meaning an upload has finished.
     */
    protected void refreshAuthViews() {
        if (school != null) {
            if (school.auth_type == 2) {// 密码验证
                rlSchoolPassword.setVisibility(View.VISIBLE);
                rlPhotoAuth.setVisibility(View.GONE);
                viewDivider.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(schoolPassword))
                    tvSchoolPassword.setText(identifyActivity.getString(R.string.please_input_school_password));
                else
                    tvSchoolPassword.setText(schoolPassword);
            } else if (school.auth_type == 1) {
                rlSchoolPassword.setVisibility(View.GONE);
                rlPhotoAuth.setVisibility(View.VISIBLE);
                viewDivider.setVisibility(View.VISIBLE);
                ArrayList<String> tips = school.auth_tips;
                if (tips != null && tips.size() >= 2) {
                    // authTip keeps the first tip even though the label is set straight from the
                    // list.
                    authTip = tips.get(0);
                    tvAuthTypeTip.setText(tips.get(0));
                    tvAuthTypeTip2.setText(tips.get(1));
                } else {
                    tvAuthTypeTip.setText(identifyActivity.getString(R.string.please_upload_identify_photo));
                    tvAuthTypeTip2.setText(identifyActivity.getString(R.string.avatar_and_student_card_need_clear));
                }
                if (!TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(avatarDb)) {
                    loadAuthPhoto();
                    imageAddPhoto.setVisibility(View.INVISIBLE);
                } else {
                    imgThumbnail.setVisibility(View.INVISIBLE);
                    imageAddPhoto.setVisibility(View.VISIBLE);
                }
            } else {
                rlSchoolPassword.setVisibility(View.GONE);
                rlPhotoAuth.setVisibility(View.GONE);
                viewDivider.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.rl_school_password, R.id.tv_submit_identify, R.id.rl_student_number, R.id.rl_name, R.id.rl_academy, R.id.rl_sex, R.id.rl_school, R.id.tv_add_photo, R.id.tv_look_example_photo, R.id.img_thumbnail_or_password, R.id.rl_year_enter_school})
    public void onClick(View v) {
        switch (v.getId()) {

            // The rapid-click and canEdit checks are skipped here; openPasswordInput only blocks
            // edits when the status is approved.
            case R.id.rl_school_password:
                openPasswordInput();
                break;
            case R.id.tv_submit_identify:
                onSubmitClicked();
                break;
            case R.id.rl_student_number:
                if (ViewHelper.isRapidClick() || !canEdit()) break;
                openStudentNumberInput();
                break;
            case R.id.rl_name:
                if (ViewHelper.isRapidClick() || !canEdit()) break;
                openNameInput();
                break;
            case R.id.rl_academy:
                if (ViewHelper.isRapidClick() || !canEdit()) break;
                openAcademyChooser();
                break;
            case R.id.rl_sex:
                if (ViewHelper.isRapidClick() || !canEdit()) break;
                showSexPicker();
                break;
            case R.id.rl_year_enter_school:// 年级
                if (ViewHelper.isRapidClick() || !canEdit()) break;
                showGradePicker();
                break;
            case R.id.rl_school:
                if (ViewHelper.isRapidClick()) break;
                // An approved school can never be changed. The toast is shown only in modify mode,
                // and otherwise the tap does nothing.
                if (identifyStatus != null && identifyStatus.status == 2) {
                    if (isModifying) {
                        showToast(identifyActivity.getString(R.string.school_info_can_not_be_modified));
                    }
                    return;
                }
                if (!canEdit()) break;
                openSchoolChooser();
                break;
            case R.id.img_thumbnail_or_password:
                // In modify mode the thumbnail always opens the chooser. Otherwise statuses 0 and
                // 3 open the chooser, 1 and 2 open a preview, and 4 or 5 do nothing.
                if (identifyStatus != null) {
                    if (isModifying) {
                        // 可编辑，都显示选择框
                        showImageChooser();
                        break;
                    }
                    switch (identifyStatus.status) {
                        case 0:
                        case 3:
                            showImageChooser();
                            break;
                        case 1:
                        case 2:
                            previewAvatar();
                            break;
                    }
                }
                break;
            case R.id.tv_add_photo:
                showImageChooser();
                break;
            case R.id.tv_look_example_photo:
                previewExamplePhoto();
                break;
        }
    }

    /**
     * The dialog is built once, with its values taken from identifyStatus.gradeList on the first
     * call. A grade list loaded later does not change an existing dialog.
     */
    private void showGradePicker() {
        if (gradeDialog == null) {
            gradeDialog = new NumberPickerDialog(identifyActivity);
            String[] values = null;
            if (identifyStatus != null && !SignRegionPicker.isEmpty(identifyStatus.gradeList)) {
                values = new String[identifyStatus.gradeList.size()];
                int i = 0;
                for (GradeYear gradeYear : identifyStatus.gradeList) {
                    values[i] = gradeYear.gradeName;
                    i++;
                }
                // 没有回传年级，则默认第一个为年级
                if (TextUtils.isEmpty(gradeYear.gradeName)) {
                    GradeYear g = identifyStatus.gradeList.get(0);
                    gradeYear.gradeName = g.gradeName;
                    gradeYear.gradeId = g.gradeId;
                }
            } else {
                LogReporter.getInstance().report(new LogReport("未返回入学列表：" + identifyStatus));
            }
            gradeDialog.setValues(values);
            gradeDialog.setListener(new NumberPickerDialog.OnValueConfirmListener() {
                @Override
                public void onConfirm(int position, String value) {
                    // The picked label is matched back to a GradeYear by name. When nothing
                    // matches, the label still changes but gradeYear keeps its old value.
                    for (GradeYear gradeYear : identifyStatus.gradeList) {
                        if (TextUtils.equals(value, gradeYear.gradeName)) {
                            IdentifyFragment.this.gradeYear = gradeYear;
                            break;
                        }
                    }
                    tvYearEnterSchool.setText("" + value);
                    tvErrorTip.setText("");
                    updateIdentifyInfo();
                }
            });
        }
        // Opens the picker at the current grade's name.
        gradeDialog.showWithValue(gradeYear.gradeName);
    }

    protected void openPasswordInput() {
        // Password edits are refused once the status is approved (2), with a toast only in modify
        // mode.
        if (identifyStatus != null && identifyStatus.status == 2) {
            if (isModifying) {
                showToast(identifyActivity.getString(R.string.school_info_can_not_be_modified));
            }
            return;
        }
        Intent intent = new Intent(identifyActivity, InputUserNickNameActivity.class);
        intent.putExtra("input_type", InputUserNickNameActivity.IDENTIFY_INPUT_SCHOOL_PASSWORD);
        // The current password is passed as the hint. The result comes back with result code 291
        // and request code 195.
        intent.putExtra("edit_text_hint", schoolPassword);
        startActivityForResult(intent, 195);
    }

    /**
     * 预览示例照片
     */
    protected void previewExamplePhoto() {
        // Opens the image pager on the single example photo URL held in authPhoto.
        List<String> urls = new ArrayList<>(1);
        urls.add(authPhoto);
        ActivityNavigator.showImagePager(identifyActivity, urls, 0);
    }

    /**
     * 学校信息是否可编辑
     */
    protected boolean canEdit() {
        // Edits are allowed in modify mode, or when the status is 0 (not submitted) or 3
        // (resubmit). A null status without modify mode blocks them.
        return isModifying || (identifyStatus != null
                && (identifyStatus.status == 0 || identifyStatus.status == 3));
    }

    /**
     * 预览头像
     */
    protected void previewAvatar() {
        // Shows the current avatar, whether a URL or a local path, in the image pager.
        List<String> urls = new ArrayList<>(1);
        urls.add(avatar);
        ActivityNavigator.showImagePager(identifyActivity, urls, 0);
    }

    /**
     * 上传头像
     */
    public void showImageChooser() {
        // The dialog and its listener are created once and reused. Only the preview option is
        // reset on each call.
        if (imageChooseDialog == null) {
            imageChooseDialog = new ImageChooseDialog(identifyActivity, this);
            imageChooseDialog.setOnImageChosenListener(new ImageChooseDialog.OnImageChosenListener() {
                @Override
                public void onImageChosen(File file) {
                    // A null file means no photo was found, and the upload is refused when there
                    // is no network. Only after both checks does the loading dialog open.
                    if (file == null) {
                        ToastUtils.showTextToast(identifyActivity,identifyActivity.getString(R.string.find_no_photo));
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable(identifyActivity)) {
                        ToastUtils.showTextToast(identifyActivity,identifyActivity.getString(R.string.no_network));
                        return;
                    }
                    showLoadingDialog(identifyActivity.getString(R.string.please_wait));
                    uploadPhoto(file);
                    tvErrorTip.setText("");

                }
            });
        }
        // The preview entry is offered only after a finished upload, when both avatar and avatarDb
        // are set.
        if (!TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(avatarDb)) {
            imageChooseDialog.setPreviewVisibility(View.VISIBLE);
            imageChooseDialog.setOnPreviewClickListener(new ImageChooseDialog.OnPreviewClickListener() {
                @Override
                public void onPreviewClick() {
                    previewAvatar();
                }
            });
        } else
            imageChooseDialog.setPreviewVisibility(View.GONE);
        imageChooseDialog.show();
    }

    private void uploadPhoto(File file) {
        // Compresses first. On success the compressed file goes to the main-looper handler. On
        // error, showUploadedImage gets a null destination, which closes the loading dialog and
        // shows the failure toast.
        ImageCompressManager.create(getActivity()).compressImage(file.getAbsolutePath(), new ImageCallback() {
            @Override
            public void onSuccess(File file) {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = file;
                if (handler != null) handler.sendMessage(message);
            }

            @Override
            public void onError(String error) {
                showUploadedImage(file.getAbsolutePath(), null);
            }
        });
    }

    /**
     * Bound to the main looper, so submitAvatarPath and the presenter call start on the main
     * thread whatever thread the compression callback used. Only message code 0 is handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    File file = (File) msg.obj;
                    if (file != null) {
                        String path = file.getAbsolutePath();
                        // A compressed file whose path fails hasEmptyValue is dropped silently,
                        // and no upload starts.
                        if (!UrlStringUtils.hasEmptyValue(path))
                            submitAvatarPath(path);
                    }
                    break;
            }
        }
    };

    protected void submitAvatarPath(String path) {
        // Sends the compressed file's path to the presenter for upload.
        uploadPresenter.uploadImage(path);
    }

    protected void onSubmitClicked() {
        // The confirm dialog opens only when validateInput passes; otherwise validateInput has
        // already shown the reason in the error tip.
        if (validateInput())
            showSubmitDialog();
    }

    protected void showSubmitDialog() {
        DialogConfig dialogConfig = new DialogConfig("submit_identification")
                .setTitle(identifyActivity.getString(R.string.tip))
                .setSubTitle(identifyActivity.getString(R.string.can_not_modify_after_submit))
                .setCancelable(true)
                .setCancelText(identifyActivity.getString(R.string.cancel))
                .setConfirmText(identifyActivity.getString(R.string.ensure))
                .setConfirmListener(new DialogConfig.ConfirmListener() {
                    @Override
                    public void onAction(HoloDialogFragment fragment) {
                        dismissDialog(fragment);
                        // The button is disabled and relabelled before the request goes out.
                        // failLoad re-enables it if the request fails, and onUploadFinished
                        // handles success.
                        tvSubmitIdentify.setEnabled(false);
                        tvSubmitIdentify.setText(identifyActivity.getString(R.string.submitting));
                        showLoadingDialog(identifyActivity.getString(R.string.please_wait));
                        // Reads school, academy and gradeYear directly, with sexCode as set by the
                        // validateInput run just before.
                        uploadPresenter.submitIdentify(role, studentNum, name, sexCode, avatarDb,
                                school.id, academy.id, authCode, authType, gradeYear.gradeId);
                    }
                }).setCancelListener(new DialogConfig.CancelListener() {
                    @Override
                    public void onAction(HoloDialogFragment fragment) {
                        dismissDialog(fragment);
                    }
                });
        showDialog(dialogConfig);
    }


    protected boolean validateInput() {
        // Checks school, academy, name and sex in that order and shows only the first problem in
        // the error tip. It returns true only when all four pass.
        boolean isOk = false;
        // A school or academy counts as chosen only with a non-empty name and an id above 0.
        if (school == null || TextUtils.isEmpty(school.name) || school.id <= 0) {
            tvErrorTip.setText(identifyActivity.getString(R.string.please_choose_school));
        } else if (academy == null || TextUtils.isEmpty(academy.name) || academy.id <= 0) {
            tvErrorTip.setText(identifyActivity.getString(R.string.please_choose_academy));
        } else if (TextUtils.isEmpty(name)) {
            tvErrorTip.setText(identifyActivity.getString(R.string.please_input_name));
        } else {
            // Maps the picker labels to the codes sent to the server, for example "女" becomes 2.
            // Any other text, including null, gives 0 and fails the check.
            if (TextUtils.equals(sex, "男"))
                sexCode = 1;
            else if (TextUtils.equals(sex, "女"))
                sexCode = 2;
            else
                sexCode = 0;
            if (sexCode == 0) {
                tvErrorTip.setText(identifyActivity.getString(R.string.please_choose_sex));
            } else {
                tvErrorTip.setText("");
                isOk = true;
            }
        }
        return isOk;
    }

    protected void showSexPicker() {
        // Built once with the two fixed labels; later calls reuse it and open at the current sex
        // value.
        if (sexDialog == null) {
            sexDialog = new NumberPickerDialog(identifyActivity);
            String[] values = {"男", "女"};
            sexDialog.setValues(values);
            sexDialog.setListener(new NumberPickerDialog.OnValueConfirmListener() {
                @Override
                public void onConfirm(int position, String value) {
                    sex = value;
                    tvSex.setText("" + value);
                    tvErrorTip.setText("");
                    updateIdentifyInfo();
                }
            });
        }
        sexDialog.showWithValue(sex);
    }

    protected void openNameInput() {
        // Request code 193 sends the returned text to name in onActivityResult.
        Intent intent = new Intent(identifyActivity, InputUserNickNameActivity.class);
        intent.putExtra("input_type", InputUserNickNameActivity.IDENTIFY_INPUT_USERNAME);
        intent.putExtra("edit_text_hint", name);
        startActivityForResult(intent, 193);
    }

    protected void openStudentNumberInput() {
        Intent intent = new Intent(identifyActivity, InputUserNickNameActivity.class);
        intent.putExtra("input_type", InputUserNickNameActivity.IDENTIFY_INPUT_STUDENT_NUMBER);
        intent.putExtra("edit_text_hint", studentNum);
        // The role goes with the request so the input screen can tell student and teacher numbers
        // apart; request code 194 returns the text to studentNum.
        intent.putExtra("role", role);
        startActivityForResult(intent, 194);
    }

    protected void openAcademyChooser() {
        // An academy can only be chosen within a school, so without a valid school a toast is
        // shown and no chooser opens.
        if (school == null || school.id <= 0 || TextUtils.isEmpty(school.name)) {
            ToastUtils.showTextToast(identifyActivity,identifyActivity.getString(R.string.please_choose_school));
            return;
        }
        Intent intent = new Intent(identifyActivity, ChooseActivity.class);
        // Opens ChooseActivity in academy mode with the school and current academy. Its answer
        // arrives as result code 678.
        intent.putExtra("choose", 876);
        intent.putExtra("schoolName", school);
        intent.putExtra("role", role);
        if (academy != null) {
            intent.putExtra("academyName", academy);
        }
        startActivityForResult(intent, 876);

    }

    protected void openSchoolChooser() {
        Intent intent = new Intent(identifyActivity, ChooseSchoolActivity.class);
        if (school != null)
            intent.putExtra("schoolName", school);
        // Its answer arrives as result code 543 in onActivityResult.
        startActivityForResult(intent, 345);
    }

    /**
     * First server tip for photo auth, kept when refreshViews or refreshAuthViews draws the tips.
     */
    protected String authTip;
    /**
     * Example photo URL opened by previewExamplePhoto, taken from the status, the school or the
     * cached draft.
     */
    protected String authPhoto;

    /**
     * First sets the form to the in-review appearance, then switches to the identified label when
     * the result says 2. The form is left locked, with no arrows and modify mode ended.
     */
    protected void onUploadFinished(UploadInfo info) {
        dismissLoadingDialog();
        tvSubmitIdentify.setEnabled(false);
        tvSubmitIdentify.setText(identifyActivity.getString(R.string.identifing));
        tvErrorTip.setText(identifyActivity.getString(R.string.we_will_check_right_now));
        clearArrows();
        if (info != null) {
            if (info.status == 2) {
                tvSubmitIdentify.setText(identifyActivity.getString(R.string.identified));
                tvErrorTip.setVisibility(View.GONE);
            } else {
                tvErrorTip.setVisibility(View.VISIBLE);
            }
            // Keeps the local status in line with the result, so canEdit and the thumbnail click
            // follow the new code.
            identifyStatus.status = info.status;
        }
        if (uploadListener != null)
            uploadListener.finishUpload(info);
        isModifying = false;
        // A result without UploadInfo counts as in review (1), as the form above shows it.
        EventBus.getDefault().post(new SuccessSubmitIdentifyInfo(info != null ? info.status : 1));

        if (uploadPresenter != null)
            uploadPresenter.loadIdentifyStatus();
    }

    @Override
    public void showUploadResult(UploadInfo data) {
        onUploadFinished(data);
    }

    @Override
    public void failLoad(String errorMsg) {
        super.failLoad(errorMsg);
        // Re-enables the submit button with its normal label after the request disabled it in
        // showSubmitDialog.
        tvSubmitIdentify.setEnabled(true);
        if (identifyActivity != null)
            tvSubmitIdentify.setText(identifyActivity.getString(R.string.submit_identify));
    }

    @Override
    protected Releasable createPresenter() {
        // Returns the same instance used in this fragment, so the base class releases the
        // presenter that actually did the work.
        return uploadPresenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        tvSubmitIdentify.setEnabled(true);
        if (identifyActivity != null)
            tvSubmitIdentify.setText(identifyActivity.getString(R.string.submit_identify));
    }

    @Override
    public void showUploadedImage(String originPath, String destPath) {
        dismissLoadingDialog();
        if (TextUtils.isEmpty(destPath)) {
            ToastUtils.showTextToast(identifyActivity,"上传认证照片失败");
            return;
        }
        // avatarDb gets the server path to submit and avatar the local path to display. Both being
        // set is what the chooser's preview option checks.
        avatarDb = destPath;
        avatar = originPath;
        loadAuthPhoto();
        imageAddPhoto.setVisibility(View.INVISIBLE);
        if (identifyStatus != null)
            identifyStatus.avatar = originPath;
        updateIdentifyInfo();
    }


    protected void updateIdentifyInfo() {
        // Copies every form field into the draft, with empty strings and 0 for a missing school,
        // academy or grade. applyStoredInfo later reads the draft back in the same field pairs.
        if (cachedInfo == null) cachedInfo = new StudentIdentifyInfo();
        cachedInfo.authType = authType;
        if (school != null) {
            cachedInfo.schooId = school.id;
            cachedInfo.schoolName = school.name;
            // A missing auth type falls back to the school's. Without a school it is forced to 0.
            if (cachedInfo.authType <= 0)
                cachedInfo.authType = school.auth_type;
        } else {
            cachedInfo.schooId = 0;
            cachedInfo.schoolName = "";
            cachedInfo.authType = 0;
        }
        if (academy != null) {
            cachedInfo.academyName = academy.name;
            cachedInfo.academyId = academy.id;
        } else {
            cachedInfo.academyName = "";
            cachedInfo.academyId = 0;
        }
        cachedInfo.role = role;
        cachedInfo.name = name;
        cachedInfo.studentNum = studentNum;
        cachedInfo.sex = sex;
        if (gradeYear != null) {
            cachedInfo.grade = gradeYear.gradeName;
            cachedInfo.grade_id = gradeYear.gradeId;
        } else {
            cachedInfo.grade = "";
            cachedInfo.grade_id = 0;
        }

        cachedInfo.avatar_db = avatarDb;
        cachedInfo.avatar = avatar;
        cachedInfo.school_password = schoolPassword;
        cachedInfo.uid = uid;
        cachedInfo.authPhoto = authPhoto;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModifyButtonClicked event) {
        // Unlocks the whole form for editing with the modify label. The school arrow stays hidden
        // for an approved status, which matches the school row refusing changes.
        isModifying = true;
        tvSubmitIdentify.setEnabled(true);
        tvSubmitIdentify.setText(identifyActivity.getString(R.string.submit_modify));
        tvErrorTip.setText("");
        setArrowsVisible(true);
        if (identifyStatus != null && identifyStatus.status == 2) {
            tvSchool.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdentifyResultNotification event) {
        // The review result may have changed on the server, so the status is loaded again and the
        // form is redrawn through successLoadIdentifyStatus.
        if (uploadPresenter != null)
            uploadPresenter.loadIdentifyStatus();
    }
}
