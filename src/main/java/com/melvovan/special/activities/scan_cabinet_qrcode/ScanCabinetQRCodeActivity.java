/*
 * Scans a QR code with the camera and acts on it according to the entrance extra: for MY_QRCODE
 * and CIRCLE the text is decrypted into a user id whose page is opened, and for CABINET a numeric
 * code is cut out and the cabinet status screen is opened. CaptureManager drives the
 * DecoratedBarcodeView and follows the activity's pause, resume, save and destroy calls. Each
 * result pauses capture first; failure paths show a toast and call resumeScannerDelayed, while
 * success paths leave capture paused. A gallery image picked through Matisse is decoded by
 * scanningImage and rgb2YUV, then handled like a MY_QRCODE scan.
 */
package com.melvovan.special.activities.scan_cabinet_qrcode;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.cabinet_status.CabinetStatusActivity;
import com.melvovan.special.activities.input_cabinet_number.InputCabinetNumberActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.eventbus.SuccessOpenCabinet;
import com.melvovan.special.jni.JNIUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.SpannableStringUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.CustomViewfinderView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanCabinetQRCodeActivity extends LoadActivity implements DecoratedBarcodeView.TorchListener {

    /**
     * Intent extra key holding MY_QRCODE, CABINET or CIRCLE; onCreate falls back to CIRCLE when
     * the extra is missing.
     */
    public final static String ENTRANCE = "entrance";
    public final static int MY_QRCODE = 1;
    public final static int CABINET = 2;
    public final static int CIRCLE = 3;

    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView mDBV;//二维码扫描库
    @BindView(R.id.default_tool_bar_textview_title)
    TextView defaultToolBarTextViewTitle;//标题textview
    @BindView(R.id.tv_input_cabinet_number_tips)
    TextView tvInputCabinetNumberTips;//提示输入编号
    @BindView(R.id.zxing_viewfinder_view)
    CustomViewfinderView customViewfinderView;//二维码扫描框

    private Bundle savedState;
    /**
     * Holds the gallery image from decoding until it is recycled in scanningImage's finally block.
     */
    private Bitmap scannedBitmap;
    private CaptureManager captureManager;
    //当前入口
    private int entranceType;
    //提示的文字
    private String tipMessage;
    //是否打开灯光
    private boolean torchOn = false;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_scan_cabinet_qrcode);
        // Registered here and unregistered in onDestroy, so the SuccessOpenCabinet subscriber
        // stays active for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        hide();

        intent = getIntent();
        entranceType = intent.getIntExtra(ENTRANCE, CIRCLE);
        // Reads entranceType, so it has to run after the extra is read.
        initViewfinderForEntrance();

        savedState = savedInstanceState;
        captureManager = new CaptureManager(this, mDBV);
        // Lets CaptureManager read its options from the launching intent and from the saved
        // bundle.
        captureManager.initializeFromIntent(intent, savedState);

        initViews();

        // Sets the starting failure text; barcodeResult chooses it again for each scan.
        switch (entranceType) {
            case MY_QRCODE:
            case CIRCLE:
                tipMessage = getString(R.string.nothing_found);
                break;
            case CABINET:
                tipMessage = getString(R.string.not_find_cabinet_info);
                break;
            default:
        }


    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        //add listeners
        mDBV.setTorchListener(this);
        captureManager.decode();
        mDBV.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Pausing first stops the camera from delivering more results while this one is
                // handled; each path below either schedules a resume or opens another screen.
                if (captureManager != null) {
                    captureManager.onPause();
                }
                // A null result gets the entrance-specific failure text and a delayed retry.
                if (result == null) {
                    switch (entranceType) {
                        case MY_QRCODE:
                        case CIRCLE:
                            tipMessage = getString(R.string.nothing_found);
                            break;
                        case CABINET:
                            tipMessage = getString(R.string.not_find_cabinet_info);
                            break;
                    }
                    ToastUtils.showTextToast(activity, tipMessage);
                    resumeScannerDelayed();
                } else {
                    LogUtils.log(result.getText() + "");
                    String resultText = result.getText();
                    switch (entranceType) {
                        case MY_QRCODE://处理二维码信息
                        case CIRCLE:
                            handleQRCode(resultText);
                            break;
                        case CABINET:
                            handleCabinetNumber(resultText);
                            break;
                    }
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    /**
     * 处理柜子编号
     */
    private void handleCabinetNumber(String resultText) {
        // Texts of three characters or fewer are rejected before any substring is taken.
        if (!TextUtils.isEmpty(resultText) && resultText.length() > 3) {
            // Takes the text starting two characters after the last '/' and stops before the final
            // character. Example: "ab/c1234;" has its last '/' at 2, so start = min(4, 8) = 4 and
            // end = 8, giving "1234". With no '/' the start is 1, and the min keeps the start
            // inside the text.
            String cabinetCode = resultText.substring(Math.min(resultText.lastIndexOf('/') + 2, resultText.length() - 1), resultText.length() - 1);
            // Only a code that passes the digit check goes on; anything else gets the cabinet
            // failure toast and a delayed retry.
            if (!UrlStringUtils.isDigits(cabinetCode)) {
                tipMessage = getString(R.string.not_find_cabinet_info);
                ToastUtils.showTextToast(activity, getString(R.string.not_find_cabinet_info));
                resumeScannerDelayed();
            } else {
                //判断是否联网
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showTextToast(activity, getString(R.string.no_network));
                    resumeScannerDelayed();
                } else {
                    // No resume is scheduled here; capture restarts through onResume when the user
                    // comes back to this screen.
                    openCabinetStatus(cabinetCode);//打开对应的柜子
                }
            }
        } else {
            tipMessage = getString(R.string.not_find_cabinet_info);
            ToastUtils.showTextToast(activity, tipMessage);
            resumeScannerDelayed();
        }
    }

    /**
     * 分析二维码
     */
    private void handleQRCode(String resultText) {
        if (!TextUtils.isEmpty(resultText)) {
            try {
                // Decryption runs in native code keyed by the app signature; any exception from
                // it, from the substring or from the number parse lands in the catch below.
                String decryptResult = JNIUtils.myDecrypt(AppContext.getAppSignature(), resultText, "QR_CODE", AppPrefs.getEmptyString());
                // Drops the first and last characters; a result shorter than two characters throws
                // here and is caught.
                decryptResult = decryptResult.substring(1, decryptResult.length() - 1);
                if (!TextUtils.isEmpty(decryptResult)) {
                    String[] split = decryptResult.split("\\|");
                    if (split != null) {
                        // The first '|' field must parse as a long user id, otherwise
                        // NumberFormatException sends control to the catch.
                        long userId = Long.parseLong(split[0]);
                        ActivityNavigator.openUserCenter(activity, userId);
                        // The scanner closes once the user page is opened, so no resume is needed
                        // on this path.
                        finish();
                    } else {
                        showToast(getString(R.string.not_support_this_qrcode));//不识别此二维码
                        resumeScannerDelayed();
                    }
                } else {
                    showToast(getString(R.string.can_not_scan_this_qrcode));//扫描不了此二维码
                    resumeScannerDelayed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.not_support_this_qrcode));//不识别此二维码
                resumeScannerDelayed();
            }
        } else {
            showToast(getString(R.string.can_not_scan_this_qrcode));//扫描不了此二维码
            resumeScannerDelayed();
        }
    }

    /**
     * init viewFinderView
     */
    private void initViewfinderForEntrance() {
        // Sets the texts, the tip visibility and the right toolbar action for each entrance; only
        // CABINET shows the tip that leads to number entry, and only CABINET hides the gallery
        // button.
        switch (entranceType) {
            case MY_QRCODE:
                defaultToolBarTextViewTitle.setText("");
                tvInputCabinetNumberTips.setVisibility(View.GONE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText("");
                customViewfinderView.setMsg("对准个人二维码");
                break;
            case CABINET:
                defaultToolBarTextViewTitle.setText("");
                tvInputCabinetNumberTips.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.GONE);
                // Two-colour tip: the question in white, the tappable prompt in the theme colour.
                tvInputCabinetNumberTips.setText(new SpannableStringUtils.SpannableBuilder()
                        .append("扫码不成功？").setForegroundColor(ContextCompat.getColor(this, R.color.white))
                        .append("输入编号开柜").setForegroundColor(ContextCompat.getColor(this, R.color.theme_color))
                        .create());
                customViewfinderView.setMsg("对准柜子二维码");
                break;
            case CIRCLE:
                defaultToolBarTextViewTitle.setText("");
                tvInputCabinetNumberTips.setVisibility(View.GONE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText("");
                customViewfinderView.setMsg("对准二维码扫描");
                break;
        }
        customViewfinderView.setCabinetTipShow(true);
    }

    @Override
    public void onTorchOn() {
        torchOn = true;
    }

    @Override
    public void onTorchOff() {
        torchOn = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Capture follows the activity's lifecycle; resumeScannerDelayed checks the lifecycle too,
        // so it cannot restart capture while the activity is paused.
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the first chance at each key event; keys it does not consume go to
        // the default handling.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * 继续扫描 延迟三秒
     */
    private void resumeScannerDelayed() {
        // Runs on the main thread after 3000 ms; if the activity has been paused in the meantime
        // the resume is skipped and onResume restarts capture later.
        tvInputCabinetNumberTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (captureManager != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    captureManager.onResume();
                }
            }
        }, 3000);
    }

    //开柜
    private void openCabinetStatus(String cabinetCode) {
        // The code travels as the cabinet_code extra; this screen stays open until a
        // SuccessOpenCabinet event finishes it.
        Intent intent = new Intent(this, CabinetStatusActivity.class);
        intent.putExtra("cabinet_code", cabinetCode);
        startActivity(intent);
    }

    @OnClick({R.id.dbv_custom, R.id.default_tool_bar_text_right, R.id.tv_input_cabinet_number_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dbv_custom:
                // A tap on the scanner view toggles the torch and swaps the viewfinder icon;
                // torchOn itself changes only when the torch callbacks fire.
                if (torchOn) {
                    mDBV.setTorchOff();
                    customViewfinderView.setIcon(R.drawable.skan_sdt_off);
                } else {
                    mDBV.setTorchOn();
                    customViewfinderView.setIcon(R.drawable.skan_sdt_on);
                }
                break;
            case R.id.default_tool_bar_text_right:
                // Opens the picker for a single image with request code 7, which onActivityResult
                // matches.
                Matisse.from(activity)
                        .choose(MimeType.ofImageNormal(), false)
                        .capture(false)
                        .countable(false)
                        .maxSelectable(1)
                        .capture(false)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                        .forResult(7);
                break;
            case R.id.tv_input_cabinet_number_tips:
                // The tip is visible only for CABINET, and only that entrance opens manual number
                // input.
                switch (entranceType) {
                    case CABINET:
                        startActivity(new Intent(this, InputCabinetNumberActivity.class));
                        break;
                }
                break;
        }
    }

    //接收从相册获取的二维码path
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns before Matisse is asked for paths.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 7:
                List<String> pathList = Matisse.obtainPathResult(data);
                if (!SignRegionPicker.isEmpty(pathList)) {
                    // Only the first path is used, matching maxSelectable(1); a gallery code
                    // always goes through handleQRCode, whatever the entrance.
                    com.google.zxing.Result result = scanningImage(pathList.get(0));
                    if (result != null) {
                        handleQRCode(result.getText());
                    } else {
                        showToast(getString(R.string.can_not_scan_this_qrcode));
                    }
                } else {
                    ToastUtils.showTextToast(activity, "");
                }
                break;
        }

    }

    /**
     * 解析本地二维码图片
     */
    public com.google.zxing.Result scanningImage(String path) {
        // Returns null for an empty path, an unreadable file, or an image in which no code is
        // found.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode the first decode only fills outWidth and outHeight; its bitmap is
        // replaced by the second decode.
        options.inJustDecodeBounds = true; // 先获取原大小
        scannedBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // Aims for an image about 200 pixels tall. Example: 1000 pixels give 1000 / 200 = 5, and
        // anything under 200 gives 0, which becomes 1, meaning no downscaling.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        scannedBitmap = BitmapFactory.decodeFile(path, options);

        if (scannedBitmap == null) {
            return null;
        }

        // Wraps the bytes from rgb2YUV with the crop set to the whole image and without mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rgb2YUV(scannedBitmap), scannedBitmap.getWidth(),
                scannedBitmap.getHeight(), 0, 0, scannedBitmap.getWidth(),
                scannedBitmap.getHeight(), false);

        // HybridBinarizer turns luminance into black and white before MultiFormatReader tries each
        // format it supports.
        BinaryBitmap bitmap1 = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));

        try {
            return new MultiFormatReader().decode(bitmap1);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not a code is found, so the bitmap must not be used after this
            // method returns.
            scannedBitmap.recycle();
        }
        return null;
    }

    /**
     * YUV420
     */
    public byte[] rgb2YUV(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixels[] = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int j = 0, yuvi = 0;
        int red, green, blue;
        int Y, U, V;
        // Sized for planar YUV 4:2:0: width*height luminance bytes plus half as many again for
        // chroma. Example: 100x80 gives 8000 + 4000 = 12000 bytes.
        byte[] yuv = new byte[width * height * 3 / 2];

        // -----Get Y , U, V
        for (int i = 0; i < height; i++) {
            for (int itemp = 0; itemp < width; itemp++, j++, yuvi++) {
                int clr = pixels[j];
                // Alpha is masked off; the three remaining bytes are read from low to high as the
                // three colour channels.
                clr = clr & 0x00ffffff;

                red = (clr) & 0xff;
                green = (clr >> 8) & 0xff;
                blue = (clr >> 16) & 0xff;

                // R,G,B range from 0 to 255, Y range from 16 to 235,
                // U V range from 16 to 240.
                Y = ((66 * red + 129 * green + 25 * blue + 128) >> 8) + 16;
                U = ((-38 * red - 74 * green + 112 * blue + 128) >> 8) + 128;
                V = ((112 * red - 94 * green - 18 * blue + 128) >> 8) + 128;

                // For channel values 0..255 the formula gives 16 for black and 235 for white:
                // ((66+129+25)*255 + 128) >> 8 = 219, plus 16.
                if (Y < 16)
                    Y = 16;
                else if (Y > 255)
                    Y = 255;

                // Only the luminance plane is written and the rest of the array stays zero;
                // PlanarYUVLuminanceSource reads just these first width*height bytes.
                yuv[yuvi] = (byte) Y;
            }
        }
        return yuv;
    }


    /**
     * Delivered on the main thread and closes the scanner once a cabinet has been opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessOpenCabinet event) {
        finish();
    }
}
