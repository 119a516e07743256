/*
 * Lets the user write a notice with a title, a body, up to three images and a set of recipients,
 * then publish it. Recipients come back from SelectSendTargetActivity and are split by type into
 * four comma-joined id strings. Images come from the Matisse picker and are shown by
 * ImageReportAdapter; deletions arrive as IntPair events. publish checks the inputs and either
 * sends at once or first compresses and uploads the images. uploadHandler carries each stage's
 * result back on the main thread. The publish button is disabled from the tap until a failure or
 * success path enables it again.
 */
package com.melvovan.special.activities.school_notification;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fullscreenlibs.KeyboardHelper;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ImageReportAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.IntPair;
import com.melvovan.special.events.NotificationRefreshEvent;
import com.melvovan.special.entity.OssEntity;
import com.melvovan.special.entity.response.NotificationTarget;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.DeviceUtils;
import com.melvovan.special.utils.image.ImageCompressManager;
import com.melvovan.special.utils.image.OssUploadManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishNotificationActivity extends LoadActivity implements SendNotificationContract.SendNotificationView, IndexClickListener {
    @BindView(R.id.edit_input_content)
    EditText editInputContent;
    @BindView(R.id.list_image_picker)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_target)
    TextView tvTarget;
    @BindView(R.id.edit_input_title)
    EditText editInputTitle;

    private ImageReportAdapter imageAdapter;

    /**
     * Last selection returned by the target picker, passed back to it the next time it is opened.
     */
    private ArrayList<NotificationTarget> selectedTargets;
    private SendNotificationPresenterImpl presenter = new SendNotificationPresenterImpl(this);

    /**
     * Paths picked so far; the adapter is built on this list, and after a deletion event it is
     * replaced by the adapter's own list.
     */
    private List<String> imagePaths;
    /**
     * Held so the upload callback can still read the title and body after the asynchronous
     * compression and upload.
     */
    private Editable titleEditable;
    private Editable contentText;
    private boolean sendToWholeSchool = false;
    /**
     * Ids of the selected targets grouped by type 1 to 4, each joined with commas with no trailing
     * comma; ids 5 and 9 of type 2 give "5,9". Null or empty means none of that type.
     */
    private String typeOneIds;
    private String typeTwoIds;
    private String typeThreeIds;
    private String typeFourIds;
    /**
     * Separate copy of imagePaths handed to compression, so the compressed list is not the one the
     * adapter shows.
     */
    private ArrayList<String> uploadPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_publish_notification);
        hide();
        initTitleBar();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Reuses an existing list and adapter if present. The horizontal list shows the picked images,
     * and an index equal to the picked count opens the picker (see onClick).
     */
    private void initViews() {
        if (imagePaths == null)
            imagePaths = new ArrayList<>();
        else
            imagePaths.clear();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        if (imageAdapter == null)
            imageAdapter = new ImageReportAdapter(this, imagePaths);
        imageAdapter.setListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(imageAdapter);
    }

    private void initTitleBar() {
        backImage.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("发布");
        rightText.setBackgroundResource(R.drawable.shape_theme_color_with_little_corner);
        rightText.setTextColor(ContextCompat.getColor(this, R.color.white));
        int btnVerticalPadding = DisplayUtils2.dpToPx(8f);
        int btnHorizontalPadding = DisplayUtils2.dpToPx(12f);
        rightText.setPadding(btnHorizontalPadding, btnVerticalPadding, btnHorizontalPadding, btnVerticalPadding);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightText.getLayoutParams();
        int topMargin = DisplayUtils2.dpToPx(0f);
        int rightMargin = DisplayUtils2.dpToPx(20f);
        // Only horizontal margins are non-zero; the same 20dp goes on both the left and right
        // side.
        params.setMargins(rightMargin, topMargin, rightMargin, topMargin);
        rightText.setLayoutParams(params);
        titleText.setText("发布公告");
        // The listener body is empty, so keyboard height and visibility changes cause no action
        // here.
        KeyboardHelper.register(this, new KeyboardHelper.InputMethodListener() {
            @Override
            public void inputMethodCallBack(int keyboardHeight, boolean visible) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch is chosen by the result code alone, whatever request code was used. Each
        // target's name goes into a semicolon list for display, and its id into the builder for
        // its type; targets of any other type are shown but not sent.
        if (resultCode == 652) {
            selectedTargets = data.getParcelableArrayListExtra("select_target");
            sendToWholeSchool = data.getBooleanExtra("is_send_to_whole_school", false);
            if (selectedTargets != null) {
                int size = selectedTargets.size();
                StringBuilder nameBuilder = new StringBuilder();
                StringBuilder typeOneBuilder = new StringBuilder();
                StringBuilder typeTwoBuilder = new StringBuilder();
                StringBuilder typeThreeBuilder = new StringBuilder();
                StringBuilder typeFourBuilder = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    NotificationTarget notificationTarget = selectedTargets.get(i);
                    nameBuilder.append(notificationTarget.name).append(";");
                    if (notificationTarget.type == 1) {
                        typeOneBuilder.append(notificationTarget.id).append(",");
                    } else if (notificationTarget.type == 2) {
                        typeTwoBuilder.append(notificationTarget.id).append(",");
                    } else if (notificationTarget.type == 3) {
                        typeThreeBuilder.append(notificationTarget.id).append(",");
                    } else if (notificationTarget.type == 4) {
                        typeFourBuilder.append(notificationTarget.id).append(",");
                    }
                }
                // Each trailing separator is cut once: names A and B give "A;B", and ids 3 and 7
                // of one type give "3,7".
                String nameSelected = nameBuilder.toString();
                if (!TextUtils.isEmpty(nameSelected))
                    nameSelected = nameSelected.substring(0, nameSelected.length() - 1);
                typeOneIds = typeOneBuilder.toString();
                typeTwoIds = typeTwoBuilder.toString();
                typeThreeIds = typeThreeBuilder.toString();
                typeFourIds = typeFourBuilder.toString();
                if (!TextUtils.isEmpty(typeOneIds))
                    typeOneIds = typeOneIds.substring(0, typeOneIds.length() - 1);
                if (!TextUtils.isEmpty(typeTwoIds))
                    typeTwoIds = typeTwoIds.substring(0, typeTwoIds.length() - 1);
                if (!TextUtils.isEmpty(typeThreeIds))
                    typeThreeIds = typeThreeIds.substring(0, typeThreeIds.length() - 1);
                if (!TextUtils.isEmpty(typeFourIds))
                    typeFourIds = typeFourIds.substring(0, typeFourIds.length() - 1);
                tvTarget.setText(nameSelected);
            }
        } else if (requestCode == 168 && resultCode == RESULT_OK) {
            List<String> result = Matisse.obtainPathResult(data);
            if (result != null) {
                imagePaths.addAll(result);
                if (imagePaths != null && imagePaths.size() > 0) {
                    imageAdapter.setEntities(imagePaths);
                }
            }
        }
    }

    @OnClick({R.id.default_tool_bar_text_right, R.id.rl_target, R.id.default_tool_bar_text_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_left:
                finish();
                break;
            // The button is disabled before publish, so a repeated tap cannot start a second send
            // while one is in progress.
            case R.id.default_tool_bar_text_right:
                rightText.setEnabled(false);
                publish();
                break;
            case R.id.rl_target:
                // Opens the target picker with the current selection.
                Intent intent = new Intent(this, SelectSendTargetActivity.class);
                intent.putParcelableArrayListExtra("select_target", selectedTargets);
                startActivityForResult(intent, 256);
                break;
        }
    }

    /**
     * Checks run in the order title, body, recipients; the first one that fails enables the button
     * again, shows a toast and stops.
     */
    private void publish() {
        titleEditable = editInputTitle.getText();
        contentText = editInputContent.getText();
        DeviceUtils.hideSoftInput(context, editInputTitle);
        DeviceUtils.hideSoftInput(context, editInputContent);
        if (TextUtils.isEmpty(titleEditable)) {
            rightText.setEnabled(true);
            showToast("尚未编辑标题");
            return;
        }
        if (TextUtils.isEmpty(contentText)) {
            rightText.setEnabled(true);
            showToast("尚未编辑正文");
            return;
        }
        // Recipients are required even when sendToWholeSchool is set: at least one of the four id
        // strings must be non-empty.
        if (TextUtils.isEmpty(typeThreeIds) &&
                TextUtils.isEmpty(typeFourIds) &&
                TextUtils.isEmpty(typeTwoIds) &&
                TextUtils.isEmpty(typeOneIds)) {
            rightText.setEnabled(true);
            showToast("尚未选择发送范围");
            return;
        }
        showWaitingDialog("发布中...");
        if (imagePaths == null)
            imagePaths = new ArrayList<>();
        // Without images the notice is sent straight away with a null image list.
        if (imagePaths.size() == 0) {
            if (presenter == null)
                presenter = new SendNotificationPresenterImpl(this);
            presenter.sendNotification(titleEditable.toString(), contentText.toString(), null, sendToWholeSchool, typeThreeIds, typeFourIds, typeOneIds, typeTwoIds);
        } else {
            if (uploadPaths == null)
                uploadPaths = new ArrayList<>(imagePaths.size());
            else
                uploadPaths.clear();
            // Collections.copy needs a destination at least as long as the source, so the list is
            // first padded with nulls to the size of imagePaths and then overwritten slot by slot;
            // 2 picked paths give two nulls, then the two paths.
            Collections.addAll(uploadPaths, new String[imagePaths.size()]);
            Collections.copy(uploadPaths, imagePaths);
            // Compression reports back through uploadHandler, which drives the rest of the
            // publish.
            ImageCompressManager.create(context).compressImages(uploadPaths, uploadHandler);
        }
    }

    /**
     * Bound to the main looper so it may touch views. 169 carries the compressed files, which are
     * wrapped as OssEntity objects and passed to the upload manager with this same handler. 171
     * carries the uploaded results and starts the send. 170, 172, 173 and 174 end the attempt with
     * a failure toast and enable the button again.
     */
    private Handler uploadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 169: {
                    List<File> files = (List<File>) msg.obj;
                    int size = files.size();
                    ArrayList<OssEntity> ossEntities = new ArrayList<>(size);
                    for (File f : files) {
                        ossEntities.add(new OssEntity(17, f.getAbsolutePath()));
                    }
                    OssUploadManager.getInstance().uploadAll(ossEntities, uploadHandler);
                }
                break;
                case 170:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "发布失败,请重新发送", R.drawable.toast_falt);
                    rightText.setEnabled(true);
                    break;
                case 171: {
                    dismissWaitingDialog();
                    ArrayList<String> list = (ArrayList<String>) msg.obj;
                    // The uploaded list takes the place of the null image list; the other
                    // arguments are the ones checked in publish.
                    new SendNotificationPresenterImpl(PublishNotificationActivity.this).sendNotification(titleEditable.toString(), contentText.toString(), list, sendToWholeSchool, typeThreeIds, typeFourIds, typeOneIds, typeTwoIds);
                }
                break;
                case 172:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    rightText.setEnabled(true);
                    break;
                case 173:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    rightText.setEnabled(true);
                    break;
                case 174:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    rightText.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    public void successSendNotification() {
        dismissWaitingDialog();
        rightText.setEnabled(true);
        showToast("公告发布成功");
        EventBus.getDefault().post(new NotificationRefreshEvent());
        setResult(874);
        finish();
    }

    @Override
    public void failSendNotification() {
        rightText.setEnabled(true);
        dismissWaitingDialog();
        showToast("公告发布失败");
    }

    @Override
    public void onClick(int index) {
        if (index == getPickedCount()) {
            openImagePicker();
        } else {
            ActivityNavigator.showImagePagerForDelete(context, imagePaths, index);
        }
    }

    private void openImagePicker() {
        Matisse.from(activity)
                .choose(MimeType.ofImageNormal(), false)
                .countable(true)
                .maxSelectable(getRemainingCount()) //最多选几个就传几
                .addFilter(new com.zhihu.matisse.filter.SizeFilter(128, 128, 8192, 8192, 0, 50 * 1024 * 1024))
                .capture(false)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(168);
    }

    private int getPickedCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    /**
     * Counts the images still allowed, up to 3 in total: 1 picked leaves 2. The result is clamped
     * to 0 when more than 3 are present, and it is 0 when the list is null.
     */
    private int getRemainingCount() {
        int remainingCount = 0;
        if (imagePaths != null) {
            int realSize = 3 - imagePaths.size();

            if (realSize >= 0) {
                remainingCount = realSize;
            }
        }
        return remainingCount;
    }

    /**
     * A pair whose second value is 2 removes the image at its first value. The list is first taken
     * from the adapter so both hold the same list; an out-of-range position only refreshes the
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair intPair) {
        if (intPair != null) {
            int type = intPair.second;
            int position = intPair.first;
            imagePaths = imageAdapter.getEntities();
            if (imagePaths != null) {
                int size = imagePaths.size();
                if (type == 2) {
                    if (position >= 0 && position < size)
                        imagePaths.remove(position);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
