/*
 * Screen for filing a cheating report: the user writes a description, attaches up to three images,
 * picks a cheat type, a time and a location, then submits. Submitting checks these inputs,
 * compresses the images and uploads them through a main-looper Handler that receives each stage's
 * result message. It then passes the uploaded URLs and the other fields to ReportPresenterImpl,
 * whose successReport or failLoad callbacks close the screen or re-enable the submit button. Image
 * removals arrive as IntPair events over EventBus, and picker and location results come back
 * through onActivityResult.
 */
package com.melvovan.special.activities.reportcheating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ImageReportAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.OssEntity;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.CheatType;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.IntPair;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.DeviceUtils;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageCompressManager;
import com.melvovan.special.utils.image.OssUploadManager;
import com.melvovan.special.widget.dialog.DateTimePickerDialog;
import com.melvovan.special.widget.dialog.ReportCheatingDialog;
import com.melvovan.special.widget.edittext.FilterEditText;
import com.melvovan.special.widget.textview.CustomTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上报作弊页面
 */
public class ReportCheatingActivity extends LoadActivity implements ReportCheatContract.ReportView, IndexClickListener, FilterEditText.FinishComposingListener {

    /**
     * Created with the activity itself as the view; createPresenter hands this same instance to
     * the base class, and submitReport rebuilds it only if it is null.
     */
    private ReportPresenterImpl presenter = new ReportPresenterImpl(this);
    @BindView(R.id.list_image_picker)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.et_add_report_des)
    FilterEditText mEtAddReportDes;
    @BindView(R.id.tv_report_type)
    TextView mTvReportType;
    @BindView(R.id.tv_report_time)
    TextView mTvReportTime;
    @BindView(R.id.tv_report_location)
    TextView mTvReportLocation;
    @BindView(R.id.tv_report_anonymously)
    TextView mTvReportAnonymously;

    /**
     * Trimmed description text; refreshed by finishComposing, the toolbar back click and submit,
     * and read by the handler once the upload URLs arrive.
     */
    private String reportContent;
    /**
     * Starts as the formatted text shown in the time row; after a pick in the time dialog it holds
     * epoch seconds as a decimal string.
     */
    private String reportTime;
    /**
     * Copy of imagePaths handed to image compression; the same list is reused and refilled on
     * every submit.
     */
    private ArrayList<String> uploadPaths;//传过去的绝对路径
    private ImageReportAdapter imageAdapter;
    /**
     * Local paths of the chosen images; also drives the add-image check in onClick and the
     * remaining pick count, and is set to null after a successful report.
     */
    private List<String> imagePaths;//List<String> 本地路径
    private ReportCheatingDialog reportTypeDialog;
    /**
     * Chosen cheat type as a string; stays null until one is picked in the type dialog, and
     * submitReport refuses to send without it.
     */
    private String cheatType;
    private DateTimePickerDialog timePickerDialog;

    /**
     * Location sent with the report; loaded from AppPrefs at start and again when the location
     * screen returns OK.
     */
    private double latitude;
    private double longitude;
    private String address;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setCustomView(R.layout.activity_report_cheating);
        // Registered here and unregistered in onDestroy, so the IntPair subscriber only receives
        // events while the screen exists.
        EventBus.getDefault().register(this);
        initToolbar();
        initRecyclerView();
        initViews();
        hide();
        initListeners();
    }

    private void initViews() {
        // The address label is only replaced when a stored address is present; otherwise the
        // layout's text stays.
        latitude = AppPrefs.getLatitude();
        longitude = AppPrefs.getLongitude();
        address = AppPrefs.getAddress();
        if (UrlStringUtils.allPresent(address)) {
            mTvReportLocation.setText(address);
        }
    }

    @Override
    public void reLoad() {
        super.reLoad();
        hide();
    }

    @Override
    protected boolean isShowErrorMessage() {
        return false;
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SignRegionPicker.clearAll(imagePaths, imagePaths);
        if (handler != null) {
            // Removes queued compression and upload result messages so handleMessage does not run
            // for them after the screen is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void initToolbar() {
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText(getString(R.string.report_cheating));
        String nowText = DateHelper.formatMonthDayTime(System.currentTimeMillis());
        mTvReportTime.setText(nowText);
        reportTime = nowText;
    }

    private void initRecyclerView() {
        // Reuses the list if it already exists, emptying it; the adapter is only created once and
        // is reattached on later calls.
        if (imagePaths == null)
            imagePaths = new ArrayList<>();
        else
            imagePaths.clear();
        // Horizontal strip of image thumbnails; item clicks reach this activity through
        // IndexClickListener.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        if (imageAdapter == null)
            imageAdapter = new ImageReportAdapter(this, imagePaths);
        imageAdapter.setListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(imageAdapter);
    }

    private void initListeners() {
        mEtAddReportDes.setOnFinishComposingListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press closes the waiting dialog first.
        dismissWaitingDialog();
        // Back is consumed: with an empty description and no images the screen closes at once,
        // otherwise the exit confirmation is shown. Only the first back event is handled here;
        // held-key repeats go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            String content = mEtAddReportDes.getText().toString().trim();
            if (UrlStringUtils.hasEmptyValue(content) && imagePaths != null && imagePaths.size() == 0) {
                finish();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        final DialogConfig config = new DialogConfig("report_cheating");
        config.setContent(getString(R.string.quit_edit));
        config.setCancelable(true);
        config.setCancelText(getString(R.string.cancel_publish));
        config.setConfirmText(getString(R.string.exit));
        config.setConfirmListener(new DialogConfig.ConfirmListener() {

            @Override
            public void onAction(HoloDialogFragment dialogFragment) {
                // Confirming reports RESULT_CANCELED to the caller and closes without sending.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        config.setCancelListener(new DialogConfig.CancelListener() {

            // Cancelling only closes the dialog and leaves the draft in place.
            @Override
            public void onAction(HoloDialogFragment dialogFragment) {
            }
        });
        showDialogFragment(config);
    }

    /**
     * Checks run in a fixed order (images, type, time, address). The first missing one shows its
     * toast and re-enables the submit button that onViewClicked disabled, so the user can try
     * again.
     */
    private void submitReport(String content) {
        DeviceUtils.hideSoftInput(context, mEtAddReportDes);
        if (imagePaths.size() == 0) {
            ToastUtils.showTextToast(context, getString(R.string.has_not_input_report_picture));
            mTvReportAnonymously.setEnabled(true);
            return;
        } else if (UrlStringUtils.hasEmptyValue(cheatType)) {
            ToastUtils.showTextToast(context, getString(R.string.input_report_type));
            mTvReportAnonymously.setEnabled(true);
            return;
        } else if (UrlStringUtils.hasEmptyValue(reportTime)) {
            ToastUtils.showTextToast(context, getString(R.string.input_report_time));
            mTvReportAnonymously.setEnabled(true);
            return;
        } else if (UrlStringUtils.hasEmptyValue(address)) {
            ToastUtils.showTextToast(context, getString(R.string.input_report_location));
            mTvReportAnonymously.setEnabled(true);
            return;
        }

        if (presenter == null) {
            presenter = new ReportPresenterImpl(this);
        }

        if (imagePaths.size() == 0 && UrlStringUtils.allPresent(content)) {
            showWaitingDialog("举报中...");
            presenter.reportCheat(content, null, cheatType, reportTime, latitude + "", longitude + "");
        } else if (imagePaths.size() > 0) {
            showWaitingDialog("举报中...");
            // uploadPaths gets one null per image and is then overwritten, because
            // Collections.copy needs the target to be at least as long as the source; with two
            // images it becomes [null, null] and then the two paths.
            if (uploadPaths == null) uploadPaths = new ArrayList<>(imagePaths.size());
            else {
                uploadPaths.clear();
            }
            Collections.addAll(uploadPaths, new String[imagePaths.size()]);
            Collections.copy(uploadPaths, imagePaths);
            //进行图片压缩
            ImageCompressManager.create(mContext).compressImages(uploadPaths, handler);
        }
    }


    /**
     * Main-looper handler for compression and upload results. Code 169 carries the compressed
     * files and starts the upload with this same handler, and 171 carries the uploaded URLs and
     * sends the report. Codes 170, 172, 173 and 174 each end the attempt with a failure toast and
     * a re-enabled submit button.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 169:
                    List<File> files = (List<File>) msg.obj;
                    ArrayList<OssEntity> ossEntities = new ArrayList<>(files.size());
                    for (File file : files) {
                        // Each compressed file becomes an upload entry holding its absolute path,
                        // in the same order as the files.
                        ossEntities.add(new OssEntity(4, file.getAbsolutePath()));
                    }
                    OssUploadManager.getInstance().uploadAll(ossEntities, handler);
                    break;
                case 170:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "举报失败,请重新发送", R.drawable.toast_falt);
                    mTvReportAnonymously.setEnabled(true);
                    break;
                case 171:
                    dismissWaitingDialog();
                    ArrayList<String> urls = (ArrayList<String>) msg.obj;
                    // Sends the saved description rather than re-reading the text field, together
                    // with the URLs, type, time and the coordinates as strings.
                    presenter.reportCheat(reportContent, urls, cheatType, reportTime, latitude + "", longitude + "");
                    break;
                case 172:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    mTvReportAnonymously.setEnabled(true);
                    break;
                case 173:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    mTvReportAnonymously.setEnabled(true);
                    break;
                case 174:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    mTvReportAnonymously.setEnabled(true);
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 168 is the request code used by openImagePicker and 169 the one used for the location
        // screen; any other or non-OK result is ignored.
        if (requestCode == 168 && resultCode == Activity.RESULT_OK) {
            // Photos have been successfully obtained
            List<String> picSelectedList = Matisse.obtainPathResult(data);
            if (picSelectedList != null) {
                // New picks are appended to the existing images; the maxSelectable limit from
                // getRemainingPickCount keeps the total at three or fewer.
                imagePaths.addAll(picSelectedList);
                if (imagePaths != null && imagePaths.size() > 0)
                    imageAdapter.setEntities(imagePaths);
                finishComposing();
            }
        } else if (requestCode == 169 && resultCode == Activity.RESULT_OK) {
            // The location screen's result is read back from AppPrefs, not from the returned
            // Intent.
            latitude = AppPrefs.getLatitude();
            longitude = AppPrefs.getLongitude();
            address = AppPrefs.getAddress();
            if (UrlStringUtils.allPresent(address)) {
                mTvReportLocation.setText(address);
            }
        }
    }

    //获取EventBus中IntPair
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair intPair) {
        if (intPair != null) {
            // first is the image index and second the action; only action 2 is handled, which
            // removes that image.
            int toType = intPair.second;
            int itemIndex = intPair.first;
            // imagePaths is repointed to the adapter's list, so both refer to the same entries
            // after the removal.
            imagePaths = imageAdapter.getEntities();
            if (imagePaths != null) {
                int size = imagePaths.size();
                switch (toType) {
                    case 2:
                        // An out-of-range index skips the removal, but the list is still redrawn.
                        if (itemIndex >= 0 && itemIndex < size)
                            imagePaths.remove(itemIndex);
                        imageAdapter.notifyDataSetChanged();
                        break;
                }
            }
            finishComposing();
        }
    }

    @Override
    public void onClick(int index) {
        // An index equal to the image count, one past the last image, opens the picker; any other
        // index opens the image pager for that image.
        if (index == getImageCount())
            openImagePicker();
        else {
            ActivityNavigator.showImagePagerForDelete(context, imagePaths, index);//context为上下文对象
        }
    }

    @Override
    public void finishComposing() {
        // Called by the edit text when composing ends and after images are added or removed; keeps
        // reportContent in step with the text field.
        reportContent = mEtAddReportDes.getText().toString().trim();
        if (UrlStringUtils.hasEmptyValue(reportContent) && imagePaths != null && imagePaths.size() == 0) {
        }
    }

    private void openImagePicker() {
        // Launched with request code 168, which onActivityResult handles; maxSelectable limits
        // this pick to the slots still free.
        Matisse.from(mActivity)
                .choose(MimeType.ofImageNormal(), false)// 选择 mimeType 的类型
                .countable(true)
                .maxSelectable(getRemainingPickCount())// 选择的最大数量
                .addFilter(new com.zhihu.matisse.filter.SizeFilter(128, 128, 8192, 8192, 0, 52428800))
                .capture(false)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)// 缩放比例
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(168);
    }

    private int getImageCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    // 最多可选3张，返回还能选择的数量
    private int getRemainingPickCount() {
        int count = 0;
        if (imagePaths != null) {
            // Three minus the current count, never negative: one image gives 2, and three or more
            // give 0. A null list also gives 0.
            int remaining = 3 - imagePaths.size();
            if (remaining >= 0) {
                count = remaining;
            }
        }
        return count;
    }

    @Override
    public void successReport(Result result) {
        // Success clears the chosen images and closes the screen.
        ToastUtils.showNormalImageToast(context, "举报成功", R.drawable.found_toast_ok);
        mTvReportAnonymously.setEnabled(true);
        if (imagePaths != null) {
            imagePaths.clear();
            imagePaths = null;
        }
        dismissWaitingDialog();
        finish();
    }

    @Override
    public void failLoad(String errorMsg) {
        // Both failure callbacks hide the loading view, show the failure toast, re-enable the
        // submit button and close the waiting dialog, leaving the draft for a retry.
        super.failLoad(errorMsg);
        hide();
        ToastUtils.showNormalImageToast(context, "举报失败", R.drawable.toast_falt);
        mTvReportAnonymously.setEnabled(true);
        dismissWaitingDialog();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        hide();
        ToastUtils.showNormalImageToast(context, "举报失败", R.drawable.toast_falt);
        mTvReportAnonymously.setEnabled(true);
        dismissWaitingDialog();
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.rl_report_type, R.id.rl_report_time,
            R.id.rl_report_location, R.id.tv_report_anonymously})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                // The toolbar back button applies the same empty-draft rule as the hardware back
                // key.
                reportContent = mEtAddReportDes.getText().toString().trim();
                if (UrlStringUtils.hasEmptyValue(reportContent) && imagePaths != null && imagePaths.size() == 0) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.rl_report_type:
                showCheatTypeDialog();
                break;
            case R.id.rl_report_time:
                showTimePicker();
                break;
            case R.id.rl_report_location:
                // Location is chosen on a separate screen; its OK result reloads the stored
                // location in onActivityResult.
                startActivityForResult(new Intent(this, SelectLocationActivity.class), 169);
                break;
            case R.id.tv_report_anonymously:
                // The network is checked before the button is disabled, so an offline tap leaves
                // it enabled with nothing to undo.
                if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    ToastUtils.showTextToast(mActivity, getResString(R.string.no_network));
                    return;
                }
                // Stays disabled until validation fails, an upload step fails or the presenter
                // reports back, which blocks a second submission while one is running.
                mTvReportAnonymously.setEnabled(false);
                reportContent = mEtAddReportDes.getText().toString().trim();
                submitReport(reportContent);
                break;
        }
    }

    //显示时间滚轮
    private void showTimePicker() {
        // Created once on first use and preset from the current hour and minute; later taps reuse
        // the same dialog.
        if (timePickerDialog == null) {
            timePickerDialog = new DateTimePickerDialog(this);
            timePickerDialog.setSelection(0, DateUtils.currentHour(), DateUtils.currentMinute());
            timePickerDialog.setListener(new DateTimePickerDialog.OnDateTimeSelectedListener() {
                @Override
                public void onDateTimeSelected(String selected) {
                    if (!TextUtils.isEmpty(selected)) {
                        mTvReportTime.setText(selected);
                        // The label keeps the picked text, while reportTime stores it converted to
                        // epoch seconds.
                        reportTime = parseTimeToSeconds(selected) + "";
                    }
                }
            });
        }
        timePickerDialog.show();
    }

    //将选择的时间转换为秒数
    private long parseTimeToSeconds(String selected) {
        // (int)(Math.random() * 59) yields a whole number from 0 to 58, which is used as the
        // seconds.
        int randomSec = (int) (Math.random() * 59);
        // Each 月 and 日 in the selection becomes a slash and the current year is put in front,
        // giving a year/month/day/ hour:minute:seconds string for the Date(String) parser.
        String date = DateHelper.getCurrentYear() + "/" + (selected + ":" + randomSec).replace("月", "/").replace("日", "/");
        Date specifyTime = new Date(date);
        // Milliseconds are divided by 1000 to give whole epoch seconds.
        return specifyTime.getTime() / 1000L;
    }

    /**
     * 显示举报类型dialog
     */
    private void showCheatTypeDialog() {
        // Cheat types come from the logged-in user's details as a JSON list; without user details
        // the dialog is built with no types set.
        UserDetails mUserDetails = UserState.getInstance().getUserDetails();
        List<CheatType> mCheatTypes = null;
        if (mUserDetails != null) {
            String cheatTypeStr = mUserDetails.cheatTypeStr;
            mCheatTypes = GsonUtils.getGson().fromJson(cheatTypeStr, new TypeToken<List<CheatType>>() {
            }.getType());
        }
        // The dialog and its types are set only on first creation, so later calls parse the JSON
        // but do not reapply it.
        if (reportTypeDialog == null) {
            reportTypeDialog = new ReportCheatingDialog(mActivity);
            if (mCheatTypes != null) {
                reportTypeDialog.setCheatTypes(mCheatTypes);
            }
            reportTypeDialog.setOnCheatTypeSelectedListener(new ReportCheatingDialog.OnCheatTypeSelectedListener() {
                @Override
                public void onSelected(CheatType selected) {
                    mTvReportType.setText(selected.reason);
                    // The label shows the reason text, and cheatType stores the numeric type as a
                    // string.
                    cheatType = selected.type + "";
                }
            });
        }
        // Tapping the row toggles the dialog: an open dialog is closed, and a closed one is shown
        // unless the activity is finishing.
        if (reportTypeDialog != null && reportTypeDialog.isShowing()) {
            reportTypeDialog.dismiss();
        } else if (!mActivity.isFinishing()) {//判断Activity是否存活。
            reportTypeDialog.show();
        } else {
            reportTypeDialog.dismiss();
        }
    }
}
