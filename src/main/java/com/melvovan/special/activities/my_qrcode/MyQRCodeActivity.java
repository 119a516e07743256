/*
 * Shows the signed-in user's QR code at full screen brightness and lets them save it or scan
 * another user's code. On create it asks MyQRCodePresenter for the code, and the presenter answers
 * through successGetQRCode or one of the failLoad overloads, which switch the LoadActivity base
 * between its loaded and failed states. A long press on the code offers to save a capture of the
 * whole card, named after the uid from the last response. The toolbar's right icon requests the
 * camera permission and opens the scanner. onActivityResult then decrypts the scanned text to find
 * a user id and opens that user's page.
 */
package com.melvovan.special.activities.my_qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.melvovan.lp_base.uitls.StatusBarUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.scan_cabinet_qrcode.ScanCabinetQRCodeActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.MyQRCode;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.jni.JNIUtils;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.BitmapSaver;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.QrCodeUtils;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.dialog.SingleOperationDialog;

import java.io.File;

public class MyQRCodeActivity extends LoadActivity implements MyQRCodeContract.View {

    @BindView(R.id.imageview_qrcode)
    ImageView imageviewQrcode;
    @BindView(R.id.imageview_avatar)
    ImageView imageviewAvatar;
    @BindView(R.id.textview_realname)
    TextView textviewRealname;
    @BindView(R.id.textview_student_num)
    TextView textviewStudentNum;
    @BindView(R.id.linearlayout_root_view)
    LinearLayout rootView;
    /**
     * Built when the field is initialised and handed to the base class through createPresenter, so
     * it exists before onCreate calls loadQrCode.
     */
    private MyQRCodePresenter presenter = new MyQRCodePresenter(this);
    /**
     * uid from the most recent successful load, used as the saved file name. It stays 0 until a
     * response arrives, so a save made before that uses the name 0.jpg.
     */
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        // Sets brightness to the maximum of 1f while the code is on screen; onDestroy hands
        // control back with -1.
        setWindowBrightness(context, 1f);
        setCustomView(R.layout.activity_my_qrcode);
        initViews();
        loadQrCode();
    }

    private void initViews() {
        // The title bar, divider and back arrow are recoloured to the dark background so the white
        // title and icons stay visible.
        getTitleBarManager().setActionBarBackground(R.color.black2c2e33).setTitleBackground(R.color.black2c2e33);

        titleText.setText("我的二维码");

        divider.setBackgroundResource(R.color.black2c2e33);
        titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
        backImage.setImageResource(R.drawable.nav_arrow_white);

        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.dt_skan_white);

        // A long press on the code image, and only there, opens the save dialog.
        imageviewQrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveImageDialog();
                return false;
            }
        });
    }


    /**
     * screenBrightness runs from 0 to 1, and a negative value drops the override so the system
     * setting applies again. The change affects only this window and takes hold when setAttributes
     * is called.
     */
    private void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * Created on first use and reused afterwards, so the listener is attached once.
     */
    private SingleOperationDialog saveImageDialog;

    private void showSaveImageDialog() {
        if (saveImageDialog == null) {
            saveImageDialog = new SingleOperationDialog(context);
            saveImageDialog.setListener(new SingleOperationDialog.OperationListener() {
                @Override
                public void onDelete() {
                    if (FileUtils.fileExists(StorageUtils.getPicturesDir() + File.separator + userId + ".jpg")) {
                        showPicExistDialog();
                    } else {
                        saveQrCodeImage();
                    }
                }
            });
            saveImageDialog.setText(context.getString(R.string.save_image));
        }
        // Works as a toggle: a long press while the dialog is open closes it, and a finishing
        // activity never shows it.
        if (saveImageDialog != null && saveImageDialog.isShowing()) {
            saveImageDialog.dismiss();
        } else {
            if (!context.isFinishing()) {
                saveImageDialog.show();
            } else {
                saveImageDialog.dismiss();
            }
        }

    }

    private void showPicExistDialog() {
        // Confirming saves again under the same name; dismissing the dialog leaves the existing
        // file alone.
        DialogConfig config = new DialogConfig("pic_exist");
        config.setContent(getString(R.string.pic_exist));
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment holoDialogFragment) {
                saveQrCodeImage();
            }
        });
        showDialogFragment(config);
    }

    private void saveQrCodeImage() {
        // Captures the whole root layout, so the saved image holds the avatar, name and number
        // along with the code.
        Bitmap bitmap = ViewCaptureUtils.captureView(rootView);
        String path = BitmapSaver.saveBitmapAndBroadcast(MyQRCodeActivity.this, bitmap, userId + ".jpg");
        // An empty path from the saver signals failure; on success the path is put into the
        // message's format placeholder.
        if (!TextUtils.isEmpty(path)) {
            showToast(String.format(context.getString(R.string.success_save_pic), path));
        } else {
            showToast(getString(R.string.fail_save_pic));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        setWindowBrightness(context, -1f);
        // Dismisses the dialog if it is still showing, so it is not left attached to a destroyed
        // activity.
        if (saveImageDialog != null && saveImageDialog.isShowing()) {
            saveImageDialog.dismiss();
        }
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        loadFailed();
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        loadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void loadQrCode() {
        // Builds a new presenter if the field has been cleared, before each fetch.
        if (presenter == null) {
            presenter = new MyQRCodePresenter(this);
        }
        presenter.fetchQrCode();
    }

    @Override
    public void reLoad() {
        // Retry from the failed state: the base class runs first, then the code is fetched again.
        super.reLoad();
        loadQrCode();
    }


    @Override
    public void successGetQRCode(MyQRCode myQRCode) {
        // Marks the load successful before filling the views, even when the response body is null.
        loadSuccess();

        showQrCodeInfo(myQRCode);
    }

    private void showQrCodeInfo(MyQRCode myQRCode) {
        // A null body leaves the views empty and userId unchanged.
        if (myQRCode != null) {
            userId = myQRCode.uid;
            LogUtils.log("二维码内容：" + myQRCode.qrcode_info);
            // The bitmap is a 335dp square converted to pixels, for example 1005 by 1005 pixels at
            // a density of 3. If no bitmap is produced, the image view keeps its current content.
            int width = DisplayUtils2.dpToPx(335.0F);
            int height = width;
            Bitmap bitmap = QrCodeUtils.createQrCode(myQRCode.qrcode_info, width, height);
            if (bitmap != null) {
                imageviewQrcode.setImageBitmap(bitmap);
            }
            UserDetails user = UserState.getInstance().getUserDetails();
            // A student_status of 2 shows the real name with a numbered label: a staff number for
            // role 2, otherwise a student number. Any other status shows the nickname and the uid.
            if (user.student_status == 2) {
                textviewRealname.setText("姓名:" + myQRCode.name);
                if(user!=null && user.role==2){
                    textviewStudentNum.setText("工号:" + myQRCode.student_num);
                }
                else{
                    textviewStudentNum.setText("学号:" + myQRCode.student_num);
                }
            } else {
                textviewRealname.setText("昵称:" + myQRCode.nickname);
                textviewStudentNum.setText("ID:" + myQRCode.uid);
            }
            ImageLoader.displayAvatar(myQRCode.avatar, imageviewAvatar);
        }
    }

    @OnClick(R.id.default_tool_bar_imageView_right)
    public void onViewClicked() {
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        // Only onFinish acts: it opens the scanner with the MY_QRCODE mode. Deny, grant and close
        // events are ignored.
        PermissionHelper.create().setPermissions("android.permission.CAMERA").request(new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onFinish() {
                ActivityNavigator.launchScanCabinet(context, ScanCabinetQRCodeActivity.MY_QRCODE);
            }

            @Override
            public void onDeny(String permission, int position) {
            }

            @Override
            public void onGuarantee(String permission, int position) {
            }

            @Override
            public void onClose() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes other than the ZXing integrator's,
        // and such results go to the superclass. An empty content, such as a cancelled scan, does
        // nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String originalString = result.getContents();
            if (!TextUtils.isEmpty(originalString)) {
                try {
                    String signature = AppContext.getAppSignature();
                    // The scanned text is decrypted with the app's signing signature under the
                    // QR_CODE type.
                    String idString = JNIUtils.myDecrypt(signature, originalString, "QR_CODE", AppPrefs.getEmptyString());
                    // Drops the first and last characters, so a 10-character result keeps
                    // characters 1 to 8. A result shorter than 2 characters throws, and the catch
                    // below handles it.
                    String jsonString = idString.substring(1, idString.length() - 1);
                    if (!TextUtils.isEmpty(jsonString)) {
                        //获取到了学生的id
                        String[] innerSep = jsonString.split("\\|");
                        if (innerSep != null) {
                            long userId = Long.parseLong(innerSep[0]);
                            ActivityNavigator.openUserCenter(context, userId);
                        } else {
                            showToast(getString(R.string.not_support_this_qrcode));
                        }
                    } else {
                        showToast(getString(R.string.not_support_this_qrcode));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.not_support_this_qrcode));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
