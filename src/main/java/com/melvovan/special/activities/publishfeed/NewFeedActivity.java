/*
 * Lets the user compose a feed post from trimmed text plus up to six picked images, then posts it
 * under the course id taken from the intent extras. Images are picked in Matisse and come back
 * through onActivityResult. Removals arrive as IntPair events. Publishing disables the right
 * toolbar text first. A text-only post goes straight to the presenter. With images, copies of the
 * paths are compressed and uploaded, and the returned URLs are posted; each step reports back as a
 * message to the main-thread handler. Every failure path re-enables publishing, and success
 * broadcasts NewFeedEvent and finishes.
 */
package com.melvovan.special.activities.publishfeed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ImagePublishAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.adapter.DragSwipeCallback;
import com.melvovan.special.entity.OssEntity;
import com.melvovan.special.entity.feed.NewFeedBean;
import com.melvovan.special.entity.feed.NewFeedEvent;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.IntPair;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.DeviceUtils;
import com.melvovan.special.utils.image.ImageCompressManager;
import com.melvovan.special.utils.image.OssUploadManager;
import com.melvovan.special.widget.decoration.GridSpacingItemDecoration;
import com.melvovan.special.widget.edittext.NoCrossEditText;
import com.melvovan.special.widget.textview.CustomTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFeedActivity extends LoadActivity implements PublishFeedContract.PublishFeedView, IndexClickListener,
        NoCrossEditText.FinishComposingListener {
    @BindView(R.id.et_add_feed)
    NoCrossEditText etAddFeed;
    @BindView(R.id.list_image_picker)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageviewBack;
    @BindView(R.id.default_tool_bar_text_left)
    TextView defaultToolBarTextLeft;
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextRight;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    /**
     * Separate list filled with the same paths as imagePaths and handed to the compressor, so the
     * compressor never gets the list the adapter holds.
     */
    private ArrayList<String> selectedImages;  // 被选中的相册图片的路径集合
    private Context context;
    /**
     * Built with this view when the activity is constructed, rebuilt in publishFeed if it is null,
     * and returned from createPresenter.
     */
    private PublishFeedPresenterImpl presenter = new PublishFeedPresenterImpl(this);
    /**
     * Picked image paths; the same object as the adapter's list after onEventMainThread. Its size
     * drives the empty-draft checks, the picker limit and which click index opens the picker.
     */
    private List<String> imagePaths;
    /**
     * Trimmed editor text last read by a click, finishComposing or the cancel check; the 171
     * handler branch posts whatever is stored here.
     */
    private String content;
    private ImagePublishAdapter imageAdapter;

    /**
     * 课程的id
     */
    private String courseId;
    /**
     * From the role_type extra: 1 hides the pin toggle, and any other value, including 0 when
     * there are no extras, shows it.
     */
    private int roleType;
    @BindView(R.id.tv_stick)
    TextView tvStick;
    /**
     * Pin flag sent with the post, flipped between 0 and 1 by tvStick; it stays 0 while the toggle
     * is hidden.
     */
    private int stick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setCustomView(R.layout.activity_new_feed);
        hide();
        // Paired with the unregister in onDestroy so onEventMainThread receives IntPair events for
        // the activity's whole life.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras, courseId stays null and roleType stays 0.
        if (bundle!=null){
            courseId=bundle.getString("course_id");
            roleType=bundle.getInt("role_type");
        }
        if (roleType==1){
            tvStick.setVisibility(View.GONE);
        }else {
            tvStick.setVisibility(View.VISIBLE);
        }
        initToolbar();
        initViews();
        initListeners();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        hide();
    }

    private void initViews() {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        } else {
            imagePaths.clear();
        }
        if (imagePaths != null && imagePaths.size() == 0) {
            defaultToolBarTextRight.setTextColor(getColorById(R.color.green_tag_light));
        } else {
            defaultToolBarTextRight.setTextColor(getColorById(R.color.green_tag));
        }
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Long-press drag is switched on, and attaching through ItemTouchHelper lets the user drag
        // grid items.
        DragSwipeCallback callback = new DragSwipeCallback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        };
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView);  // 绑定拖拽事件
        // An existing adapter is kept; later setEntities calls give it the current path list.
        if (imageAdapter == null) {
            imageAdapter = new ImagePublishAdapter(this, imagePaths);
        }
        imageAdapter.setListener(this);
        mRecyclerView.setPadding(6, 6, 6, 6);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(6));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(imageAdapter);
    }

    private void initToolbar() {
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText(getString(R.string.publish_new_feed));
        defaultToolBarTextLeft.setText(getString(R.string.cancel_publish));
        defaultToolBarTextRight.setText(getString(R.string.publish));
        // Starts in the light color that finishComposing uses for an empty draft.
        defaultToolBarTextRight.setTextColor(ContextCompat.getColor(NewFeedActivity.this, R.color.green_tag_light));
        defaultToolBarImageviewBack.setVisibility(View.GONE);
        defaultToolBarTextLeft.setVisibility(View.VISIBLE);
        defaultToolBarTextRight.setVisibility(View.VISIBLE);
    }

    private void initListeners() {
        etAddFeed.setOnFinishComposingListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press first closes a waiting dialog that may still be showing.
        dismissWaitingDialog();
        // Only the first back event (repeat count 0) is consumed: an empty draft with no text and
        // no images finishes at once, anything else asks first. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (UrlStringUtils.hasEmptyValue(etAddFeed.getText().toString().trim()) && imagePaths != null && imagePaths.size() == 0) {
                finish();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm sets RESULT_CANCELED and finishes; cancel has an empty handler, so the dialog just
     * closes and the draft stays.
     */
    private void showExitDialog() {
        DialogConfig config = new DialogConfig("publish_feed");
        config.setSubTitle(getString(R.string.quit_edit));
        config.setCancelable(true);
        config.setCancelText(getString(R.string.cancel_publish));
        config.setConfirmText(getString(R.string.exit));
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment holoDialogFragment) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        config.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment holoDialogFragment) {

            }
        });
        showDialogFragment(config);
    }

    /**
     * Called after the click handler has disabled the publish text, so every branch that does not
     * start a request must re-enable it itself.
     */
    private void publishFeed(String content) {
        DeviceUtils.hideSoftInput(context, etAddFeed);
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        // Empty text with no images only shows a toast.
        if (UrlStringUtils.hasEmptyValue(content) && imagePaths.size() == 0) {
            ToastUtils.showTextToast(context, getString(R.string.has_not_input_content));
            defaultToolBarTextRight.setEnabled(true);
        } else {
            if (presenter == null) {
                presenter = new PublishFeedPresenterImpl(this);
            }
            // Text without images is posted directly with a null picture list, so the presenter
            // leaves out the pic field.
            if (imagePaths.size() == 0 && UrlStringUtils.allPresent(content)) {// 如果图片为空，直接上传服务器
                showWaitingDialog("发布中...");
                presenter.publish(content, courseId,null, stick);
            } else if (imagePaths.size() > 0) {
                showWaitingDialog("发布中...");
                if (selectedImages == null) {
                    selectedImages = new ArrayList<>(imagePaths.size());
                } else {
                    selectedImages.clear();
                }
                // Collections.copy needs the destination to be at least as long as the source, so
                // the list is first padded with nulls. For example, three paths add three nulls,
                // and copy then overwrites them in order.
                Collections.addAll(selectedImages, new String[imagePaths.size()]);
                Collections.copy(selectedImages, imagePaths);
                // Compression reports to handler, and handleMessage carries on with the upload and
                // the post.
                ImageCompressManager.create(mContext).compressImages(selectedImages, handler);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 168 must match the request code passed to forResult in openImagePicker.
        if (requestCode == 168 && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null) {
                // Picks are appended, so repeated picks add up; getRemainingSlots limits each pick
                // so the total stays within six.
                imagePaths.addAll(paths);
                if (imagePaths != null && imagePaths.size() > 0) {
                    imageAdapter.setEntities(imagePaths);
                }
                // Recolors the publish text now that images may be present.
                finishComposing();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair pair) {
        if (pair != null) {
            int operation = pair.second;
            int index = pair.first;
            imagePaths = imageAdapter.getEntities();
            if (imagePaths != null) {
                int size = imagePaths.size();
                // 2 表示删除图片
                if (operation == 2) {
                    if (index >= 0 && index < size) {
                        imagePaths.remove(index);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
            finishComposing();
        }
    }

    @Override
    public void onClick(int index) {
        int selectedCount = getSelectedCount();
        if (index == selectedCount) {
            openImagePicker();
        } else {
            ActivityNavigator.showImagePagerForDelete(context,
                    imagePaths, index);
        }
    }

    private void openImagePicker() {
        // Matisse shows normal image types with numbered selection, no camera capture and portrait
        // orientation. It caps the selection at getRemainingSlots() and returns under request code
        // 168.
        Matisse.from(mActivity)
                .choose(MimeType.ofImageNormal(), false)
                .countable(true)
                .maxSelectable(getRemainingSlots())
                .addFilter(new com.zhihu.matisse.filter.SizeFilter(128, 128,
                        8192, 8192, 0, 52428800))
                .capture(false)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(168);
    }

    private int getSelectedCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    /**
     * For example, 4 images leave 2 slots; 6 or more leave 0, never a negative count.
     */
    private int getRemainingSlots() {
        int remainingSlots = 6 - imagePaths.size();
        return remainingSlots < 0 ? 0 : remainingSlots;
    }

    @Override
    protected boolean isShowErrorMessage() {
        return false;
    }

    @OnClick({R.id.default_tool_bar_text_left, R.id.default_tool_bar_text_right,R.id.tv_stick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_left:// 判断是否有输入文字和添加图片，如果至少一项存在，显示退出编辑提示dialog
                content = etAddFeed.getText().toString().trim();
                if (UrlStringUtils.hasEmptyValue(content) && imagePaths != null && imagePaths.size() == 0) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.default_tool_bar_text_right:// 上传文字内容和图片，判断如果没有添加文字和图片，显示没有添加内容，不允许上传
                // The network check runs before the button is disabled, so an offline tap leaves
                // it usable.
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    ToastUtils.showTextToast(mActivity, getStringById(R.string.no_network));
                    return;
                }
                // Stays disabled until the flow ends; the empty-draft toast, every failure path
                // and successPublishFeed turn it back on.
                defaultToolBarTextRight.setEnabled(false);
                content = etAddFeed.getText().toString().trim();
                publishFeed(content);
                break;
            case R.id.tv_stick:
                // Flips between 0 and 1 and swaps the left icon to match.
                if (stick==1){
                    stick=0;
                    ViewHelper.setLeftDrawable(mActivity,tvStick,R.drawable.shape_non_top,6);
                }else {
                    stick=1;
                    ViewHelper.setLeftDrawable(mActivity,tvStick,R.drawable.zhiding_green,6);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SignRegionPicker.clearAll(imagePaths, imagePaths
        );
        // Pending messages are dropped and the field is nulled. A late message from a helper that
        // still holds the Handler object then returns early in handleMessage.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 加载失败
     *
     * @param msg 失败原因
     */
    @Override
    public void failLoad(String msg) {
        // Closes the waiting dialog and re-enables publishing so the user can retry; the toast
        // appends msg to the failure text.
        super.failLoad(msg);
        hide();
        ToastUtils.showNormalImageToast(context, "发布失败,"+msg,R.drawable.toast_falt);
        defaultToolBarTextRight.setEnabled(true);
        dismissWaitingDialog();
    }

    /**
     * 加载失败
     *
     * @param resultBean 失败原因
     */
    @Override
    public void failLoad(Result resultBean) {
        // Same recovery; the toast shows resultBean.info and is skipped when resultBean is null.
        super.failLoad(resultBean);
        hide();
        if (resultBean != null) {
            ToastUtils.showNormalImageToast(context, "发布失败,"+resultBean.info,R.drawable.toast_falt);
        }
        defaultToolBarTextRight.setEnabled(true);
        dismissWaitingDialog();
    }

    @Override
    public void successPublishFeed(NewFeedBean resultBean) {
        // Clears and drops the path list, then posts NewFeedEvent for subscribers before
        // finishing.
        defaultToolBarTextRight.setEnabled(true);
        if (imagePaths != null) {
            imagePaths.clear();
            imagePaths=null;
        }
        dismissWaitingDialog();
        ToastUtils.showNormalImageToast(context,"发布成功",R.drawable.found_toast_ok);
        // 通知已发布新的feed
        EventBus.getDefault().post(new NewFeedEvent());
        finish();
    }

    @Override
    public void finishComposing() {
        content = etAddFeed.getText().toString().trim();
        if (UrlStringUtils.hasEmptyValue(content) && imagePaths != null && imagePaths.size() == 0) {
            defaultToolBarTextRight.setTextColor(getColorById(R.color.green_tag_light));
        } else {
            defaultToolBarTextRight.setTextColor(getColorById(R.color.green_tag));
        }
    }

    @Override
    protected Releasable createPresenter() {
        // Returns the same presenter used for publishing; its release nulls its view, so later
        // network callbacks are dropped.
        return presenter;
    }
    /**
     * Main-looper handler for the image path. 169 carries compressed files and starts the upload,
     * with this handler as receiver. 171 carries uploaded URLs and posts them. 170, 172, 173 and
     * 174 each close the dialog, show a failure toast and re-enable publishing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The field is null after onDestroy, so messages that arrive after that do nothing.
            if (handler == null) {
                return;
            }
            switch (msg.what) {
                case 169:
                    List<File> files = (List<File>) msg.obj;
                    int fileSize = files.size();
                    ArrayList<OssEntity> entities = new ArrayList<>(fileSize);
                    for (File file : files) {
                        // Each compressed file becomes one OssEntity with the constant 9 and its
                        // absolute path, so upload order follows the file list.
                        entities.add(new OssEntity(9, file.getAbsolutePath()));
                    }
                    OssUploadManager.getInstance().uploadAll(entities, handler);
                    break;
                case 170:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context,"发布失败,请重新发送",R.drawable.toast_falt);
                    defaultToolBarTextRight.setEnabled(true);
                    break;
                case 171:
                    dismissWaitingDialog();
                    @SuppressWarnings("unchecked") ArrayList<String> urls = (ArrayList<String>) msg.obj;
                    // Uses content, courseId and stick as they are now; the presenter's success or
                    // failLoad callback ends the flow.
                    presenter.publish(content,courseId, urls, stick);
                    break;
                case 172:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context,"上传失败,请重新发送",R.drawable.toast_falt);
                    defaultToolBarTextRight.setEnabled(true);
                    break;
                case 173:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context,"上传失败,请重新发送",R.drawable.toast_falt);
                    defaultToolBarTextRight.setEnabled(true);
                    break;
                case 174:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context,"上传失败,请重新发送",R.drawable.toast_falt);
                    defaultToolBarTextRight.setEnabled(true);
                    break;
            }
        }
    };

}
