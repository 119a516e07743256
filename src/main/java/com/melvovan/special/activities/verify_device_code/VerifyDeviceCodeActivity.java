/*
 * Confirms a device unbind by having the user type a password, which is sent as the account
 * password through the unbind presenter. Phone and target uid come from the launching intent. A
 * tap on the unbind button checks that the field is not empty and shows a confirm dialog; only the
 * dialog's confirm sends the request, and it fills any missing phone or uid from stored
 * preferences. Success toasts the server message, posts BindDeviceRefreshEvent and closes the
 * page, while any failure re-enables the unbind button.
 */
package com.melvovan.special.activities.verify_device_code;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.events.BindDeviceRefreshEvent;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.edittext.PasswordEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 解绑验证码页面
 */
public class VerifyDeviceCodeActivity extends LoadActivity implements DeviceUnbindContract.DeviceUnbindView {


    @BindView(R.id.tv_bind_status)
    TextView mTvBindStatus;
    @BindView(R.id.et_verify_code)
    PasswordEditText mEtVerifyCode;
    @BindView(R.id.tv_unbind)
    TextView mTvUnbind;


    /**
     * Created with the activity itself as view; the null check in requestUnbind rebuilds it only
     * as a fallback.
     */
    private DeviceUnbindPresenterImpl presenter = new DeviceUnbindPresenterImpl(this);
    /**
     * Holds the entered text from the unbind click until the dialog confirm sends it, so edits
     * made while the dialog is open are not sent.
     */
    private String verifyCode;
    private String phone = "";
    private String toUid;
    private DialogConfig unbindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_verify_device_code);
        initViews();

        // With no extras, phone stays empty and toUid stays null, and a missing key can also yield
        // null; requestUnbind fills either from AppPrefs when it is empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
            toUid = bundle.getString("to_uid");
        }
        if (UrlStringUtils.allPresent(phone)) {
            mTvBindStatus.setText("" + phone + "");
        } else {
            mTvBindStatus.setText("为防止非法解绑，请输入当前账号密码：");
        }

        // Marks loading done at once, since this page fetches nothing when it opens.
        loadSuccess();
    }


    private void initViews() {
        titleText.setMaxLines(1);
        titleText.setText("");
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.tv_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.tv_unbind:
                verifyCode = mEtVerifyCode.getText().toString();
                // Empty input stops here with a toast and no dialog.
                if (UrlStringUtils.hasEmptyValue(verifyCode)) {
                    ToastUtils.showTextToast(context, "");
                    return;
                }
                showUnbindDialog();
                break;
            default:
                break;
        }
    }



    private void requestUnbind(){
        if(presenter == null){
            presenter = new DeviceUnbindPresenterImpl(this);
        }
        // Falls back to the stored user phone and user id, the id turned into a string, when the
        // intent did not supply them.
        if(UrlStringUtils.hasEmptyValue(phone)){
            phone = AppPrefs.getUserPhone();
        }
        if(UrlStringUtils.hasEmptyValue(toUid)){
            toUid = AppPrefs.getUserId()+"";
        }
        presenter.unbindDevice(phone,verifyCode,toUid);
    }




    private void showUnbindDialog() {
        // Built once and reused on later taps; it is not cancelable, so the user must pick confirm
        // or cancel.
        if (unbindDialog == null) {
            unbindDialog = new DialogConfig("unbind_device_tips");
            unbindDialog.setConfirmText(getString(R.string.unbind_device));
            unbindDialog.setCancelText(getString(R.string.cancel));
            unbindDialog.setSubTitle(getString(R.string.unbind_tips));
            unbindDialog.setCancelable(false);
            unbindDialog.setTitle(getString(R.string.tip));
            unbindDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
                @Override
                public void onAction(HoloDialogFragment dialogFragment) {
                    mTvUnbind.setEnabled(true);
                    requestUnbind();
                }
            });
            unbindDialog.setCancelListener(new DialogConfig.CancelListener() {
                @Override
                public void onAction(HoloDialogFragment dialogFragment) {
                    mTvUnbind.setEnabled(true);
                }
            });
        }
        showDialogFragment(unbindDialog);
    }




    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        mTvUnbind.setEnabled(true);
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }




    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        mTvUnbind.setEnabled(true);
    }


    @Override
    public void successUnbind(Result result) {
        // Uses the server's info text when present, otherwise a fallback toast; the event lets
        // subscribers refresh the bound-device state before the page closes.
        if(result !=null && UrlStringUtils.allPresent(result.info)){
            ToastUtils.showTextToast(context,result.info);
        }else{
            ToastUtils.showTextToast(context,"");
        }
        EventBus.getDefault().post(new BindDeviceRefreshEvent());
        finish();
    }
}
