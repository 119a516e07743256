/*
 * Composes and publishes a feed post made of text plus either images or one video, optionally with
 * a run-share card, a topic and a location. Tapping publish routes by sourceType. Images are
 * compressed and uploaded, with each stage reported as a message to the main-looper handler, which
 * finally calls the presenter with the uploaded paths. A video goes through VodUploadManager and
 * then presenter.publishVideoCircle, and text alone goes straight to the presenter. imageEntities
 * is shared with ImageCircleAdapter and rewritten by onActivityResult, EventBus events and the
 * camera callback; the publish button is disabled on tap, re-enabled on every failure path, and
 * recolored by finishComposing whenever content changes.
 */
package com.melvovan.special.activities.publishcircle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.camera.view.VideoCameraActivity;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.topic_detail.TopicDetailActivity;
import com.melvovan.special.adapter.ImageCircleAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.adapter.DragSwipeCallback;
import com.melvovan.special.entity.LocationInfo;
import com.melvovan.special.entity.OssEntity;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.circle.ImageEntity;
import com.melvovan.special.entity.circle.NewCircleBean;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.OptionType;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TopicEntity;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.events.IntPair;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.location.LocationState;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.DeviceUtils;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.image.ImageCallback;
import com.melvovan.special.utils.image.ImageCompressManager;
import com.melvovan.special.utils.image.OssUploadManager;
import com.melvovan.special.utils.vod.VodUploadListener;
import com.melvovan.special.utils.vod.VodUploadManager;
import com.melvovan.special.widget.decoration.GridSpacingItemDecoration;
import com.melvovan.special.widget.dialog.BottomOptionDialog;
import com.melvovan.special.widget.edittext.FilterEditText;
import com.melvovan.special.widget.textview.CustomTextView;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
    发布动态
 */
public class NewCircleActivity extends LoadActivity implements PublishCircleContract.PublishCircleView, IndexClickListener, FilterEditText.FinishComposingListener {

    /**
     * Request codes for startActivityForResult; the location (169), topic (170) and recorder (171)
     * requests use bare literals that live in a separate namespace from the handler's message
     * codes, even where the numbers coincide.
     */
    private static final int REQUEST_TAKE_PHOTO = 6;
    private static final int REQUEST_PICKER = 168;
    /**
     * Option types for the bottom media dialog: VIDEO is the capture entry, which leads to photo
     * capture or video recording depending on the option's text, and COVER opens the gallery
     * picker.
     */
    private static final int DIALOG_TYPE_NEW_CIRCLE_VIDEO = 1;
    private static final int DIALOG_TYPE_NEW_CIRCLE_COVER = 2;

    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageviewBack;
    @BindView(R.id.default_tool_bar_text_left)
    TextView defaultToolBarTextLeft;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_imageView_right)
    ImageView defaultToolBarImageViewRight;
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextRight;


    @BindView(R.id.tv_share_content)
    TextView mTvShareContent;
    @BindView(R.id.iv_share_cover)
    ImageView mIvShareCover;
    @BindView(R.id.rl_share_module)
    RelativeLayout mRlShareModule;

    @BindView(R.id.et_add_feed)
    FilterEditText etAddFeed;

    @BindView(R.id.list_image_picker)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_add_topic)
    RelativeLayout rlAddTopic;
    @BindView(R.id.tv_add_position)
    TextView tvAddPosition;
    @BindView(R.id.tv_topic)
    TextView tvTopic;

    /**
     * Created with the field, recreated in publishContent if it was cleared, and handed to the
     * base class through createPresenter.
     */
    private NewCirclePresenter presenter = new NewCirclePresenter(this);

    /**
     * Set from the launch extras or from the topic picker result, then passed unchanged to every
     * publish call.
     */
    private String topicId;
    /**
     * address, latitude and longitude are filled only by updateLocation and are sent as strings
     * with every publish call.
     */
    private String address;
    private String latitude;
    private String longitude;

    /**
     * Re-read from the edit text on publish, cancel and finishComposing; handler case 171 and
     * getVideoInfo publish this stored value after the upload finishes, not the live text.
     */
    private String feedContent;     //文本内容

    private ImageCircleAdapter imageAdapter;

    /**
     * Media currently attached; it is swapped for the adapter's list in onEventMainThread, cleared
     * and replaced by single video entries in onActivityResult, and set to null after a successful
     * publish.
     */
    private List<ImageEntity> imageEntities;

    /**
     * Reused buffer of source paths handed to the compressor on each image publish.
     */
    private ArrayList<String> imagePaths;

    /**
     * Decides whether the gallery offers images only (0) or images and video (1); it is set from
     * the permission result and may be forced back to 0 in showMediaOptionDialog.
     */
    private int mediaType = 0; // 媒体类型, 选择视屏或者图文(0: 图文, 1: 视屏)

    private Context context;

    private String topicName;

    private BottomOptionDialog optionDialog;

    /**
     * Target file for the system camera, created before the camera launches and compressed when it
     * returns.
     */
    private File photoFile;

    /**
     * Bound to the main looper, so handleMessage can touch views whichever thread the compressor
     * or uploader sends from; it is set to null in onDestroy, and compressPhoto checks for that
     * before sending.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            List<File> file;
            switch (msg.what) {
                case 0:
                    // Message 0 comes from compressPhoto and carries the compressed camera file,
                    // or null.
                    File value = (File) msg.obj;
                    if (value == null) {
                        ToastUtils.showTextToast(mActivity, "");
                        return;
                    }
                    String path = value.getAbsolutePath();
                    if (UrlStringUtils.hasEmptyValue(path)) {
                        ToastUtils.showTextToast(mActivity, "");
                    }

                    // 图片作为标志: 发布图文还是视屏
                    sourceType = 101;
                    // Adding a photo marks the post as image-based, so publishContent takes the
                    // upload path rather than publishVideo.
                    imageEntities.add(new ImageEntity(path));

                    if (imageEntities != null && imageEntities.size() > 0) {
                        imageAdapter.setEntities(imageEntities);
                    }

                    //判断动态内容是否为空
                    finishComposing();

                    break;

                case 169:
                    // Message 169 carries a list of files; each is wrapped as an OssEntity and
                    // passed to the OSS uploader together with this same handler.
                    file = (List<File>) msg.obj;
                    ArrayList<OssEntity> entities = new ArrayList<>(file.size());
                    for (File file1 : file) {
                        entities.add(new OssEntity(4, file1.getAbsolutePath()));
                    }
                    // 上传到oss
                    OssUploadManager.getInstance().uploadAll(entities, handler);
                    break;

                case 170:
                    // Message 170 is a failure: the waiting dialog closes, a share-specific or
                    // normal toast is shown, and the publish button unlocks so the user can retry.
                    dismissWaitingDialog();
                    if (isShareMode()) {
                        ToastUtils.showNormalImageToast(context, "", R.drawable.toast_falt);
                    } else {
                        ToastUtils.showNormalImageToast(context, "发布失败,请重新发送", R.drawable.toast_falt);
                    }
                    //解锁发布按钮
                    defaultToolBarTextRight.setEnabled(true);
                    break;
                case 171:
                    // 开始上传各条动态信息
                    dismissWaitingDialog();

                    // Message 171 carries the list of uploaded paths; with shareInfo set, the post
                    // goes out as type "2" with its share fields, otherwise as type "1".
                    ArrayList<String> paths = (ArrayList<String>) msg.obj;
                    // 发布系统分享
                    if (shareInfo != null) {
                        presenter.publishCircle(feedContent, paths, topicId, address, latitude, longitude, "2", shareInfo.pic_id, shareInfo.slogan_id,
                                shareInfo.run_days, shareInfo.running_record_id);
                    } else {
                        //普通发布
                        presenter.publishCircle(feedContent, paths, topicId, address, latitude, longitude, "1", "", "", "", "");
                    }

                    break;
                case 172:
                    // Messages 172, 173 and 174 are all handled identically: close the dialog,
                    // show the upload-failed toast and unlock publishing.
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    //解锁发布按钮
                    defaultToolBarTextRight.setEnabled(true);
                    break;

                case 173:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    //解锁发布按钮
                    defaultToolBarTextRight.setEnabled(true);
                    break;

                case 174:
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    //解锁发布按钮
                    defaultToolBarTextRight.setEnabled(true);
                    break;
            }
        }
    };


    // 媒体类型,视屏或者图片, 默认图片
    private int sourceType = 101;

    /**
     * Read from the "share_info" extra. isShareMode also requires share_pic, but the publish calls
     * check only shareInfo != null, so a share without a picture is still sent with the share
     * fields.
     */
    private ShareInfo shareInfo;//分享信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setCustomView must run before any bound view is touched. The EventBus registration here
        // is matched by unregister in onDestroy. setupImageGrid runs after initShareInfo because
        // it seeds the grid with the share picture.
        super.onCreate(savedInstanceState);

        context = this;

        setCustomView(R.layout.activity_new_circle);
        hide();
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            topicId = bundle.getString("topic_id");

            //接收话题标签名称
            topicName = bundle.getString("topic_name");

            //来自话题中心,标签名称不为空,添加标签的框状态变为确定状态
            if (UrlStringUtils.allPresent(topicName)) {
                // A topic name passed in the extras, for example when launched from a topic page,
                // is shown immediately as the selected topic.
                setTopicView(topicName);
            }
            initShareInfo(bundle);
        } else {
            // Without extras there can be no share info, so the share card is hidden.
            mRlShareModule.setVisibility(View.GONE);
        }

        setupToolBar();
        setupImageGrid();
        setupListeners();
    }

    private void initShareInfo(Bundle savedInstanceState) {
        // Loads shareInfo from the bundle and fills the share card, or hides the card when there
        // is no share or the built message has no text.
        if (savedInstanceState != null) {
            shareInfo = savedInstanceState.getParcelable("share_info");
        }
        if (shareInfo != null) {
            mRlShareModule.setVisibility(View.VISIBLE);
            // running_time arrives as a string of seconds: "1800" parses to 1800, while a missing
            // or non-numeric value leaves 0, which is then formatted.
            long runningTime = 0;
            try {
                if (UrlStringUtils.allPresent(shareInfo.running_time))
                    runningTime = Long.valueOf(shareInfo.running_time);
            } catch (NumberFormatException e) {
            }
            String message;
            UserDetails userDetails = UserState.getInstance().getUserDetails();
            if (userDetails != null) {
                // When the user has no log_num, or it is "0", the card shows the distance and
                // duration line without the log count; otherwise it includes userDetails.log_num.
                if (UrlStringUtils.hasEmptyValue(userDetails.log_num) || "0".equals(userDetails.log_num)) {
                    message = mActivity.getString(R.string.go_on_running_with_me)
                            + shareInfo.run_days + "天了，" + "\n"
                            + "本次运动" + shareInfo.running_distance
                            + "" + DateUtils.formatSecondsText(runningTime);
                } else {
                    message = mActivity.getString(R.string.go_on_running_with_me)
                            + shareInfo.run_days + "天了，" + "成功打卡" + userDetails.log_num
                            + "" + shareInfo.running_distance + ""
                            + DateUtils.formatSecondsText(runningTime);
                }
            } else {
                message = mActivity.getString(R.string.go_on_running_with_me)
                        + shareInfo.run_days + "天了，" + "\n"
                        + "本次运动" + shareInfo.running_distance
                        + "" + DateUtils.formatSecondsText(runningTime);
            }
            // Hides the card rather than showing an empty text view.
            if (UrlStringUtils.allPresent(message)) {
                mTvShareContent.setText(message);
            } else {
                mRlShareModule.setVisibility(View.GONE);
            }
        } else {
            mRlShareModule.setVisibility(View.GONE);
        }
    }


    @Override
    public void reLoad() {
        super.reLoad();
        hide();
    }

    private void setupImageGrid() {
        // Rebuilds the media list from scratch, seeding it with the share picture in share mode so
        // that picture is uploaded with the post.
        if (imageEntities == null) {
            imageEntities = new ArrayList<>();
        } else imageEntities.clear();

        if (isShareMode()) {
            imageEntities.add(new ImageEntity(shareInfo.share_pic));
        }

        // The light green publish color means there is nothing to publish yet; finishComposing
        // applies the same rule once text changes.
        if (imageEntities != null && imageEntities.size() == 0) {
            defaultToolBarTextRight.setTextColor(getResColor(R.color.green_tag_light));
        } else
            defaultToolBarTextRight.setTextColor(getResColor(R.color.green_tag));

        //分为3列显示
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        // Long-pressing a tile starts a drag through ItemTouchHelper; the reorder itself is
        // handled by DragSwipeCallback and the adapter.
        DragSwipeCallback dragSwipeCallback = new DragSwipeCallback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        };
        ItemTouchHelper cb = new ItemTouchHelper(dragSwipeCallback);
        cb.attachToRecyclerView(mRecyclerView);

        // The adapter is created only once and keeps a reference to the list it was given; its
        // listener routes tile taps to onClick.
        if (imageAdapter == null) {
            imageAdapter = new ImageCircleAdapter(this, imageEntities);
        }
        imageAdapter.setListener(this);

        //设置外边距
        mRecyclerView.setPadding(6, 6, 6, 6);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(6));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(imageAdapter);
    }

    //topbar文字设置
    private void setupToolBar() {
        // The title depends on share mode, so this must run after initShareInfo has set shareInfo.
        defaultToolBarTextview.setMaxLines(1);
        //根据模式设置各自的标题
        if (isShareMode()) {
            defaultToolBarTextview.setText(getString(R.string.share_to_circle));
        } else {
            defaultToolBarTextview.setText(getString(R.string.publish_new_circle));
        }
        defaultToolBarTextLeft.setText(getString(R.string.cancel_publish));
        defaultToolBarTextRight.setText(getString(R.string.publish));

        defaultToolBarTextRight.setTextColor(ContextCompat.getColor(this, R.color.green_tag_light));

        defaultToolBarImageviewBack.setVisibility(View.GONE);
        defaultToolBarTextLeft.setVisibility(View.VISIBLE);
        defaultToolBarTextRight.setVisibility(View.VISIBLE);

    }

    // 文本输入的监听
    private void setupListeners() {
        // FilterEditText calls finishComposing when composing ends, which keeps the publish button
        // color in step with the text.
        etAddFeed.setOnFinishComposingListener(this);
    }

    /**
     * 点击物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back without repeat finishes at once when there is no text and the media list is empty;
        // otherwise it asks before discarding. A null media list also leads to the dialog. Any
        // other key goes to the default handling.
        dismissWaitingDialog();
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //如果内容全都是为空,就关闭该页面
            if (UrlStringUtils.hasEmptyValue(etAddFeed.getText().toString().trim()) && imageEntities != null && imageEntities.size() == 0) {
                finish();
            } else {
                showQuitDialog();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出编辑
     */
    private void showQuitDialog() {
        // Confirming exits with RESULT_CANCELED, while the empty cancel listener just lets the
        // dialog close and keeps the draft.
        DialogConfig dialogConfig = new DialogConfig("publish_feed");
        dialogConfig.setContent(getString(R.string.quit_edit));
        dialogConfig.setCancelable(true);
        dialogConfig.setCancelText(getString(R.string.cancel_publish));
        dialogConfig.setConfirmText(getString(R.string.exit));
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        dialogConfig.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {

            }
        });
        showDialogFragment(dialogConfig);
    }

    private void publishContent(String content) {

        // sourceType 102 means the single attached entry is a video and 101 means images, so a
        // video skips the text and image checks below.
        if (sourceType == 102) {
            publishVideo();
            return;
        }
        // Collapses the keyboard before the waiting dialog appears.
        DeviceUtils.hideSoftInput(context, etAddFeed);
        //图片
        if (imageEntities == null) {
            imageEntities = new ArrayList<>();
        }
        //文字和图片都是空
        if (UrlStringUtils.hasEmptyValue(content) && imageEntities.size() == 0) {
            ToastUtils.showTextToast(context, getString(R.string.has_not_input_content));
            defaultToolBarTextRight.setEnabled(true);
        } else {
            if (presenter == null) {
                presenter = new NewCirclePresenter(this);
            }
            //图片为空内容非空
            if (imageEntities.size() == 0 && UrlStringUtils.allPresent(content)) {
                showWaitingDialog("");
                //文本发布
                if (shareInfo != null)
                    presenter.publishCircle(content, null, topicId, address, latitude, longitude, "2", shareInfo.pic_id, shareInfo.slogan_id, shareInfo.run_days + "", shareInfo.running_record_id);
                else
                    presenter.publishCircle(content, null, topicId, address, latitude, longitude, "1", "", "", "", "");
            } else {
                //先上传图片, 上传结果在Handler中处理
                uploadImages();
            }
        }
    }


    /****
     * 上传视频到点播系统
     */
    private void publishVideo() {
        // Uploads only the first entry, using its local path and the url recorded when it was
        // picked or recorded; an empty list just closes the dialog.
        if (imageEntities.size() > 0) {
            showWaitingDialog("");
            ImageEntity entity = imageEntities.get(0);

            VodUploadManager.getInstance().upload(entity.path, entity.url, new VodUploadListener() {
                @Override
                public void onSuccess(String videoUrl, String videoId) {
                    dismissWaitingDialog();
                    getVideoInfo(videoId, videoUrl);
                }

                @Override
                public void onError(String errorMsg) {
                    dismissWaitingDialog();
                    ToastUtils.showNormalImageToast(context, "上传失败,请重新发送", R.drawable.toast_falt);
                    //解锁发布按钮
                    defaultToolBarTextRight.setEnabled(true);
                }
            });
        } else {
            dismissWaitingDialog();
        }
    }

    /**
     * Called after a successful VOD upload; publishes the post with the returned video id and url,
     * adding the share fields when shareInfo is present.
     */
    public void getVideoInfo(String videoId, String videoUrl) {
        //分享状态
        if (shareInfo != null) {
            presenter.publishVideoCircle(feedContent, null, topicId, address, latitude,
                    longitude, "2", shareInfo.pic_id, shareInfo.slogan_id, shareInfo.run_days,
                    shareInfo.running_record_id, videoId, videoUrl);

        } else {
            //发布
            presenter.publishVideoCircle(feedContent, null, topicId, address, latitude,
                    longitude, "", "", "", "",
                    "", videoId, videoUrl);
        }
    }


    /**
     * 上传图片到OSS, 开启子线程压缩图像, 并准备写入到OSS
     */
    private void uploadImages() {
        // Collections.copy needs a destination at least as long as the source, so imagePaths is
        // first padded with nulls: with 3 entities it holds 3 nulls, and the copy overwrites
        // positions 0 to 2 in grid order.
        if (imageEntities.size() > 0) {
            //显示加载框
            showWaitingDialog("");
            if (imagePaths == null) {
                imagePaths = new ArrayList<>(imageEntities.size());
            } else {
                imagePaths.clear();
            }
            Collections.addAll(imagePaths, new String[imageEntities.size()]);
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < imageEntities.size(); i++) {
                paths.add(imageEntities.get(i).path);
            }
            Collections.copy(imagePaths, paths);
            //开启子线程压缩图片并上传,上传结果在Hander中处理
            ImageCompressManager.create(mContext).compressImages(imagePaths, handler);
        } else {
            dismissWaitingDialog();
        }
    }

    /**
     * 接收图片位置发生变化的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair intPair) {
        // The pair carries (position, type); the list is re-read from the adapter first so the
        // removal works on the entries the grid shows.
        if (intPair != null) {
            int position = intPair.first;
            int type = intPair.second;
            imageEntities = imageAdapter.getEntities();

            if (imageEntities != null) {
                int size = imageEntities.size();
                switch (type) {
                    case 1:
                        break;

                    case 2:
                        // Type 2 removes one entry, ignoring out-of-range positions: with 3
                        // entries, position 2 removes the last one and position 3 changes nothing,
                        // but the grid is still refreshed.
                        if (position >= 0 && position < size) {
                            imageEntities.remove(position);
                        }
                        imageAdapter.notifyDataSetChanged();
                        break;
                }
            }
            //判断动态内容是否为空
            finishComposing();
        }
    }

    @Override
    public void onClick(int position) {
        // A position equal to the entity count is treated as the add tile; for example, with 3
        // images, tapping position 3 opens the media flow and positions 0 to 2 open the pager at
        // that image.
        if (position == getImageCount()) {
            // Offline, the dialog opens at once in image-only mode; online, getAuth answers
            // through successGetAuth or failGetAuth, and both open the dialog.
            if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                mediaType = 0;
                showMediaOptionDialog();
            } else {
                // 先获取权限
                presenter.getAuth();
            }
        } else {
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < imageEntities.size(); i++) {
                images.add(imageEntities.get(i).path);
            }
            ActivityNavigator.showImagePager(context, images, position);
        }
    }

    /**
     * Handle photo picker
     */
    private void openMediaPicker() {
        // Resets the limit to 6, since a prior video choice may have lowered it to 1, before
        // computing how many more items the picker may return.
        imageAdapter.setMaxCount(6);

        // 选择照片
        Set<MimeType> types = null;

        if (mediaType == 0) types = MimeType.ofImageNormal(); // 图片
        else types = MimeType.ofImageVideoNormal(); // 视屏+图片

        // The result returns under 168, which equals REQUEST_PICKER, and is handled in
        // onActivityResult as images (RESULT_OK) or as a gallery video (result code 103).
        Matisse.from(mActivity)
                .choose(types, true)
                .countable(true)
                .maxSelectable(getRemainingSelectable())
                .addFilter(new com.zhihu.matisse.filter.SizeFilter(128, 128, 8192, 8192, 0,
                        50 * 1024 * 1024))
                .capture(false)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85F)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(168);
    }

    private int getImageCount() {
        // Returns 0 for a null list so onClick can compare positions even after a successful
        // publish has cleared the list.
        return imageEntities == null ? 0 : imageEntities.size();
    }

    private int getRemainingSelectable() {
        // Limit minus current count, clamped at zero: with a limit of 6 and 2 images the picker
        // allows 4; with a limit of 1 and one video, or a share picture plus 6 others, it allows
        // 0.
        int remainingSelectable;
        if (imageAdapter == null) {
            remainingSelectable = 6;
        } else {
            remainingSelectable = imageAdapter.getMaxCount() - imageEntities.size();
        }
        return remainingSelectable >= 0 ? remainingSelectable : 0;
    }

    @OnClick({R.id.default_tool_bar_text_left, R.id.default_tool_bar_text_right,
            R.id.rl_add_topic, R.id.tv_add_position})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_left:
                //取消
                Analytics.onEvent("Android_Statues_Publish_Cancel");

                // Cancel follows the same rule as the back key: leave at once only when there is
                // no text and no media.
                feedContent = etAddFeed.getText().toString().trim();
                if (UrlStringUtils.hasEmptyValue(feedContent) && imageEntities != null && imageEntities.size() == 0)
                    finish();
                else showQuitDialog();
                break;

            case R.id.default_tool_bar_text_right:
                Analytics.onEvent("Android_Statues_Publish_Ensure");
                // The network check comes before the button is disabled, so going offline leaves
                // publishing available.
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    ToastUtils.showTextToast(mActivity, getResString(R.string.no_network));
                    return;
                }
                //发布
                defaultToolBarTextRight.setEnabled(false);
                feedContent = etAddFeed.getText().toString().trim();
                publishContent(feedContent);
                break;

            case R.id.rl_add_topic:
                Analytics.onEvent("Android_Statues_Publish_Topic");
                //跳转话题列表
                ActivityNavigator.openTopicListForResult(mActivity, 170, 1);
                break;

            case R.id.tv_add_position:
                Analytics.onEvent("Android_Statues_Publish_Potion");
                //跳转选择位置
                ActivityNavigator.openSendLocation(mActivity, 169);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is cleared and then nulled so pending compression or upload messages are
        // dropped and later compressPhoto callbacks post nothing.
        dismissOptionDialog();

        //注销EventBus
        EventBus.getDefault().unregister(this);

        SignRegionPicker.clearAll(imageEntities, imageEntities);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    protected boolean isShowErrorMessage() {
        return false;
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the presenter field to LoadActivity, so the same instance is used for every
        // publish call.
        return presenter;
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        hide();
        // In share mode a failure sets RESULT_CANCELED for the caller; in every case the publish
        // button unlocks and the waiting dialog closes.
        if (isShareMode()) {
            ToastUtils.showNormalImageToast(context, msg + "", R.drawable.found_toast_ok);
            setResult(RESULT_CANCELED);
        } else {
            ToastUtils.showNormalImageToast(context, msg + "", R.drawable.toast_falt);
        }
        defaultToolBarTextRight.setEnabled(true);
        dismissWaitingDialog();
    }

    @Override
    public void failLoad(Result errorData) {
        super.failLoad(errorData);
        hide();
        // The toast is skipped for a null error result, but the button unlock and dialog dismissal
        // still run.
        if (errorData != null) {
            if (isShareMode()) {
                ToastUtils.showNormalImageToast(context, errorData.info + "", R.drawable.found_toast_ok);
                setResult(RESULT_CANCELED);
            } else {
                ToastUtils.showNormalImageToast(context, errorData.info + "", R.drawable.toast_falt);
            }
        }
        defaultToolBarTextRight.setEnabled(true);
        dismissWaitingDialog();
    }

    /**
     * 分享模式
     */
    private boolean isShareMode() {
        // Share mode needs both share info and a share picture; it drives the title, the grid
        // seed, the toasts and the activity result.
        return shareInfo != null && UrlStringUtils.allPresent(shareInfo.share_pic);
    }

    @Override
    public void successPublishCircle(NewCircleBean newCircleBean) {
        // Publishing is complete, so the list is dropped; getImageCount and the back-key checks
        // tolerate the null.
        defaultToolBarTextRight.setEnabled(true);

        if (imageEntities != null) {
            imageEntities.clear();
            imageEntities = null;
        }
        dismissWaitingDialog();
        if (newCircleBean != null && newCircleBean.statusesInfo != null) {
            CircleItem circleItem = newCircleBean.statusesInfo;

            // A returned video id marks the item as type 8 before it is broadcast.
            if (UrlStringUtils.allPresent(circleItem.videoId)) {
                circleItem.circleType = 8;
            }

            // 用来区分是否是我们自己发布的状态
            circleItem.isMyStatuses = "1";
            circleItem.circle_category = 2;
            EventBus.getDefault().post(circleItem);
            //分享状态
            if (isShareMode()) {
                ToastUtils.showNormalImageToast(context, "", R.drawable.found_toast_ok);
                setResult(Activity.RESULT_OK);
            } else {
                ToastUtils.showNormalImageToast(context, "", R.drawable.found_toast_ok);

                // topicName is set only from the launch extras, so a topic chosen here through
                // handleTopicResult still leads to MainActivity; each target receives an
                // intent_type extra (2 or 1).
                if (UrlStringUtils.allPresent(topicName)) {
                    //跳转到该话题标签页
                    Intent thisIntent = new Intent(mContext, TopicDetailActivity.class);
                    Bundle it = new Bundle();
                    it.putInt("intent_type", 2);

                    thisIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    thisIntent.putExtras(it);
                    startActivity(thisIntent);
                } else {

                    Intent thisIntent = new Intent(mContext, MainActivity.class);
                    Bundle it = new Bundle();
                    it.putInt("intent_type", 1);

                    thisIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    thisIntent.putExtras(it);
                    startActivity(thisIntent);
                }
            }
            // The screen finishes only when the response holds a status item; otherwise it stays
            // open with publishing unlocked.
            finish();
        }
    }

    @Override
    public void successGetAuth(int type) {
        // The authorized type becomes mediaType, which showMediaOptionDialog may still reduce to
        // 0.
        this.mediaType = type;
        showMediaOptionDialog();
    }

    @Override
    public void failGetAuth(String errorMsg) {
        // Failure still opens the dialog, keeping whatever mediaType was already set.
        showMediaOptionDialog();
    }

    //判断动态内容是否为空
    @Override
    public void finishComposing() {
        // The publish button turns light when there is no text and the media list is non-null and
        // empty, and dark otherwise.
        feedContent = etAddFeed.getText().toString().trim();
        if (UrlStringUtils.hasEmptyValue(feedContent) && imageEntities != null && imageEntities.size() == 0) {
            defaultToolBarTextRight.setTextColor(getResColor(R.color.green_tag_light));
        } else
            defaultToolBarTextRight.setTextColor(getResColor(R.color.green_tag));
    }

    /**
     * 根据是否上传视屏显示不同选项框
     */
    private void showMediaOptionDialog() {
        // The dialog is built once with its listener; each call replaces its options and then
        // toggles it, closing it if open and showing it otherwise unless the activity is
        // finishing.
        if (mediaType == 1) {
            // 发布视屏
            if (sourceType == 101 && !SignRegionPicker.isEmpty(imageEntities)) {
                // 之前选择的是图片, 就不能发布视屏了
                mediaType = 0;
            }
        }
        List<OptionType> types = new ArrayList<>(4);
        String tip1 = "";
        String tip2 = "";
        if (mediaType == 0) tip1 = "";
        else tip1 = "";

        types.add(new OptionType(DIALOG_TYPE_NEW_CIRCLE_VIDEO, tip1, tip2));
        types.add(new OptionType(DIALOG_TYPE_NEW_CIRCLE_COVER, ""));

        types.add(new OptionType(-1, "", true));

        if (optionDialog == null) {
            optionDialog = new BottomOptionDialog(mActivity);
            optionDialog.setListener(new BottomOptionDialog.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(OptionType option) {
                    // Type -1 is the trailing entry added above and does nothing.
                    if (option.type == -1) return;
                    switch (option.type) {
                        case DIALOG_TYPE_NEW_CIRCLE_COVER:
                            openMediaPicker();
                            break;

                        case DIALOG_TYPE_NEW_CIRCLE_VIDEO:
                            if (option.content.equals("")) {
                                initViews();
                            } else {
                                // Recording lowers the limit to 1 before the recorder opens; the
                                // limit is set again when the result arrives.
                                imageAdapter.setMaxCount(1);
                                openVideoRecorder();
                            }
                            break;
                    }
                }
            });
        }

        if (types != null) optionDialog.setOptions(types);
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        } else {
            if (!mActivity.isFinishing()) {
                optionDialog.show();
            } else {
                optionDialog.dismiss();
            }
        }
    }

    /**
     * 拍照
     */
    void initViews() {
        // The file is named from the current milliseconds inside the resource directory and is
        // created before permissions are asked, so onFinish can pass its Uri to the camera.
        imageAdapter.setMaxCount(6);
        // 拍照之前, 创建一个文件
        photoFile = new File(StorageUtils.getResDir(),
                System.currentTimeMillis() + ".jpg");

        PermissionHelper.create()
                .setPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new PermissionHelper.PermissionResultCallback() {

                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }

                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        final Uri uri = FileUtils.getFileUri(photoFile);
                        // 调用系统相机
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                    }
                });
    }

    /**
     * 拍摄视屏
     */
    private void openVideoRecorder() {

        // The recorder returns 101 or 102 as its result code under request 171; onActivityResult
        // handles these outside the RESULT_OK branch.
        PermissionHelper.create()
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new PermissionHelper.PermissionResultCallback() {

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(mActivity, VideoCameraActivity.class);
                        startActivityForResult(intent, 171);
                    }
                });
    }

    private void dismissOptionDialog() {
        // Called from onDestroy so the dialog is not left attached to a destroyed window.
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }
    }

    private void compressPhoto(File file) {
        // Compression success is forwarded as message 0 so the list and adapter change on the main
        // thread; errors are ignored, so nothing is added.
        ImageCompressManager.create(mActivity)
                .compressImage(file.getAbsolutePath(), new ImageCallback() {

                    @Override
                    public void onSuccess(File value) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = value;
                        if (handler != null) handler.sendMessage(message);
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK covers the camera, picker, location and topic requests; the recorder and
        // gallery video return custom result codes, handled in the branches below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //处理相机拍照后, 缩略图显示, 以图片形式出现
                case REQUEST_TAKE_PHOTO:
                    // A missing file shows a toast and stops; otherwise compression runs and the
                    // photo is added later through message 0.
                    if (photoFile == null || UrlStringUtils.hasEmptyValue(photoFile.getAbsolutePath())) {
                        ToastUtils.showTextToast(mActivity, "");
                        return;
                    } else {
                        compressPhoto(photoFile);
                    }
                    break;

                case REQUEST_PICKER:
                    // 相册选择照片
                    sourceType = 101;
                    handlePickerResult(data);
                    break;

                //发布状态地址
                case 169:
                    //从本地取地址
                    updateLocation();
                    break;


                //发布话题标签
                case 170:
                    handleTopicResult(data);
                    break;
            }

        } else if (resultCode == 101 || resultCode == 102) {
            //拍摄视频
            if (requestCode == 171) {
                // The recorder's result code becomes the source type: 102 is a video with an
                // uploadable url and a limit of 1, while 101 is a captured image that keeps the
                // limit at 6.
                sourceType = resultCode;
                String path = data.getStringExtra("path");
                if (!UrlStringUtils.hasEmptyValue(path)) {
                    LogUtils.log("path = " + path);
                    String url = "";
                    if (resultCode == 102) {
                        url = data.getStringExtra("url");
                        LogUtils.log("url = " + url);
                    }

                    if (imageEntities != null) {
                        // Recorder output replaces whatever was attached, so photos and a video
                        // are never mixed in one post.
                        imageEntities.clear();
                        imageEntities.add(new ImageEntity(path, url));
                    }

                    if (imageEntities != null && imageEntities.size() > 0) {
                        imageAdapter.setMaxCount(resultCode == 102 ? 1 : 6);
                        imageAdapter.setEntities(imageEntities);
                    }
                    //判断动态内容是否为空
                    finishComposing();
                }
            }
        } else if (resultCode == 103) {
            // Result code 103 under the picker request is a video chosen from the gallery: it
            // replaces the list with one entry and limits the grid to 1.
            if (requestCode == REQUEST_PICKER) {
                sourceType = 102;
                String path = data.getStringExtra("path");
                if (!UrlStringUtils.hasEmptyValue(path)) {
                    LogUtils.log("path = " + path);
                    String url = data.getStringExtra("url");
                    LogUtils.log("url = " + url);

                    if (imageEntities != null) {
                        imageEntities.clear();
                        imageEntities.add(new ImageEntity(path, url));
                    }

                    if (imageEntities != null && imageEntities.size() > 0) {
                        imageAdapter.setMaxCount(1);
                        imageAdapter.setEntities(imageEntities);
                    }
                    //判断动态内容是否为空
                    finishComposing();
                }
            }
        }
    }

    private void handlePickerResult(Intent result) {
        //相册选择的路径
        List<String> pathList = Matisse.obtainPathResult(result);
        // A null result adds nothing and skips the refresh; each returned path becomes a new
        // entity appended to the current list.
        if (pathList != null) {
            for (int i = 0; i < pathList.size(); i++) {
                imageEntities.add(new ImageEntity(pathList.get(i)));
            }

            if (imageEntities != null && imageEntities.size() > 0) {
                imageAdapter.setEntities(imageEntities);
            }
            //判断动态内容是否为空
            finishComposing();
        }
    }

    private void handleTopicResult(Intent data) {
        //获得话题信息
        TopicEntity topicEntity = data.getParcelableExtra("topicEntity");

        //点击未作选择
        if (topicEntity == null) {
            topicId = "";
            tvTopic.setText("");
            tvTopic.setTextColor(ContextCompat.getColor(this, R.color.black333));
            ViewHelper.setLeftDrawable(mActivity, tvTopic,
                    R.drawable.fbdt_ht, 8);
        } else {
            topicId = topicEntity.id;
            if (UrlStringUtils.allPresent(topicEntity.name)) {
                setTopicView(topicEntity.name);
            }
        }
    }

    private void setTopicView(String name) {
        // Removing the compound drawables drops the topic icon from the selected look;
        // handleTopicResult puts it back when the topic is cleared.
        tvTopic.setCompoundDrawables(null, null, null, null);
        tvTopic.setText(name);
        tvTopic.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
    }

    /**
     * 位置发生变化重新,更新地址,纬度,经度
     */
    private void updateLocation() {
        // Reads the location the location screen saved; a missing record or empty address resets
        // the label and all three fields, so a stale location is never sent.
        LocationInfo locationInfo = LocationState.getInstance().getSavedLocation();
        //本地有这个地址记录
        if (locationInfo != null) {
            String location = locationInfo.address;
            if (UrlStringUtils.allPresent(location) && !"".equals(location)) {
                tvAddPosition.setText(location);
                address = location;
                latitude = String.valueOf(locationInfo.lat);
                longitude = String.valueOf(locationInfo.lng);
            } else {
                tvAddPosition.setText("");
                address = "";
                latitude = "";
                longitude = "";
            }
        } else {
            tvAddPosition.setText("");
            address = "";
            latitude = "";
            longitude = "";
        }
    }
}
