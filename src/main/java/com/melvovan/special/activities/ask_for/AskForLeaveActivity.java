/*
 * Collects a request made of a type picked from a bottom dialog, a free-text reason, start and end
 * times from two date-time pickers, and pictures from the camera or the Matisse gallery, then
 * sends it through AskForSubmitPresenter. With no pictures the presenter is called straight away.
 * With pictures, the paths are copied and handed to ImageCompressManager together with handler,
 * and the handler's cases go on to OssUploadManager and then to the presenter. picPaths is filled
 * by activity results and trimmed by IntPair events from EventBus. The submit button is disabled
 * on click, and the failure paths and successAskFor turn it back on.
 */
package com.melvovan.special.activities.ask_for;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fullscreenlibs.InputMethodWatcher;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.ask_for_detail_student.AskForDetailStudentActivity;
import com.melvovan.special.activities.ask_for_record.AskForRecordActivity;
import com.melvovan.special.adapter.ImageAskForAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.AskForLeaveDetail;
import com.melvovan.special.entity.OssEntity;
import com.melvovan.special.entity.response.OptionType;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.IntPair;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.DeviceUtils;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.image.ImageCompressManager;
import com.melvovan.special.utils.image.OssUploadManager;
import com.melvovan.special.widget.dialog.AskForDateTimePickerDialog;
import com.melvovan.special.widget.dialog.BottomOptionDialog;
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
 * Implementing IndexClickListener routes taps from the picture adapter to onClick(int), and
 * FinishComposingListener lets the reason box call finishComposing.
 */
public class AskForLeaveActivity extends LoadActivity implements AskForContract.AskForView, IndexClickListener, FilterEditText.FinishComposingListener {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;

    @BindView(R.id.list_image_picker)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_submit_ask_for)
    TextView mTvSubmitAskFor;
    @BindView(R.id.tv_ask_for_type)
    TextView mTvAskForType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    //请假类型
    private String type;
    //请假原因
    private String reason;
    /*必选参数*/
    private long startTime;
    /*必选参数*/
    private long endTime;

    /**
     * Local paths of the chosen pictures, passed to the adapter in initRecyclerView and reassigned
     * from adapter.getImages() on each IntPair event; when it is empty and the reason is blank,
     * back leaves without a prompt.
     */
    private List<String> picPaths;
    /**
     * Built with this activity as its view at field initialisation, before onCreate runs, and
     * handed to the base class by createPresenter.
     */
    private AskForSubmitPresenter presenter = new AskForSubmitPresenter(this);
    private Context context;
    /**
     * A separate list that is reused across submits and holds the paths handed to the compressor.
     */
    private ArrayList<String> submitPicPaths;
    private ImageAskForAdapter imageAdapter;
    @BindView(R.id.et_add_ask_for_des)
    FilterEditText mEtAddAskForDes;
    /**
     * Both pickers are created on first open and then reused, so a later open shows the same
     * dialog with its listener already set.
     */
    private AskForDateTimePickerDialog startTimePicker;
    private AskForDateTimePickerDialog endTimePicker;


    /**
     * Read from the "course_id" extra and forwarded to the presenter, the record screen and the
     * detail screen; it stays null when the intent has no extras.
     */
    private String courseId;


    private BottomOptionDialog optionDialog;
    /**
     * 1 means the option dialog offers request types, 2 means it offers picture sources; set
     * before showOptionDialog and read again inside its listener.
     */
    private int pickMode = 1;
    /**
     * Target for the camera's output, replaced each time the picture-source dialog is built, and
     * read back when the camera result arrives.
     */
    private File photoFile;


    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setCustomView(R.layout.activity_ask_for);
        // Registered here and unregistered in onDestroy, so IntPair events reach onEventMainThread
        // only while the activity is alive.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            courseId = intent.getStringExtra("course_id");
        }
        initViews();
        initRecyclerView();
        loadSuccess();
        initListeners();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        hide();
    }

    private void initViews() {
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText(getString(R.string.ask_for_apply));
        this.rightText.setVisibility(View.VISIBLE);
        this.rightText.setText(getString(R.string.apply_record));
        // 0 marks both times as unset; submit rejects any value at or below 0 until a picker
        // stores seconds since the epoch.
        endTime = 0;
        startTime = 0;
        mTvAskForType.setText("请选择");
        tvStartTime.setText("请选择");
        tvEndTime.setText("请选择");
    }

    /**
     * Reuses an existing list and adapter when present, clearing the list in place rather than
     * replacing it, and lays the pictures out in one horizontal row.
     */
    private void initRecyclerView() {
        if (null == picPaths) {
            picPaths = new ArrayList<>();
        } else {
            picPaths.clear();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        if (null == imageAdapter) {
            imageAdapter = new ImageAskForAdapter(this, picPaths);
        }
        // Set on every call, so taps on the images reach onClick(int) even when the adapter was
        // reused.
        imageAdapter.setListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(imageAdapter);
    }

    private void initListeners() {
        mEtAddAskForDes.setOnFinishComposingListener(this);
        InputMethodWatcher.watch(this, new InputMethodWatcher.Callback() {
            @Override
            public void inputMethodCallBack(final int i, final boolean b) {
            }
        });
    }

    /**
     * Only the first back event, with repeat count 0, is handled here, and it always returns true;
     * every other key is passed to super, and its result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only back, so any key press closes a visible waiting dialog.
        dismissWaitingDialog();
        boolean success = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            String des = mEtAddAskForDes.getText().toString().trim();
            if (UrlStringUtils.hasEmptyValue(des) && picPaths != null && picPaths.size() == 0) {
                finish();
            } else {
                showQuitDialog();
            }
        } else {
            success = super.onKeyDown(keyCode, event);
        }
        return success;
    }

    private void showQuitDialog() {
        DialogConfig dialogConfig = new DialogConfig("report_cheating");
        dialogConfig.setSubTitle(getString(R.string.quit_edit));
        dialogConfig.setCancelable(true);
        dialogConfig.setCancelText(getString(R.string.cancel_publish));
        dialogConfig.setConfirmText(getString(R.string.exit));
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment fragment) {
                // The caller receives RESULT_CANCELED before the screen closes; the cancel
                // listener below does nothing, so cancelling keeps the form as it is.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        dialogConfig.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment fragment) {
            }
        });
        showDialogFragment(dialogConfig);
    }

    /**
     * Checks the type, then the reason, then both times; the first failure shows a toast, turns
     * back on the button that onViewClicked disabled, and returns without calling the presenter.
     */
    private void submit(String des) {
        DeviceUtils.hideSoftInput(context, mEtAddAskForDes);
        if (UrlStringUtils.hasEmptyValue(type)) {
            ToastUtils.showTextToast(context, this.getString(R.string.input_ask__for_type));
            mTvSubmitAskFor.setEnabled(true);
            return;
        }

        if (UrlStringUtils.hasEmptyValue(des)) {
            ToastUtils.showTextToast(context, this.getString(R.string.input_ask__for_reason));
            mTvSubmitAskFor.setEnabled(true);
            return;
        }
        if (startTime <= 0 || endTime <= 0) {
            ToastUtils.showTextToast(context, this.getString(R.string.input_time));
            mTvSubmitAskFor.setEnabled(true);
            return;
        }
        // With no pictures the request is sent at once with a null picture list; times go as
        // decimal strings of seconds, so 3600 becomes "3600".
        if (picPaths.size() == 0 && UrlStringUtils.allPresent(des)) {
            showWaitingDialog("提交中...");
            presenter.submit(courseId, null, type, des, startTime + "", endTime + "");
        } else if (picPaths.size() > 0) {
            showWaitingDialog("提交中...");
            if (null == submitPicPaths) {
                submitPicPaths = new ArrayList<>(picPaths.size());
            } else {
                submitPicPaths.clear();
            }
            // Collections.copy needs a destination at least as long as the source, so the list is
            // first padded with picPaths.size() nulls; with two paths, two nulls are added and
            // then overwritten. Clearing it first stops a second submit from leaving extra slots.
            Collections.addAll(submitPicPaths, new String[picPaths.size()]);
            Collections.copy(submitPicPaths, picPaths);
            // From here the flow moves through the messages that reach handler; the waiting dialog
            // stays up until one of its cases closes it.
            ImageCompressManager.create(context).compressImages(submitPicPaths, handler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled gallery or camera run adds nothing and leaves
        // the button state alone. Codes 168 and 6 match the request codes used in openImagePicker
        // and startTakePhoto.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 168) {
                List<String> temp = Matisse.obtainPathResult(data);
                // A null result returns early and skips the adapter refresh and finishComposing.
                if (temp == null) return;
                picPaths.addAll(temp);
            } else if (requestCode == 6) {
                if (photoFile != null) {
                    picPaths.add(photoFile.getAbsolutePath());
                } else ToastUtils.showTextToast(activity, "拍照失败");
            }
            //notify adapter
            if (picPaths != null && picPaths.size() > 0) {
                imageAdapter.setImages(picPaths);
            }
            finishComposing();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair pair) {
        if (pair == null) return;
        int type = pair.second;
        int index = pair.first;
        //更新图片列表
        picPaths = imageAdapter.getImages();
        if (picPaths != null) {
            int pathsSize = picPaths.size();
            if (type == 2) {
                if (index >= 0 && index < pathsSize) {
                    picPaths.remove(index);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
        finishComposing();
    }

    /*---------------------Adapter回调监听----------------------*/
    @Override
    public void onClick(int position) {
        // A position equal to the picture count, such as 2 with two pictures, lies one past the
        // last index and opens the camera-or-gallery choice; any other position opens the pager on
        // that picture with picPaths.
        if (position == getSelectedCount()) {
            pickMode = 2;
            showOptionDialog();
        } else {
            //跳转到预览页面
            ActivityNavigator.showImagePagerForDelete(context, picPaths, position);
        }
    }

    /*---------------------Image Picker----------------------*/
    private void openImagePicker() {
        // The gallery lets the user pick at most getMaxSelectable images of normal image types
        // within the given size filter, with its own capture turned off, and returns to
        // onActivityResult with code 168.
        Matisse.from(activity)
                .choose(MimeType.ofImageNormal(), false)
                .countable(true)
                .maxSelectable(getMaxSelectable())
                .addFilter(new com.zhihu.matisse.filter.SizeFilter(128, 128, 8192, 8192, 0, 52428800))
                .capture(false)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(168);
    }

    /**
     * 获得已选图片数量
     *
     * @return 已选图片数量
     */
    private int getSelectedCount() {
        return picPaths == null ? 0 : picPaths.size();
    }

    /**
     * 获得还可选择的最大数量
     *
     * @return 可选图片的最大数量
     */
    private int getMaxSelectable() {
        // Three minus the current count, never below 0: with 1 picture it returns 2, and with 4
        // (possible because camera shots are not capped) it returns 0.
        if (picPaths == null) return 0;
        int result = 3 - picPaths.size();
        return result >= 0 ? result : 0;
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.rl_ask_for_type, R.id.tv_submit_ask_for, R.id.rl_start_time, R.id.rl_end_time, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回按钮
            case R.id.default_tool_bar_imageview_back:
                // Uses the same leave-or-confirm rule as the back key in onKeyDown, and also
                // stores the trimmed text in reason.
                reason = mEtAddAskForDes.getText().toString().trim();
                if (UrlStringUtils.hasEmptyValue(reason) && picPaths != null && picPaths.size() == 0) {
                    finish();
                } else {
                    showQuitDialog();
                }
                break;
            case R.id.default_tool_bar_text_right:
                //跳转到申请记录
                Intent recordIntent = new Intent(this, AskForRecordActivity.class);
                recordIntent.putExtra("course_id", courseId);
                startActivity(recordIntent);
                break;
            //选择请假种类
            case R.id.rl_ask_for_type:
                // Set before the dialog is shown, so its listener treats the choice as a request
                // type.
                pickMode = 1;
                showOptionDialog();
                break;
            case R.id.rl_start_time:
                showStartTimePicker();
                break;
            case R.id.rl_end_time:
                showEndTimePicker();
                break;
            case R.id.tv_submit_ask_for:
                boolean rapidClick = ViewHelper.isRapidClick();
                // A rapid repeat only shows a toast; the button is left enabled and nothing is
                // sent.
                if (rapidClick) {
                    ToastUtils.showTextToast(activity, "点太快了,请稍后～");
                    mTvSubmitAskFor.setEnabled(true);
                    break;
                }
                // Disabled before the network check and submit so that a second tap cannot send
                // the request twice; the later failure paths, failLoad, successAskFor and the
                // handler's error cases turn it back on.
                mTvSubmitAskFor.setEnabled(false);
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showTextToast(activity, this.getString(R.string.no_network));
                    mTvSubmitAskFor.setEnabled(true);
                    break;
                }
                // This value of reason is what handler case 171 and successAskFor use later, even
                // if the text box changes during upload.
                reason = mEtAddAskForDes.getText().toString().trim();
                submit(reason);
                break;
        }
    }

    private void showStartTimePicker() {
        if (startTimePicker == null) {
            startTimePicker = new AskForDateTimePickerDialog(this);
            startTimePicker.setDefaultTime(0, DateUtils.currentHour(), DateUtils.currentMinute(),
                    DateUtils.currentSecond());
            startTimePicker.setOnDateTimeSelectedListener(new AskForDateTimePickerDialog.DateTimeSelectListener() {
                @Override
                public void onDateTimeSelected(String result) {
                    // An empty result shows a toast and keeps the previous startTime.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showTextToast(activity, "时间选择有误");
                    } else {
                        // Stored in seconds, while the text view shows the picker's own string.
                        startTime = parseTimeToSeconds(result);
                        tvStartTime.setText(result);
                    }
                }
            });
        }
        startTimePicker.show();
    }

    private void showEndTimePicker() {
        if (endTimePicker == null) {
            endTimePicker = new AskForDateTimePickerDialog(this);
            endTimePicker.setDefaultTime(0, DateUtils.currentHour(), DateUtils.currentMinute(),
                    DateUtils.currentSecond());
            endTimePicker.setOnDateTimeSelectedListener(new AskForDateTimePickerDialog.DateTimeSelectListener() {
                @Override
                public void onDateTimeSelected(String result) {
                    // An empty result shows a toast and keeps the previous endTime.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showTextToast(activity, "时间选择有误");
                    } else {
                        endTime = parseTimeToSeconds(result);
                        tvEndTime.setText(result);
                    }
                }
            });
        }
        endTimePicker.show();
    }

    private long parseTimeToSeconds(String result) {
        // Replaces 年, 月 and 日 each with "/" and parses the result with Date(String). When 年 is
        // present the string gets a leading "/"; otherwise the current year and "/" are put in
        // front, so "M月D日 hh:mm" becomes "YYYY/M/D/ hh:mm".
        Date date = result.contains("年") ?
                new Date("/" + result.replace("年", "/").replace("月", "/").replace("日", "/"))
                : new Date(DateUtils.currentYear() + "/" + result.replace("年", "/").replace("月", "/").replace("日", "/"));
        // getTime is in milliseconds and integer division truncates, so 1234567 ms gives 1234 s.
        return date.getTime() / 1000;
    }

    private void showOptionDialog() {
        List<OptionType> data = new ArrayList<>(4);
        // In type mode the option ids are 1, 2 and 0, in picture mode they are 1 (camera) and 2
        // (gallery), and -1 is the cancel entry in both.
        if (pickMode == 1) {
            data.add(new OptionType(1, "事假", false));
            data.add(new OptionType(2, "病假", false));
            data.add(new OptionType(0, "其他", false));
            data.add(new OptionType(-1, "取消", true));

        } else if (pickMode == 2) {
            data.add(new OptionType(1, "拍照", false));
            data.add(new OptionType(2, "从相册选择", false));
            data.add(new OptionType(-1, "取消", true));
        }
        //拍照模式是获取照片文件的路径
        if (pickMode == 2) {
            // The file name comes from the current millis. A new file is set each time, so every
            // shot keeps its own path.
            photoFile = new File(StorageUtils.getResDir(), System.currentTimeMillis() + ".png");
        }
        // A new dialog and listener are built on each call, so the listener always sees the
        // pickMode current at that time.
        optionDialog = new BottomOptionDialog(activity);
        optionDialog.setListener(new BottomOptionDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(OptionType type) {
                // Cancel does nothing, and in picture mode ids other than 1 and 2 match no case.
                if (type.type == -1) {
                    // nothing to do
                } else {
                    if (pickMode == 2) {
                        switch (type.type) {
                            case 1:
                                startTakePhoto();
                                break;
                            case 2:
                                openImagePicker();
                                break;
                        }
                    } else {
                        mTvAskForType.setText(type.content);
                        // The option id is stored as a string, so the second type option, id 2,
                        // becomes "2"; successAskFor later parses it back with Integer.parseInt.
                        AskForLeaveActivity.this.type = type.type + "";
                    }
                }
            }
        });
        if (data != null) {
            optionDialog.setOptions(data);
        }
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        } else {
            // The dialog is only shown while the activity is not finishing; otherwise it is
            // dismissed.
            if (!activity.isFinishing()) optionDialog.show();
            else optionDialog.dismiss();
        }
    }

    /*---------------------打开系统相机拍照界面：用于拍照----------------------*/
    public void startTakePhoto() {
        PermissionHelper.create().setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).request(new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onGuarantee(String permission, int position) {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                // 指定开启系统相机的Action
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT asks the camera app to write the image to photoFile's uri;
                // onActivityResult then adds that path under code 6.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(photoFile));
                activity.startActivityForResult(intent, 6);
            }

            @Override
            public void onDeny(String permission, int position) {

            }
        });
    }

    @Override
    public void failLoad(String errorMsg) {
        super.failLoad(errorMsg);
        hide();
        mTvSubmitAskFor.setEnabled(true);
        dismissWaitingDialog();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        hide();
        mTvSubmitAskFor.setEnabled(true);
        dismissWaitingDialog();
    }

    @Override
    public void finishComposing() {
        canOpenSubmitButton();
    }

    private void canOpenSubmitButton() {
        reason = mEtAddAskForDes.getText().toString().trim();
        if (UrlStringUtils.hasEmptyValue(reason) && picPaths != null && picPaths.size() == 0) {
        }
    }

    @Override
    protected boolean isShowErrorMessage() {
        return false;
    }

    @Override
    public void successAskFor(Result result) {
        ToastUtils.showNormalImageToast(context, "提交成功", R.drawable.found_toast_ok);
        mTvSubmitAskFor.setEnabled(true);
        dismissWaitingDialog();
        Intent intent = new Intent(this, AskForDetailStudentActivity.class);
        AskForLeaveDetail mAskForLeaveDetail = new AskForLeaveDetail();
        // Builds the detail screen's data from the local state: status 0, the stored reason, the
        // adapter's picture paths, and the numeric type id.
        mAskForLeaveDetail.status = 0;
        mAskForLeaveDetail.reason = reason;
        mAskForLeaveDetail.picUrl = imageAdapter.getImages();
        mAskForLeaveDetail.type = Integer.parseInt(type);
        // Seconds are turned back into milliseconds for formatting, so 3600 becomes 3600000.
        mAskForLeaveDetail.start_time = (DateHelper.formatDateTimeSlash(startTime * 1000));
        mAskForLeaveDetail.end_time = DateHelper.formatDateTimeSlash(endTime * 1000);
        intent.putExtra("mAskForLeaveDetail", mAskForLeaveDetail);
        intent.putExtra("course_id", courseId);
        startActivity(intent);
        // finish after starting the detail screen, so going back from it does not return to the
        // filled-in form.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SignRegionPicker.clearAll(picPaths);
        if (handler != null) {
            // Drops every pending message and callback, then clears the field so later code finds
            // no handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Bound to the main looper, so the toasts, dialog and button changes in its cases run on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Cases 170, 172, 173 and 174 each close the waiting dialog, show a failure toast
                // and turn the submit button back on, so the user can retry.
                case 170:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "提交失败,请重新发送", R.drawable.toast_falt);
                    mTvSubmitAskFor.setEnabled(true);
                    break;
                case 172:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    mTvSubmitAskFor.setEnabled(true);
                    break;
                case 169:
                    // msg.obj is cast unchecked to a list of files, hence the SuppressWarnings;
                    // each file's absolute path is wrapped in an OssEntity with the type value 16.
                    List<File> files1 = (List<File>) msg.obj;
                    ArrayList<OssEntity> entities = new ArrayList<>(files1.size());
                    for (File file : files1) {
                        entities.add(new OssEntity(16, file.getAbsolutePath()));
                    }
                    // The upload is handed the same handler, so the rest of the upload flow goes
                    // through this switch too.
                    OssUploadManager.getInstance().uploadAll(entities, handler);
                    break;
                case 171:
                    dismissWaitingDialog();
                    // The presenter receives the list carried by the message instead of the local
                    // picPaths, along with the reason and times captured at submit time.
                    ArrayList<String> picPaths1 = (ArrayList<String>) msg.obj;
                    presenter.submit(courseId, picPaths1, type, reason, startTime + "", endTime + "");
                    break;
                case 173:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    mTvSubmitAskFor.setEnabled(true);
                    break;
                case 174:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    mTvSubmitAskFor.setEnabled(true);
                    break;
            }
        }
    };
}
