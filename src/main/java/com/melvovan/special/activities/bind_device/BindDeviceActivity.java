/*
 * Shows whether the device named by the "id" intent extra is bound, lets the user bind it, and
 * sends the user to VerifyDeviceCodeActivity for a device bound to another account. onCreate reads
 * the id and asks BindDevicePresenterImpl for the status. The presenter answers through
 * successLoadStatus, successBind or one of the failLoad overloads, and successLoadStatus stores
 * the status that the click handlers read. The bind and unbind-other buttons are disabled on click
 * and enabled again by dialog buttons, by the failure callbacks or right after navigation. A
 * BindDeviceRefreshEvent on EventBus, a reLoad or a successful bind fetches the status again.
 */
package com.melvovan.special.activities.bind_device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.verify_device_code.VerifyDeviceCodeActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.BindDeviceStatus;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.BindDeviceRefreshEvent;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindDeviceActivity extends LoadActivity implements BindDeviceContract.BindDeviceView {

    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_bind_status)
    TextView mTvBindStatus;
    @BindView(R.id.tv_unbind)
    TextView mTvUnbind;
    @BindView(R.id.tv_bind_count)
    TextView mTvBindCount;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_bind_name)
    TextView mTvBindName;
    @BindView(R.id.tv_bind_id)
    TextView mTvBindId;
    @BindView(R.id.tv_unbind_other)
    TextView mTvUnbindOther;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.ll_has_bind_other)
    LinearLayout mLlHasBindOther;

    /**
     * Last status from the server. It is null until the first successful load, or when the server
     * sent no data, and the click handlers ignore taps while it is null.
     */
    private BindDeviceStatus deviceStatus;

    /**
     * Sent as newMobileDeviceId in both requests. It stays empty when the activity starts without
     * extras, and a bundle without the "id" key sets it to null.
     */
    private String deviceId = "";

    /**
     * Built with this activity as its view. The same instance is returned from createPresenter,
     * and its replies come here until release clears its view reference.
     */
    private BindDevicePresenterImpl presenter = new BindDevicePresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_bind_device);
        // Registered before the first load so a refresh event can trigger a reload; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceId = bundle.getString("id");
        }

        loadDeviceStatus();
    }

    private void initViews() {
        titleText.setMaxLines(1);
        titleText.setText("绑定设备");

    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadDeviceStatus();
    }

    /**
     * Sets isLoaded before each request so that the failLoad overrides show the failed state for
     * any failure that follows. It rebuilds the presenter if the field is null.
     */
    private void loadDeviceStatus() {

        isLoaded = true;
        if (presenter == null) {
            presenter = new BindDevicePresenterImpl(this);
        }
        presenter.fetchDeviceStatus(deviceId);
    }

    /**
     * Handles the back arrow, the bind button and the unbind-other button. The bind button acts
     * only when a status is loaded and its type is 1. It is disabled first, then a no-count dialog
     * appears when num is 0 or below, otherwise the bind dialog, and each dialog's buttons enable
     * it again.
     */
    @OnClick({R.id.tv_unbind, R.id.tv_unbind_other, R.id.default_tool_bar_imageview_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.tv_unbind:
                if (deviceStatus != null) {
                    mTvUnbind.setEnabled(false);
                    switch (deviceStatus.type) {
                        case 1:
                            if (deviceStatus != null) {
                                if (deviceStatus.num <= 0) {
                                    showNoCountDialog();
                                } else {
                                    showUnbindDialog();
                                }
                            } else {
                                showUnbindDialog();
                            }
                            break;
                    }
                }
                break;
            case R.id.tv_unbind_other:
                if (deviceStatus != null) {
                    mTvUnbindOther.setEnabled(false);

                    // Passes the bound account's phone and uid to the verification screen. Both
                    // buttons are enabled again right after the start, because startActivity
                    // returns no result here.
                    Intent intent = new Intent(context, VerifyDeviceCodeActivity.class);
                    intent.putExtra("phone", deviceStatus.phone);
                    intent.putExtra("to_uid", deviceStatus.uid);
                    startActivity(intent);
                    mTvUnbind.setEnabled(true);
                    mTvUnbindOther.setEnabled(true);
                }
                break;
        }
    }

    /*弹出绑定对话框*/
    private void showUnbindDialog() {
        // The dialog text appends deviceStatus.num, so a num of 2 shows a remaining count of 2.
        // With cancelable off, the two buttons are meant to close it, and both listeners enable
        // the two buttons again.
        DialogConfig dialogConfig = new DialogConfig("bind_device_tips");
        dialogConfig.setConfirmText(getString(R.string.bind));
        dialogConfig.setCancelText(getString(R.string.cancel));
        dialogConfig.setContent(getString(R.string.bind_my_device_tips) + "(剩余" + deviceStatus.num + "次绑定机会)");
        dialogConfig.setConfirmBackground(R.drawable.shape_bg_all_full_corner_theme_color);
        dialogConfig.setConfirmTextColor(getColorValue(R.color.white));
        dialogConfig.setCancelable(false);
        dialogConfig.setTitle(getString(R.string.tip));
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment holoDialogFragment) {
                // Confirm sends the bind request and enables the buttons without waiting for the
                // reply; the outcome arrives later in successBind or failLoad.
                presenter.bindDevice(deviceId);
                mTvUnbind.setEnabled(true);
                mTvUnbindOther.setEnabled(true);
            }
        });

        dialogConfig.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment holoDialogFragment) {
                mTvUnbind.setEnabled(true);
                mTvUnbindOther.setEnabled(true);
            }
        });

        showDialogFragment(dialogConfig);
    }

    private void showNoCountDialog() {
        // Shown when num is 0 or below. The cancel button is hidden, so confirm normally closes
        // it, but both listeners restore the buttons the same way.
        DialogConfig dialogConfig = new DialogConfig("bind_device_no_count");
        dialogConfig.setConfirmText(getString(R.string.i_know));
        dialogConfig.setCancelHidden(true);
        dialogConfig.setContent(getString(R.string.no_bind_count));
        dialogConfig.setCancelable(false);
        dialogConfig.setTitle(getString(R.string.tip));

        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment holoDialogFragment) {
                mTvUnbind.setEnabled(true);
                mTvUnbindOther.setEnabled(true);
            }
        });

        dialogConfig.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment holoDialogFragment) {
                mTvUnbind.setEnabled(true);
                mTvUnbindOther.setEnabled(true);
            }
        });

        showDialogFragment(dialogConfig);
    }


    @Override
    public void successLoadStatus(BindDeviceStatus bindDeviceStatus) {
        // The status is stored before the null check, so a null result also clears deviceStatus
        // and makes later bind clicks do nothing.
        deviceStatus = bindDeviceStatus;
        loadSuccess();

        if (bindDeviceStatus == null) {
            //信息错误
            mIvStatus.setVisibility(View.GONE);
            mLlHasBindOther.setVisibility(View.GONE);
        } else {
            // type selects the layout: 1 offers binding, 2 hides the action button and the count
            // text, 3 shows the other account's avatar, name and id, and any other value hides the
            // status views.
            switch (bindDeviceStatus.type) {
                case 1://无人绑定
                    mIvStatus.setVisibility(View.VISIBLE);
                    mIvStatus.setImageResource(R.drawable.weibangding);
                    mLlHasBindOther.setVisibility(View.GONE);
                    mTvBindStatus.setText("该设备未绑定任何账号");
                    mTvUnbind.setVisibility(View.VISIBLE);
                    mTvBindCount.setText("每年可绑定设备三次");
                    mTvUnbind.setText("立即绑定");
                    mTvUnbind.setTextColor(getColorValue(R.color.white));
                    mTvUnbind.setBackgroundResource(R.drawable.selector_textview_full_corner);
                    mTvUnbind.setVisibility(View.VISIBLE);
                    break;
                case 2://已经绑定
                    mIvStatus.setVisibility(View.VISIBLE);
                    mIvStatus.setImageResource(R.drawable.yibangding);
                    mLlHasBindOther.setVisibility(View.GONE);
                    mTvBindStatus.setText("该设备已与当前账号绑定");
                    mTvUnbind.setBackgroundResource(R.drawable.shape_border_full_corner);
                    mTvUnbind.setTextColor(getColorValue(R.color.theme_color));
                    mTvUnbind.setText("解除绑定");
                    mTvUnbind.setVisibility(View.GONE);
                    mTvBindCount.setVisibility(View.GONE);
                    mTvUnbind.setEnabled(false);
                    mTvBindCount.setText("每年可绑定设备三次");
                    break;
                case 3:
                    mTvStatus.setText("该设备已与其他账号绑定：");
                    mIvStatus.setVisibility(View.GONE);
                    ImageLoader.displayAvatar(bindDeviceStatus.user_avatar, mIvAvatar);
                    // The name and uid are written only when present; otherwise those views keep
                    // their earlier text.
                    if (!UrlStringUtils.allPresent(bindDeviceStatus.name)) {
                    } else {
                        // Names of 10 or more characters are cut to their first 10 and get "...":
                        // a 12-character name shows 10 characters plus "...", and so does a name
                        // of exactly 10.
                        if (bindDeviceStatus.name.length() >= 10) {
                            mTvBindName.setText(bindDeviceStatus.name.substring(0, 10) + "...");
                        } else {
                            mTvBindName.setText(bindDeviceStatus.name);
                        }
                    }
                    if (!UrlStringUtils.allPresent(bindDeviceStatus.uid)) {
                    } else {
                        mTvBindId.setText("id:" + bindDeviceStatus.uid);
                    }
                    mLlHasBindOther.setVisibility(View.VISIBLE);
                    mTvUnbindOther.setVisibility(View.GONE);
                    mTvUnbind.setVisibility(View.GONE);
                    break;
                default://信息错误
                    mTvUnbind.setVisibility(View.GONE);
                    mIvStatus.setVisibility(View.GONE);
                    mLlHasBindOther.setVisibility(View.GONE);
                    break;
            }
        }


    }

    /**
     * Any BindDeviceRefreshEvent posted while the activity is registered fetches the status again,
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindDeviceRefreshEvent t) {
        loadDeviceStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Failure reported as a message string. It enables both buttons, then shows the failed state
     * once a status request has set isLoaded.
     */
    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        mTvUnbind.setEnabled(true);
        mTvUnbindOther.setEnabled(true);
        if (isLoaded) {
            loadFailed();
        }
    }

    /**
     * Returns the same presenter the activity uses, typed as Releasable for the base class.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Failure carrying a server Result whose status was not 1, handled the same way as the string
     * overload.
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        mTvUnbind.setEnabled(true);
        mTvUnbindOther.setEnabled(true);
        if (isLoaded) {
            loadFailed();
        }
    }

    /**
     * Shows the server's info text when present, otherwise a fixed success text, then fetches the
     * status again so the screen shows the new type.
     */
    @Override
    public void successBind(Result result) {
        if (result != null && UrlStringUtils.allPresent(result.info)) {
            ToastUtils.showTextToast(context, result.info);

        } else {
            ToastUtils.showTextToast(context, "账号绑定成功");
        }
        loadDeviceStatus();
    }
}
