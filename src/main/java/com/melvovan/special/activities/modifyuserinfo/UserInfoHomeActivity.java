/*
 * Shows the signed-in user's profile and lets the user change the nickname, signature and avatar,
 * with the presenter doing the network work and calling back through UserInfoView. Nickname and
 * signature edits open an input screen with request code 192 or 196. onActivityResult then passes
 * a changed, non-empty value to requestModify, which stores it in modifyType and modifyValue for
 * successModifyInfo to apply. An avatar change runs in a fixed order: pick a file in the dialog,
 * compress it, hop to the main thread through handler, upload the file, then send the returned
 * URL. Each successful change is written into userDetails, shown on screen, announced on EventBus
 * and saved back to UserState.
 */
package com.melvovan.special.activities.modifyuserinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.R;
import com.melvovan.special.location.UserState;
import com.melvovan.special.activities.InputUserNickNameActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.eventbus.UserInfoModified;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageCallback;
import com.melvovan.special.utils.image.ImageCompressManager;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.dialog.ImageChooseDialog;
import com.melvovan.special.widget.textview.CustomTextView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 控制用户信息的修改
 */

public class UserInfoHomeActivity extends LoadActivity implements UserInfoContract.UserInfoView {

    /**
     * Created on the first avatar click in initViews and reused after that. onActivityResult
     * passes results to it only once it exists.
     */
    private ImageChooseDialog imageChooseDialog;
    /**
     * Local copy of the user's details. Success callbacks change it in place, and saveUserDetails
     * writes it back.
     */
    private UserDetails userDetails;

    /**
     * 1 for nickname, 2 for signature. Written by requestModify and read later by
     * successModifyInfo, so only the most recent request's type and value are kept.
     */
    private int modifyType;
    private String modifyValue;

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView mTitle;

    @BindView(R.id.modify_user_info_avatar_image)
    ImageView mAvatarImage;

    @BindView(R.id.modify_user_info_sign_text)
    CustomTextView modifyUserInfoSignText;

    @BindView(R.id.modify_user_info_nickname_text)
    CustomTextView modifyUserInfoNicknameText;
    @BindView(R.id.modify_user_info_academy_text)
    CustomTextView modifyUserInfoAcademyText;
    @BindView(R.id.modify_user_info_name_text)
    CustomTextView modifyUserInfoNameText;
    @BindView(R.id.modify_user_info_number_text)
    CustomTextView modifyUserInfoNumberText;
    @BindView(R.id.modify_user_info_enter_year_text)
    CustomTextView modifyUserInfoEnterYearText;

    /**
     * Its label is set in bindUserDetails from the user's role.
     */
    @BindView(R.id.tv_number_tips)
    CustomTextView tvNumberTips;

    @BindView(R.id.modify_user_info_gender_text)
    CustomTextView modifyUserInfoGenderText;

    /**
     * Shown only for role 1 users.
     */
    @BindView(R.id.modify_user_info_enter_year_button)
    RelativeLayout modifyUserInfoEnterYearButton;


    /**
     * Built during field initialisation with this activity as its view, and returned from
     * createPresenter so the base class holds the same instance.
     */
    private UserInfoPresenter presenter = new UserInfoPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_modify_user_information);
        divider.setVisibility(View.GONE);
        titleText.setMaxLines(1);
        titleText.setText(getString(R.string.user_info));
        leftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);

        // The details come straight from UserState, so the fields are filled before loadSuccess is
        // called.
        initData();
        loadSuccess();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume();
    }

    private void initData() {
        mTitle.setText(getString(R.string.info_modify));
        // This may be null. The bind and success paths then do nothing, and editNickname and
        // editSignature then open no input screen.
        userDetails = UserState.getInstance().getUserDetails();
        bindUserDetails();
    }

    private void bindUserDetails() {
        // Every branch writes something, either the value or an empty string, so a rebind after an
        // edit never leaves stale text behind.
        if (userDetails != null) {
            //name
            if (UrlStringUtils.allPresent(userDetails.name))
                modifyUserInfoNicknameText.setText(userDetails.name);
            else
                modifyUserInfoNicknameText.setText("");
            // avatar
            ImageLoader.displayAvatar(userDetails.img, mAvatarImage);
            // enter year and grade
            if (userDetails.role == 1) {
                // Only role 1 shows the enter-year row, filled with school_grade. Any other role
                // hides the row.
                if (!TextUtils.isEmpty(userDetails.school_grade))
                    modifyUserInfoEnterYearText.setText(userDetails.school_grade);
                else
                    modifyUserInfoEnterYearText.setText("");
                modifyUserInfoEnterYearButton.setVisibility(View.VISIBLE);
            } else
                modifyUserInfoEnterYearButton.setVisibility(View.GONE);
            //sign
            if (!TextUtils.isEmpty(userDetails.signature))
                modifyUserInfoSignText.setText(userDetails.signature);
            else
                modifyUserInfoSignText.setText("");
            //academy
            if (!TextUtils.isEmpty(userDetails.school_academy))
                modifyUserInfoAcademyText.setText(userDetails.school_academy);
            else
                modifyUserInfoAcademyText.setText("");
            //real name
            if (!TextUtils.isEmpty(userDetails.school_student_name))
                modifyUserInfoNameText.setText(userDetails.school_student_name);
            else
                modifyUserInfoNameText.setText("");
            //student no
            if (userDetails.role == 1) {
                // Role 1 shows the student number and role 2 shows school_card_id. Any other role
                // blanks the number and leaves the label as it was.
                tvNumberTips.setText("学号");
                if (!TextUtils.isEmpty(userDetails.school_student_num))
                    modifyUserInfoNumberText.setText(userDetails.school_student_num);
                else
                    modifyUserInfoNumberText.setText("");
            } else if (userDetails.role == 2) {
                tvNumberTips.setText("工号");
                if (!TextUtils.isEmpty(userDetails.school_card_id))
                    modifyUserInfoNumberText.setText(userDetails.school_card_id);
                else
                    modifyUserInfoNumberText.setText("");
            } else
                modifyUserInfoNumberText.setText("");
            //gender
            if (!TextUtils.isEmpty(userDetails.school_sex)) {
                // "1" shows 男 and any other non-empty value shows 女, so "2" or "x" both give 女. An
                // empty or null value shows 未知.
                if ("1".equals(userDetails.school_sex))
                    modifyUserInfoGenderText.setText("男");
                else
                    modifyUserInfoGenderText.setText("女");
            } else
                modifyUserInfoGenderText.setText("未知");
        }
    }


    /**
     * @param type 1:用户昵称 2:用户的签名
     */
    private void requestModify(int type, String value) {
        // Null or empty input is dropped here, so nothing is stored and no request is sent. This
        // also covers a missing extra returned from the input screen.
        if (!TextUtils.isEmpty(value)) {
            // Stored before the request is sent, so successModifyInfo knows which field to update
            // and with what value.
            modifyType = type;
            modifyValue = value;
            presenter.modifyInfo(type, value);
        }
    }


    void initViews() {
        // The listener is attached only when the dialog is created, so reopening the dialog reuses
        // the same callback.
        if (imageChooseDialog == null) {
            imageChooseDialog = new ImageChooseDialog(context);
            imageChooseDialog.setOnImageChosenListener(new ImageChooseDialog.OnImageChosenListener() {
                @Override
                public void onImageChosen(File file) {
                    // The file can be null, or the network down. Either case shows a toast and
                    // stops before any compression or upload.
                    if (file == null) {
                        ToastUtils.showTextToast(context, "没有找到照片");
                    } else if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                        ToastUtils.showTextToast(context, context.getString(R.string.no_network));
                    } else {
                        // 根据文件路径上传数据
                        uploadAvatar(file);
                    }
                }
            });
        }
        imageChooseDialog.show();
    }

    void editNickname() {
        if (userDetails == null)
            return;
        Intent intent = new Intent(context, InputUserNickNameActivity.class);
        // The current name is shown as the hint. The edited text comes back under
        // "edit_text_content" with request code 192.
        intent.putExtra("edit_text_hint", userDetails.name);
        intent.putExtra("input_type", InputUserNickNameActivity.MODIFY_USER_NICKNAME);
        startActivityForResult(intent, 192);
    }

    /**
     * Bound to the main looper, so the toasts and presenter calls below run on the UI thread
     * whichever thread the compression callback used.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 0 is the only message code. A null obj means compression failed.
                case 0: {
                    File file = (File) msg.obj;
                    if (file == null) {
                        ToastUtils.showTextToast(context, "图片更换失败");
                    } else {
                        String avatarPath = file.getAbsolutePath();
                        // Guards against an unusable path before it is handed to the presenter,
                        // which checks the path again itself.
                        if (UrlStringUtils.hasEmptyValue(avatarPath)) {
                            ToastUtils.showTextToast(context, "图片更换失败");
                        } else {
                            presenter.uploadAvatar(avatarPath);
                        }
                    }
                    break;
                }
            }
        }
    };

    private void uploadAvatar(File file) {
        // Compresses a copy of the chosen image. Both outcomes are posted to handler as message 0,
        // never handled directly.
        ImageCompressManager.create(context)
                // 压缩图片
                .compressImage(file.getAbsolutePath(), new ImageCallback() {
                    @Override
                    public void onSuccess(File file) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = file;
                        // handler is null after onDestroy, so a result that arrives after the
                        // screen closes is dropped.
                        if (handler != null)
                            handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        // On error an empty message 0 is sent, so handleMessage shows its failure
                        // toast.
                        Message errorMsg = Message.obtain();
                        errorMsg.what = 0;
                        errorMsg.obj = null;
                        if (handler != null)
                            handler.sendMessage(errorMsg);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imgData) {
        super.onActivityResult(requestCode, resultCode, imgData);
        // A result with no data, such as a plain back press from the input screen, returns before
        // even the dialog sees it.
        if (imgData == null) {
            return;
        }

        // The dialog sees every non-null result, including cancelled ones, before the cancel check
        // and the request-code switch below.
        if (imageChooseDialog != null) {
            // 处理使用图片处理
            imageChooseDialog.handleActivityResult(requestCode, resultCode, imgData);
        }

        // 取消回调
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // 不同结果处理
        switch (requestCode) {
            case 192: {
                String newInputStr = imgData
                        .getStringExtra("edit_text_content");
                // TextUtils.equals treats two nulls as equal. With a name of "abc", returning
                // "abc" sends nothing. Returning "" differs from "abc", but requestModify drops
                // it.
                if (!TextUtils.equals(newInputStr, userDetails.name)) {
                    requestModify(1, newInputStr);
                }
                break;
            }
            case 196: {
                String newInputStr = imgData
                        .getStringExtra("edit_text_content");
                // Same check for the signature, sent as type 2.
                if (!TextUtils.equals(newInputStr, userDetails.signature)) {
                    requestModify(2, newInputStr);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * All three rows go through this one method, and each one is told apart by its view id.
     */
    @OnClick({R.id.modify_user_info_nickname_button,
            R.id.modify_user_info_avatar_button,
            R.id.modify_user_info_sign_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_user_info_nickname_button:
                editNickname();
                break;
            case R.id.modify_user_info_avatar_button:
                initViews();
                break;
            case R.id.modify_user_info_sign_button:
                editSignature();
                break;
        }
    }


    private void editSignature() {
        if (userDetails == null)
            return;
        Intent intent = new Intent(context, InputUserNickNameActivity.class);
        intent.putExtra("edit_text_hint",
                userDetails.signature);
        intent.putExtra("input_type",
                InputUserNickNameActivity.MODIFY_USER_SIGN);
        // Code 196 sends the result to the signature branch of onActivityResult.
        startActivityForResult(intent, 196);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause();
    }

    @Override
    public void successModifyInfo() {
        // The stored value is copied into the field picked by modifyType. Any other type skips the
        // switch but still shows the success toast and saves.
        if (userDetails != null) {
            switch (modifyType) {
                case 1:
                    userDetails.name = modifyValue;
                    // The nickname display applies the same presence check as bindUserDetails.
                    if (UrlStringUtils.allPresent(userDetails.name))
                        modifyUserInfoNicknameText.setText(userDetails.name);
                    else
                        modifyUserInfoNicknameText.setText("");
                    break;
                case 2:
                    userDetails.signature = modifyValue;
                    modifyUserInfoSignText.setText(userDetails.signature);
                    break;
            }
            ToastUtils.showNormalImageToast(context, context.getString(R.string.success_modify_info),
                    R.drawable.found_toast_ok);

            // Saving before the rebind means the event and the stored copy already carry the new
            // value while the whole screen is refreshed.
            saveUserDetails(userDetails);
            bindUserDetails();
        }
    }

    @Override
    public void successUploadUserAvatar(String url) {
        // A null URL comes from the presenter's upload error path. Any other value moves on to the
        // second step, recording the URL with the server.
        if (TextUtils.isEmpty(url))
            ToastUtils.showTextToast(context, "上传头像失败");
        else
            presenter.modifyAvatar(url);
    }

    @Override
    public void successModifyUserAvatar(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl))
            ToastUtils.showTextToast(context, "更换头像失败");
        else {
            // Without userDetails the new image is still displayed, but saveUserDetails only posts
            // the event and stores nothing.
            if (userDetails != null) {
                userDetails.img = avatarUrl;
            }
            ImageLoader.displayAvatar(avatarUrl, mAvatarImage);
            ToastUtils.showTextToast(context, "更换头像成功");
            saveUserDetails(userDetails);
        }
    }

    /**
     * 异常调用
     *
     * @param result
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void saveUserDetails(UserDetails userDetails) {
        // The event is posted even when userDetails is null. The local store is updated only for a
        // non-null object.
        EventBus.getDefault().post(new UserInfoModified());// 通知用户信息已修改
        if (userDetails != null)
            UserState.getInstance().setUserDetails(userDetails);// 保存本地的用户信息
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and handler is set to null. The compression callbacks test
        // for null, so late results are dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
