/*
 * Shows one user's profile page: the cover, avatar and counts, the running totals, and that user's
 * latest status with its pictures or video, like count and comment count. onCreate reads visit_uid
 * from the extras and asks UserCenterPresenterImpl for the profile. The UserCenterView callbacks
 * implemented here receive the outcomes, and successGetUserCenter stores the UserCenter and
 * rebinds the page from it. Whether visitUid equals the logged-in id picks owner mode (edit info,
 * change cover) or visitor mode (follow, private letter, blacklist menu). Like, follow and
 * blacklist results change the cached UserCenter or currentItem in place. Like changes are shared
 * through CircleObservable, and EventBus events can force a full reload.
 */
package com.melvovan.special.activities.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.activities.fans.FansAndFocusActivity;
import com.melvovan.special.activities.letter.LetterActivity;
import com.melvovan.special.activities.modifyuserinfo.UserInfoHomeActivity;
import com.melvovan.special.adapter.ImageGridAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.circle.CircleObservable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.whitelist.AccountWhitelist;
import com.melvovan.special.events.IntLongIntRecord;
import com.melvovan.special.events.CircleActionEvent;
import com.melvovan.special.events.TextHolder;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.circle.ImageItem;
import com.melvovan.special.entity.eventbus.UserInfoModified;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.greendao.VideoCache;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UserCenter;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.entity.video.ResponseVideoInfo;
import com.melvovan.special.fragments.circle.UserCircleActivity;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.location.UserState;
import com.melvovan.special.videocache.VideoProxyProvider;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.image.ImageCallback;
import com.melvovan.special.utils.image.ImageCompressManager;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.AlbumLayout;
import com.melvovan.special.widget.badgeview.BGABadgeDataTextView;
import com.melvovan.special.widget.dialog.BlackListDialog;
import com.melvovan.special.widget.dialog.ImageChooseDialog;
import com.melvovan.special.widget.dialog.SingleOperationDialog;
import com.melvovan.special.widget.imageview.FixImageView;
import com.melvovan.special.widget.textview.DataTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.yczbj.videolib.controller.OnPlayOrPauseListener;
import org.yczbj.videolib.controller.VideoStarter;
import org.yczbj.videolib.controller.ListVideoPlayerController;
import org.yczbj.videolib.player.VideoPlayer;
import org.yczbj.videolib.manager.VideoPlayerManager;

/**
 *
 * 个人中心
 */
public class UserCenterActivity extends LoadActivity implements CacheListener, UserCenterContract.UserCenterView, Observer {
    /**
     * initView moves this avatar down by the cover height minus 36dp, so it overlaps the cover's
     * lower edge.
     */
    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.image_change_cover)
    ImageView imageChangeCover;
    /**
     * initView sets this cover's height to two fifths of the screen width, the same 5:2 shape the
     * cover cropper uses.
     */
    @BindView(R.id.image_cover)
    ImageView imageCover;
    @BindView(R.id.iv_identity)
    ImageView ivIdentity;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.ll_my_dynamic)
    LinearLayout llMyDynamic;
    @BindView(R.id.ll_my_fans)
    LinearLayout llMyFans;
    @BindView(R.id.ll_my_focus)
    LinearLayout llMyFocus;
    @BindView(R.id.ll_position)
    LinearLayout llPosition;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    /**
     * Holds the latest status. A click opens its detail, and a long press offers to copy the text
     * tvContent shows at that moment.
     */
    @BindView(R.id.ll_my_recent_dynamic)
    LinearLayout ll_my_recent_dynamic;
    @BindView(R.id.iv_identity_top)
    ImageView mIvIdentityTop;
    @BindView(R.id.iv_share_cover)
    ImageView mIvShareCover;
    @BindView(R.id.rl_share_module)
    RelativeLayout mRlShareModule;
    @BindView(R.id.tv_menu)
    TextView mTvMenu;
    @BindView(R.id.tv_share_content)
    TextView mTvShareContent;
    /**
     * The stub is replaced by a video, multi-image or single-image layout for the shown status.
     * bindDynamicPic puts the stub back before each rebind.
     */
    @BindView(R.id.view_dynamic_pic)
    ViewStub mViewDynamicPic;
    @BindView(R.id.rl_social_layout)
    RelativeLayout rl_social_layout;
    @BindView(R.id.tv_comment_img)
    TextView tvCommentImg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_dynamic_num)
    DataTextView tvDynamicNum;
    /**
     * Shows a badge for unseen new fans, only on the owner's page. Opening the fans list hides the
     * badge.
     */
    @BindView(R.id.tv_fans_num)
    BGABadgeDataTextView tvFansNum;
    @BindView(R.id.tv_favorite_img)
    TextView tvFavoriteImg;
    @BindView(R.id.tv_focus_num)
    DataTextView tvFocusNum;
    /**
     * On the owner's page this button opens the profile editor, and on another user's page it
     * toggles follow. It is disabled while a follow request runs, and every follow callback
     * enables it again.
     */
    @BindView(R.id.tv_focus_or_modify_info)
    TextView tvFocusOrModifyInfo;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_identified_school)
    TextView tvIdentifiedSchool;
    @BindView(R.id.tv_look_all_dynamic)
    TextView tvLookAllDynamic;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_run_kilemeter)
    DataTextView tvRunKilemeter;
    @BindView(R.id.tv_run_kilemeter_recent_week)
    DataTextView tvRunKilemeterRecentWeek;
    @BindView(R.id.tv_run_num)
    DataTextView tvRunNum;
    @BindView(R.id.tv_run_num_recent_week)
    DataTextView tvRunNumRecentWeek;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_send_private_letter)
    TextView tvSendPrivateLetter;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Logged-in user's id, read from AppPrefs in initView. isMySelf compares it with visitUid.
     */
    private long myUid;
    /**
     * Created by the field initializer, so it exists before onCreate runs. createPresenter returns
     * this same instance to the base class.
     */
    private UserCenterPresenterImpl presenter = new UserCenterPresenterImpl(this);
    /**
     * The last loaded profile. It stays null until successGetUserCenter, which is why the click
     * handlers and callbacks check it first.
     */
    private UserCenter userCenter;
    /**
     * Created lazily by showCopyMenu and reused afterwards. onDestroy dismisses it if it is still
     * showing.
     */
    private SingleOperationDialog copyDialog;
    /**
     * Stays -1 when the intent has no extras. A non-null bundle without the key yields 0 from
     * getLong. The value is sent to the presenter as a decimal string.
     */
    private long visitUid = -1;
    /**
     * Built once by showImageChooser. onActivityResult forwards non-cancelled results to it.
     */
    private ImageChooseDialog imageChooseDialog;
    /**
     * The first entry of statuses_list. The like, comment and video handling all read and update
     * this item.
     */
    private CircleItem currentItem;
    /**
     * String form of the shown status's videoId. Its hashCode is the key for reading and writing
     * rows in the local video cache table.
     */
    private String videoId;
    /**
     * Play URL taken from the first PlayInfo entry of the last video-info response. playVideo
     * compares it with a cached row's URL to decide whether that row is still current.
     */
    private String videoUrl;
    /**
     * Set after the first 100 percent cache callback inserts a row, so repeated 100 percent
     * callbacks insert only one row.
     */
    private boolean videoCacheSaved;
    /**
     * Non-null only after showVideoView. onStop, onBackPressed, onRestart and onDestroy treat null
     * as "no video on this page".
     */
    private VideoPlayer videoPlayer;
    private ListVideoPlayerController listVideoController;
    /**
     * The play methods set this flag, and setupVideoPlayer passes it to VideoPlayerManager when it
     * wires a player.
     */
    private boolean playingFromCache;
    /**
     * The VideoStarter received from the last play/pause tap. Both play methods call start on it
     * right after setUp.
     */
    private VideoStarter videoPlayState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.layout_activity_user_center);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The id of the profile to show. The fans, focus and circle screens receive the same
            // value.
            visitUid = bundle.getLong("visit_uid");
        }

        // Both this EventBus registration and the CircleObservable observer are undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        CircleObservable.getInstance().addObserver(this);
        // initView must run first, because it sets myUid, which isMySelf needs when the loaded
        // profile is bound.
        initView();
        initViews();

    }

    /**
     * Requests the whole profile again. The profile-edit event and the matching IntLongIntRecord
     * event also call this.
     */
    private void initViews() {
        if (presenter == null) {
            presenter = new UserCenterPresenterImpl(this);
        }
        presenter.loadUserCenter(visitUid);

    }

    /**
     * Chooses the owner or visitor variant of the header from visitUid, then sizes the cover and
     * positions the avatar.
     */
    private void initView() {
        mTvMenu.setVisibility(View.GONE);
        titleText.setText("个人中心");
        myUid = AppPrefs.getUserId();
        // isMySelf only works here because myUid was assigned on the line above.
        if (isMySelf()) {
            tvSendPrivateLetter.setVisibility(View.GONE);
            tvFocusOrModifyInfo.setText(getString(R.string.info_modify));
            imageChangeCover.setVisibility(View.VISIBLE);
            tvFocusOrModifyInfo.setBackgroundResource(R.drawable.shape_stroke_theme_color_with_corner_and_alpha);
            rightImage.setVisibility(View.GONE);
        } else {
            imageChangeCover.setVisibility(View.GONE);
            tvSendPrivateLetter.setVisibility(View.VISIBLE);
            tvFocusOrModifyInfo.setBackgroundResource(R.drawable.selector_textview_full_corner);
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(R.drawable.gd);
        }
        ViewGroup.LayoutParams params = imageCover.getLayoutParams();
        // Integer arithmetic: a 1080 px wide screen gives 1080 * 2 / 5 = 432 px.
        int height = DisplayUtils.getScreenWidth() * 2 / 5;
        params.height = height;
        imageCover.setLayoutParams(params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageAvatar.getLayoutParams();
        // The top margin is the cover height minus 36dp. For example, a 432 px cover and a 36dp
        // offset of 108 px give a margin of 324 px.
        layoutParams.setMargins(layoutParams.leftMargin, height - DisplayUtils2.dpToPx(36f), layoutParams.rightMargin, layoutParams.bottomMargin);
        imageAvatar.setLayoutParams(layoutParams);
    }

    @OnClick({2131296637, 2131296638, 2131297711, 2131297990, 2131296917, 2131296916, 2131296881, 2131297699,
            2131297825, 2131296918, 2131296639, 2131296480, 2131297305, 2131297841})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. Ids with no case reach default and do nothing.
        switch (view.getId()) {


            case R.id.image_avatar:
                // Opening the avatar needs a loaded profile and a non-empty URL. The pager then
                // gets a one-item list starting at index 0.
                if (userCenter == null || userCenter.user_info == null)
                    return;
                String userAvatarUrl = userCenter.user_info.avatar;
                if (UrlStringUtils.hasEmptyValue(userAvatarUrl))
                    return;
                ArrayList<String> imageUrlList = new ArrayList<>(1);
                imageUrlList.add(userAvatarUrl);
                ActivityNavigator.showImagePager(context, imageUrlList, 0);
                break;
            // initView shows this cover-change icon only on the owner's page.
            case R.id.image_change_cover:
                showImageChooser();
                break;
            case R.id.image_cover:
                if (userCenter == null || userCenter.user_info == null)
                    return;
                String coverImageUrl = userCenter.user_info.bg_img;
                if (UrlStringUtils.hasEmptyValue(coverImageUrl))
                    return;
                ArrayList<String> imageUrlArrayList = new ArrayList<>();
                imageUrlArrayList.add(coverImageUrl);
                ActivityNavigator.showImagePager(this, imageUrlArrayList, 0);
                break;
            // isLaud 0 sends a like and any other value cancels it. The icon and count change only
            // when the success callback arrives.
            case R.id.tv_favorite_img:
                if (currentItem == null)
                    return;
                if (currentItem.isLaud == 0) {
                    presenter.likeComment(currentItem.id.longValue(), 0L, 1);
                } else {
                    presenter.cancelLike(currentItem.id.longValue(), 0L, 1);
                }
                break;
            // The toolbar's right image is shown only to visitors, so only visitors can reach the
            // blacklist dialog.
            case R.id.default_tool_bar_imageView_right:
                showBlackListDialog();
                break;
            case R.id.tv_focus_or_modify_info:
                // The visitor branch disables the button before toggleFocus, so a second tap
                // cannot send a duplicate request. Every exit of toggleFocus and every follow
                // callback enables it again.
                if (isMySelf()) {//如果视图上的uid是我自己
                    LogUtils.log("isMySelf");
                    tvFocusOrModifyInfo.setEnabled(true);
                    startActivity(new Intent(this, UserInfoHomeActivity.class));
                } else {//如果视图上的uid是其他人
                    tvFocusOrModifyInfo.setEnabled(false);
                    LogUtils.log("isOther");
                    toggleFocus();
                }

                break;
            //发送私信
            case R.id.tv_send_private_letter:
                // The analytics event is logged even when the profile has not loaded and the tap
                // then does nothing.
                Analytics.onEvent("Android_Private_Letter_Click");
                if (userCenter == null || userCenter.user_info == null)
                    return;
                Intent intent = new Intent(this, LetterActivity.class);
                intent.putExtra("nick_name", userCenter.user_info.nick_name);
                intent.putExtra("visit_uid", userCenter.user_info.id);
                startActivity(intent);
                break;
            case R.id.ll_my_fans:
                // Opening the fans list clears the badge, and on the owner's page the shared new_fans_num.
                tvFansNum.hideBadge();
                UserDetails userDetails = UserState.getInstance().getUserDetails();
                if (userDetails != null && isMySelf()) {
                    userDetails.new_fans_num = 0;
                    UserState.getInstance().setUserDetails(userDetails);
                }
                Intent intentFans = new Intent(this, FansAndFocusActivity.class);
                intentFans.putExtra("relation_type", FansAndFocusActivity.RELATION_TYPE_FANS);
                // Both lists get visitUid, so they show the viewed user's relations, not the
                // logged-in user's.
                intentFans.putExtra("visit_uid", visitUid);
                startActivity(intentFans);
                break;
            case R.id.ll_my_focus:
                Intent intentFocus = new Intent(this, FansAndFocusActivity.class);
                intentFocus.putExtra("relation_type", FansAndFocusActivity.RELATION_TYPE_FOCUS);
                intentFocus.putExtra("visit_uid", visitUid);
                startActivity(intentFocus);
                break;
            case R.id.ll_dynamic:
                Analytics.onEvent("Android_Mine_Center_Statues");
                ActivityNavigator.openUserCircle(activity, visitUid);
                break;
            case R.id.ll_my_recent_dynamic:
                if (currentItem == null || currentItem.id == null)
                    return;
                ActivityNavigator.openSocialDetail(activity, currentItem.id.longValue(), -2, 5, 5);
                break;
            case R.id.tv_look_all_dynamic:
                ActivityNavigator.openUserCircle(activity, visitUid);
                break;
            case R.id.rl_share_module:
                if (currentItem == null || currentItem.share_info == null)
                    return;
                // Copies the status owner's uid into the share info before passing it to the run
                // record screen.
                currentItem.share_info.record_uid = currentItem.uid;
                ActivityNavigator.openRunRecordDetail(context, currentItem.share_info);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every call and seeds it from the cached isBlacklist flag. Only the
     * two blacklist success callbacks change that flag.
     */
    private void showBlackListDialog() {
        if (userCenter == null || userCenter.user_info == null)
            return;
        BlackListDialog blackListDialog = new BlackListDialog(this);
        //初始化
        blackListDialog.setBlacklisted(userCenter.user_info.isBlacklist == 1);
        blackListDialog.setListener(new BlackListDialog.OnBlacklistChangeListener() {
            @Override
            public void onAddBlacklist() {
                //点击添加黑名单
                presenter.addToBlacklist("" + visitUid);
            }

            @Override
            public void onRemoveBlacklist() {
                //点击删除黑名单
                presenter.removeFromBlacklist("" + visitUid);
            }
        });
        blackListDialog.show();
    }

    /**
     * Picks follow or unfollow from the cached isFocus flag. Every early return re-enables the
     * button that onViewClicked disabled.
     */
    private void toggleFocus() {
        // Taps that come too quickly are refused with a toast instead of sending another request.
        if (ViewHelper.isRapidClick()) {
            LogUtils.log("isFastClick()");
            ToastUtils.showTextToast(activity, "请稍后～");
            tvFocusOrModifyInfo.setEnabled(true);
            return;
        }
        if (userCenter == null || userCenter.user_info == null) {
            LogUtils.log("userCenter == null || userCenter.user_info == nul");
            tvFocusOrModifyInfo.setEnabled(true);
            return;
        }
        LogUtils.log(" visit_uid " + visitUid);
        // isFocus 1 unfollows, and any other value follows.
        if (userCenter.user_info.isFocus == 1) {
            LogUtils.log("cancelFocus" + visitUid);
            presenter.unfocusUser("" + visitUid);
        } else {
            LogUtils.log("focus");
            presenter.focusUser("" + visitUid);
        }
    }

    /**
     * The dialog is built once. Its 5:2 crop gives a height of two fifths of the width, the shape
     * initView gives the cover view.
     */
    private void showImageChooser() {
        if (imageChooseDialog == null) {
            imageChooseDialog = new ImageChooseDialog(this);
            imageChooseDialog.setCropRatio(5, 2);
            imageChooseDialog.setOutputSize(500);
            imageChooseDialog.setOnImageChosenListener(new ImageChooseDialog.OnImageChosenListener() {
                @Override
                public void onImageChosen(File imageFile) {
                    // A null file means no picture was found. Without a network the upload is
                    // skipped before compression starts.
                    if (imageFile == null) {
                        ToastUtils.showTextToast(activity, "没有找到照片");
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        ToastUtils.showTextToast(activity, activity.getString(R.string.no_network));
                        return;
                    }
                    uploadCover(imageFile);

                }
            });
        }
        imageChooseDialog.show();
    }

    /**
     * Compresses the picture and then uploads it. The upload continues in
     * successUploadUserHomePageBg, which passes the path to uploadBgToServer, and
     * successUploadUserHomePageBgServer shows the returned URL.
     */
    private void uploadCover(final File imageFile) {

        //先压缩图片再上传
        ImageCompressManager.create(this).compressImage(imageFile.getAbsolutePath(), new ImageCallback() {
            @Override
            public void onSuccess(File file) {
                if (file == null) {
                    ToastUtils.showTextToast(activity, "图片更换失败");
                    return;
                }
                String compressedBgImage = file.getAbsolutePath();
                if (UrlStringUtils.hasEmptyValue(compressedBgImage)) {
                    ToastUtils.showTextToast(activity, "图片更换失败");
                    return;
                }
                //开始上传
                presenter.uploadHomePageBg(compressedBgImage);
            }

            @Override
            public void onError(String message) {
                // If compression fails, the error is reported and the uncompressed original is
                // uploaded instead, provided its path passes allPresent.
                LogReporter.getInstance().report(new LogReport("compressImage failure" + message));
                if (imageFile == null)
                    return;
                String bgImage = imageFile.getAbsolutePath();
                if (UrlStringUtils.allPresent(bgImage)) {
                    presenter.uploadHomePageBg(bgImage);
                }
            }
        });
    }

    /**
     * Redraws the like icon and number from the arguments, not from currentItem. It returns
     * without change when no status is shown.
     */
    public void switchLikeState(boolean isLiked, long num) {
        if (currentItem == null)
            return;
        int likeImageResourceId = isLiked ? R.drawable.zan_after : R.drawable.zan_before;
        Drawable drawable = context.getResources().getDrawable(likeImageResourceId);

        // setCompoundDrawables draws with the bounds already on the drawable, so the bounds are
        // set to its minimum size first. Without them the icon would not appear at its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvFavoriteImg.setCompoundDrawablePadding(10);
        //第一个参数为最左侧图标，第三个参数为最右侧图标，第二和第四个为上下图标。
        tvFavoriteImg.setCompoundDrawables(drawable, null, null, null);
        tvFavoriteImg.setText(num + "");
    }

    /**
     * The shown item is updated locally, then published so other CircleObservable observers see
     * the new like state. CircleActionEvent is posted only for the first four likes: the stored count
     * goes from 0 to 4 and then stops changing.
     */
    @Override
    public void successAddLike(Result result, int i) {
        if (currentItem != null) {
            currentItem.laudNum++;
            currentItem.isLaud = 1;
        }
        switchLikeState(true, currentItem.laudNum);
        // Other CircleObservable observers learn the new like state, and update() in those pages
        // matches it by status id.
        CircleObservable.getInstance().publish(this, currentItem);
        int loadCount = UserLocalStore.getLoadCount();
        if (loadCount < 4) {
            loadCount++;
            UserLocalStore.setLoadCount(loadCount);
            EventBus.getDefault().post(new CircleActionEvent());

        }
    }

    @Override
    public void successCancelLike(Result result, int i) {
        if (currentItem != null) {
            currentItem.laudNum--;
            currentItem.isLaud = 0;
        }
        CircleObservable.getInstance().publish(this, currentItem);
        switchLikeState(false, currentItem.laudNum);
    }

    @Override
    public void successGetUserCenter(UserCenter userCenter) {
        loadSuccess();
        this.userCenter = userCenter;
        bindUserCenter();
    }

    @Override
    public void successFocus() {
        EventBus.getDefault().post(new TextHolder(String.valueOf(visitUid)));
        tvFocusOrModifyInfo.setEnabled(true);
        showToast("关注成功");
        if (userCenter != null && userCenter.user_info != null) {
            userCenter.user_info.isFocus = 1;
            // The viewed user's follower count grows by one. focus_num changes only when the
            // viewed page is the owner's own.
            userCenter.user_info.fans_num++;
            tvFansNum.setText(userCenter.user_info.fans_num + "");
            if (isMySelf()) {
                userCenter.user_info.focus_num++;
                tvFocusNum.setText(userCenter.user_info.focus_num + "");
            }
        }
        updateFocusButton();
    }

    @Override
    public void successCancelFocus() {
        EventBus.getDefault().post(new TextHolder(String.valueOf(visitUid)));
        tvFocusOrModifyInfo.setEnabled(true);
        showToast("取消关注成功");
        if (userCenter != null && userCenter.user_info != null) {
            userCenter.user_info.isFocus = 0;
            if (userCenter.user_info.fans_num > 0) {
                userCenter.user_info.fans_num--;
                tvFansNum.setText(userCenter.user_info.fans_num + "");
            }
            if (isMySelf()) {
                if (userCenter.user_info.focus_num > 0) {
                    userCenter.user_info.focus_num--;
                    tvFocusNum.setText(userCenter.user_info.focus_num + "");
                }
            }
        }
        updateFocusButton();
    }

    @Override
    public void successUploadUserHomePageBg(String compressedImagePath) {
        presenter.uploadBgToServer(compressedImagePath);
    }

    @Override
    public void successUploadUserHomePageBgServer(String bgUrl) {
        ImageLoader.displayUrl(bgUrl, imageCover);
        if (userCenter == null || userCenter.user_info == null)
            return;
        if (!UrlStringUtils.hasEmptyValue(bgUrl)) {
            userCenter.user_info.bg_img = bgUrl;
        }
    }

    @Override
    public void failFocus() {
        tvFocusOrModifyInfo.setEnabled(true);
        showToast("关注失败");
    }

    @Override
    public void failCancelFocus() {
        tvFocusOrModifyInfo.setEnabled(true);
        showToast("取消关注失败");
    }

    /**
     * Gives the same toast as the server-stage failure, so the user cannot tell which stage
     * failed.
     */
    public void failUploadUserHomePageBg() {
        showToast("封面图片上传失败");
    }

    @Override
    public void failUploadUserHomePageBgToServer() {
        showToast("封面图片上传失败");
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
    }

    @Override
    public void failLoad(String s) {
        super.failLoad(s);
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failGetUserCenter() {
        loadFailed();
    }

    @Override
    public void successAddBlackList() {
        if (userCenter != null && userCenter.user_info != null)
            userCenter.user_info.isBlacklist = 1;
        showToast("拉黑成功");
    }

    @Override
    public void successCancelAddBlackList() {
        if (userCenter != null && userCenter.user_info != null)
            userCenter.user_info.isBlacklist = 0;
        showToast("取消拉黑成功");
    }

    @Override
    public void failAddBlackList() {
        showToast("拉黑失败");
    }

    @Override
    public void failCancelBlackList() {
        showToast("取消拉黑失败");

    }

    @Override
    public void reLoad() {
        super.reLoad();
        presenter.loadUserCenter(visitUid);
    }

    /**
     * Binds the whole page from userCenter. Nothing at all is bound unless user_info and
     * running_stat are both present.
     */
    private void bindUserCenter() {
        if (userCenter == null || userCenter.user_info == null || userCenter.running_stat == null)
            return;

        // With no statuses the recent-status block is hidden. Otherwise only the first status is
        // shown.
        if (SignRegionPicker.isEmpty(userCenter.statuses_list)) {
            llMyDynamic.setVisibility(View.GONE);
        } else {
            currentItem = userCenter.statuses_list.get(0);
            currentItem.schoolName = "";

            if (currentItem == null)
                return;
            if (UrlStringUtils.allPresent(currentItem.videoId))
                currentItem.circleType = 8;

            // The status badge checks the status owner's uid, while the badge near the top checks
            // visitUid.
            if (AccountWhitelist.isWhitelistedPhone(currentItem.uid)) {
                ivIdentity.setVisibility(View.VISIBLE);
            } else {
                ivIdentity.setVisibility(View.GONE);
            }
            if (UrlStringUtils.allPresent(currentItem.nickname))
                tvNick.setText(currentItem.nickname);
            // The status time is shown in tvSchool, and tvTime stays hidden either way.
            if (UrlStringUtils.allPresent(currentItem.time)) {
                tvSchool.setVisibility(View.VISIBLE);
                tvSchool.setText(currentItem.time);
            } else {
                tvSchool.setVisibility(View.GONE);
            }
            tvTime.setVisibility(View.GONE);

            //处理内容
            if (currentItem.topic != null) {
                final String topicId = currentItem.topic.topic_id;
                final String topicName = currentItem.topic.topic_name;
                if (UrlStringUtils.hasEmptyValue(topicName)) {
                    updateContent();
                } else {
                    TextStyler.setTopicText(tvContent, topicName, currentItem.content, new TextStyler.SpanClickListener() {
                        @Override
                        public void onSpanClick() {
                            ActivityNavigator.openTopicDetail(context, topicId, topicName);
                        }
                    });
                }
            } else {
                updateContent();
            }
            // The listener reads the text at press time. Returning false for empty text leaves the
            // press unconsumed.
            ll_my_recent_dynamic.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String textContent = tvContent.getText().toString();
                    boolean handled = false;
                    if (UrlStringUtils.allPresent(textContent)) {
                        showCopyMenu(textContent);
                        handled = true;
                    }
                    return handled;
                }
            });

            //更新点赞状态
            boolean isLiked = currentItem.isLaud == 1;
            switchLikeState(isLiked, currentItem.laudNum);
            //更新评论数
            tvCommentImg.setText(currentItem.commentNum + "");

            ImageLoader.displayAvatar(currentItem.avatar, ivUserAvatar);// 头像
            // The spacing under the content and the social row depends on location, content,
            // images and video. For example, with no location, some content and some images, the
            // content gets 12dp below it and the social row 0dp.
            if (TextUtils.isEmpty(currentItem.location)) {
                llPosition.setVisibility(View.GONE);
                if (UrlStringUtils.allPresent(currentItem.content)) {
                    int commentTopSpacing = DisplayUtils2.dpToPx(0f);
                    if (currentItem.hasImages()) {
                        commentTopSpacing = DisplayUtils2.dpToPx(12f);
                    }
                    if (currentItem.isUserVideo()) {
                        commentTopSpacing = DisplayUtils2.dpToPx(12f);

                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, commentTopSpacing);
                    tvContent.setLayoutParams(params);

                    int socialTopSpacing = DisplayUtils2.dpToPx(8f);
                    if (currentItem.hasImages()) {
                        socialTopSpacing = DisplayUtils2.dpToPx(0f);
                    }
                    if (currentItem.isUserVideo()) {
                        socialTopSpacing = DisplayUtils2.dpToPx(0f);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, socialTopSpacing);
                    rl_social_layout.setLayoutParams(layoutParams);
                }
            } else {
                // With a location, the position row's top margin is 12dp when there is content,
                // 16dp for images or video only, and 24dp otherwise. A status with only images
                // gets 16dp.
                llPosition.setVisibility(View.VISIBLE);
                tvPosition.setText(currentItem.location);
                int topSpacing = DisplayUtils2.dpToPx(24f);
                if (UrlStringUtils.allPresent(currentItem.content)) {
                    topSpacing = DisplayUtils2.dpToPx(12f);
                } else if (currentItem.hasImages()) {
                    topSpacing = DisplayUtils2.dpToPx(16f);
                } else if (currentItem.isUserVideo()) {
                    topSpacing = DisplayUtils2.dpToPx(16f);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, topSpacing, 0, DisplayUtils2.dpToPx(12f));
                tvPosition.setLayoutParams(params);
                if (UrlStringUtils.allPresent(currentItem.content)) {
                    int topSpacingCommend = DisplayUtils2.dpToPx(0f);
                    if (currentItem.hasImages()) {
                        topSpacingCommend = DisplayUtils2.dpToPx(10f);
                    }
                    if (currentItem.isUserVideo()) {
                        topSpacingCommend = DisplayUtils2.dpToPx(10f);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, topSpacingCommend);
                    tvContent.setLayoutParams(layoutParams);
                }
            }
            // Text-only share statuses get 8dp under the content. This runs after the blocks
            // above, so it replaces the content margins they set.
            if (UrlStringUtils.allPresent(currentItem.content)) {
                if (!currentItem.hasImages()) {
                    if (currentItem.isShareCircle()) {
                        int topSpacingShare = DisplayUtils2.dpToPx(8f);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 0, topSpacingShare);
                        tvContent.setLayoutParams(params);
                    }
                }
            }
            // Fills the stub with the status's video or pictures after the text and spacing are
            // set.
            bindDynamicPic(currentItem);
        }

        //更新个性签名
        if (!TextUtils.isEmpty(userCenter.user_info.signature)) {
            tvSign.setVisibility(View.VISIBLE);
            tvSign.setText(userCenter.user_info.signature);
        } else {
            if (isMySelf()) {
                tvSign.setVisibility(View.VISIBLE);
                tvSign.setText(getString(R.string.default_sign_text));
            } else {
                tvSign.setVisibility(View.GONE);
            }
        }

        ImageLoader.displayUrlWithPlaceholder(userCenter.user_info.bg_img, imageCover, R.drawable.grzx_background);
        ImageLoader.displayAvatar(userCenter.user_info.avatar, imageAvatar);
        if (UrlStringUtils.allPresent(userCenter.user_info.nick_name)) {
            tvNickname.setText(userCenter.user_info.nick_name);
        }

        Drawable drawable = null;
        // gender 1 shows one icon and 0 the other. Any other value passes null, which clears the
        // end drawable.
        if (userCenter.user_info.gender == 1) {
            drawable = ContextCompat.getDrawable(activity, R.drawable.boy);
        } else if (userCenter.user_info.gender == 0) {
            drawable = ContextCompat.getDrawable(activity, R.drawable.girl);
        }
        tvNickname.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        tvNickname.setCompoundDrawablePadding(DisplayUtils2.dpToPx(6f));


        if (TextUtils.isEmpty(userCenter.user_info.auth_status)) {
            tvIdentifiedSchool.setVisibility(View.GONE);
        } else {
            tvIdentifiedSchool.setVisibility(View.VISIBLE);
            tvIdentifiedSchool.setText(userCenter.user_info.auth_status);
        }
        tvId.setText("ID:" + userCenter.user_info.id);
        tvFocusNum.setText(userCenter.user_info.focus_num + "");

        //有未查看的新粉丝时显示提示
        if (userCenter.user_info.new_fans_num > 0 && isMySelf()) {
            tvFansNum.showBadge();
        } else {
            tvFansNum.hideBadge();
        }
        tvFansNum.setText(userCenter.user_info.fans_num + "");
        tvDynamicNum.setText(userCenter.user_info.statuses_num + "");
        // A missing total or week block shows "0" for both its count and its distance, instead of
        // leaving the old text.
        if (userCenter.running_stat.total == null) {
            tvRunNum.setText("0");
            tvRunKilemeter.setText("0");
        } else {
            tvRunNum.setText(userCenter.running_stat.total.total_valid_num + "");
            tvRunKilemeter.setText(userCenter.running_stat.total.total_valid_distance + "");
        }
        // visitUid is converted to a string here, matching the string uid the status badge check
        // uses.
        if (AccountWhitelist.isWhitelistedPhone(visitUid + "")) {
            mIvIdentityTop.setVisibility(View.VISIBLE);
        } else {
            mIvIdentityTop.setVisibility(View.GONE);
        }
        if (userCenter.running_stat.week == null) {
            tvRunNumRecentWeek.setText("0");
            tvRunKilemeterRecentWeek.setText("0");
        } else {
            tvRunNumRecentWeek.setText(userCenter.running_stat.week.week_num + "");
            tvRunKilemeterRecentWeek.setText(userCenter.running_stat.week.week_distance + "");

        }

        // Sets the button's text and style from ownership and isFocus only after the counts are
        // bound.
        updateFocusButton();
        // On the owner's page, the server's new_fans_num is copied into the shared UserState so
        // both hold the same count.
        UserDetails userDetails = UserState.getInstance().getUserDetails();
        if (userDetails != null && isMySelf()) {
            userDetails.new_fans_num = userCenter.user_info.new_fans_num;
            UserState.getInstance().setUserDetails(userDetails);
        }
        // Runs even when no status exists, so the share block gets hidden in that case.
        bindShareModule(currentItem);

    }

    /**
     * Inflates the video layout first, then requests play info. videoUrl is filled only when the
     * reply arrives, so a play tap before then finds it empty and shows a toast.
     */
    public void getVideoInfo(String videoId) {
        showVideoView();
        RequestParams params = RequestFactory.create(ApiUrls.VIDEO_INFO);
        params.addBodyParameter("video_id", videoId);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<ResponseVideoInfo>>() {
            @Override
            protected void onSuccess(Result<ResponseVideoInfo> responseResult) {
                // Status 1 is taken as success. Any other status toasts the server's info text if
                // it has any.
                if (responseResult.status == 1) {
                    ResponseVideoInfo info = responseResult.data;
                    if (info != null)
                        setVideoInfo(info);
                } else {
                    if (UrlStringUtils.allPresent(responseResult.info))
                        ToastUtils.showTextToast(context, responseResult.info);
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                ToastUtils.showTextToast(context, errorMsg);
            }
        }, new TypeToken<Result<ResponseVideoInfo>>() {
        }.getType());

    }

    /**
     * Set by the OnInflateListener registered in bindDynamicPic, with the view inflated; cleared
     * there when a reload puts the stub back in that view's place.
     */
    boolean dynamicPicInflated = false;
    /**
     * The view that replaced the stub. bindDynamicPic swaps it back out for the stub before a
     * rebind.
     */
    private View dynamicPicView;

    /**
     * Inflates the video layout only when nothing is inflated yet. On a repeat call, such as from
     * onRestart, it reuses the views already there.
     */
    private void showVideoView() {
        //初始化视频资源
        if (!dynamicPicInflated) {
            mViewDynamicPic.setLayoutResource(R.layout.item_circle_video_layout);
            mViewDynamicPic.inflate();
            ViewGroup.LayoutParams params = mViewDynamicPic.getLayoutParams();
            params.height = DisplayUtils2.dpToPx(198f);
            mViewDynamicPic.setLayoutParams(params);
        }
        // Both views are looked up across the whole activity, so they must be unique ids in the
        // inflated layout.
        videoPlayer = (VideoPlayer) findViewById(R.id.nice_video_player);
        TextView mTextVideoDuration = (TextView) findViewById(R.id.video_duration);
        mTextVideoDuration.setVisibility(View.GONE);

        // Builds a new controller for the player, using the shown status's cover.
        setupVideoPlayer(videoPlayer, currentItem.coverUrl);
    }

    /**
     * Keeps only the first play entry's URL. A null or empty list gives a toast and leaves
     * videoUrl unchanged.
     */
    public void setVideoInfo(ResponseVideoInfo data) {
        if (data == null || data.PlayInfoList == null || SignRegionPicker.isEmpty(data.PlayInfoList.PlayInfo)) {
            ToastUtils.showTextToast(activity, "获取视频信息失败～");
            return;
        }
        videoUrl = data.PlayInfoList.PlayInfo.get(0).PlayURL;
    }

    /**
     * Makes this player the shared manager's current one, builds a new controller, shows a rounded
     * cover or the default picture, and routes play taps to playVideo.
     */
    private ListVideoPlayerController setupVideoPlayer(VideoPlayer player, String coverUrl) {
        VideoPlayerManager playerManager = VideoPlayerManager.instance();
        playerManager.setPlayingFromLocalCache(playingFromCache);
        playerManager.setCurrentVideoPlayer(player);
        listVideoController = new ListVideoPlayerController(context);
        player.setPlayerType(222);
        listVideoController.setLoadingType(2);
        listVideoController.setCenterPlayer(true, 0);
        player.continueFromLastPosition(true);
        player.setSpeed(1f);
        if (UrlStringUtils.allPresent(coverUrl)) {
            ImageLoader.displayLongPicRounded(coverUrl, listVideoController.getCoverView());
        } else {
            listVideoController.getCoverView().setImageResource(R.drawable.default_long_pic_round);
        }
        listVideoController.setTopVisibility(false);
        listVideoController.setOnPlayOrPauseListener(new OnPlayOrPauseListener() {
            @Override
            public void onPlayOrPauseClick(boolean playStatesChanged, VideoStarter playerState) {
                videoPlayState = playerState;
                LogUtils.log(" onPlayOrPauseClick " + playStatesChanged);
                // When the tap did not change the player state, playVideo chooses a source and
                // starts it.
                if (!playStatesChanged) {
                    playVideo(player);
                }
            }
        });
        if (UrlStringUtils.allPresent(currentItem.coverUrl)) {
            ImageLoader.displayLongPicRounded(currentItem.coverUrl, listVideoController.getCoverView());
        } else {
            listVideoController.getCoverView().setImageResource(R.drawable.default_long_pic_round);
        }
        player.setController(listVideoController);
        return listVideoController;
    }

    /**
     * Chooses a source: with no cache row, play remote; with a row whose URL differs from
     * videoUrl, play remote; with a row whose file is gone, delete the row and play remote;
     * otherwise play the local file.
     */
    private void playVideo(VideoPlayer player) {
        VideoCache videoCache = GreenDaoManager.getInstance().queryVideoCache(videoId.hashCode() + "");
        if (videoCache == null) {
            playRemoteVideo(player);
        } else {
            String playUrl = videoCache.getUrl();
            if (!TextUtils.equals(playUrl, videoUrl)) {
                //服务器返回的视频地址有变化，播放远程视频
                playRemoteVideo(player);
            } else {
                boolean fileExists = FileUtils.fileExists(videoCache.getPath());
                if (fileExists)
                    playCachedVideo(player, videoCache);
                else {
                    GreenDaoManager.getInstance().deleteVideoCache(videoCache);
                    playRemoteVideo(player);
                }
            }
        }

    }

    /**
     * Returns true when the row's path is empty, in which case the row is deleted and nothing is
     * set up. It returns false after setUp.
     */
    private boolean playCachedVideo(VideoPlayer videoView, VideoCache videoCache) {
        boolean nothingSetUp = true;
        // The flag is set before the path check, so it stays true even when the path turns out
        // empty.
        playingFromCache = true;//使用本地缓存播放视频

        String cachePath = videoCache.getPath();
        if (UrlStringUtils.hasEmptyValue(cachePath)) {
            GreenDaoManager.getInstance().deleteVideoCache(videoCache);
            ToastUtils.showTextToast(context, "视频地址为空哦～");
        } else {
            LogUtils.log(" cachePath = " + cachePath);

            videoView.setUp(cachePath, null, videoId);

            if (videoPlayState != null)
                videoPlayState.start();
            nothingSetUp = false;
        }
        return nothingSetUp;
    }

    /**
     * Returns true when videoUrl is empty and nothing was set up, false after setUp.
     * playingFromCache is cleared first.
     */
    private boolean playRemoteVideo(VideoPlayer videoView) {
        boolean nothingSetUp = true;
        playingFromCache = false;//缓存还不存在，使用服务器返回的url播放视频

        if (UrlStringUtils.hasEmptyValue(videoUrl)) {
            ToastUtils.showTextToast(context, "视频地址为空哦～");
        } else {
            LogUtils.log(" videoUrl = " + videoUrl);

            // The proxy serves the remote URL from a local address while caching it. Registering
            // this activity for the URL sends progress to onCacheAvailable.
            HttpProxyCacheServer proxy = VideoProxyProvider.getProxy(RunApplication.getInstance());
            proxy.registerCacheListener(this, videoUrl);
            String proxyUrl = proxy.getProxyUrl(videoUrl, false);
            LogUtils.log(" proxyUrl = " + proxyUrl);

            videoView.setUp(proxyUrl, null, videoId);

            if (videoPlayState != null)
                videoPlayState.start();
            nothingSetUp = false;
        }
        return nothingSetUp;
    }

    /**
     * Records a fully cached file once per activity instance, keyed like playVideo's lookup.
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        if (videoPlayer == null)
            return;

        LogUtils.log(" cacheFile =" + cacheFile.getAbsolutePath() + " url = " + url + " percentsAvailable = " + percentsAvailable);
        //缓存完成后将视频地址存到本地
        if (percentsAvailable == 100 && !videoCacheSaved && UrlStringUtils.allPresent(videoId)) {
            VideoCache videoCache = new VideoCache();
            videoCache.setPath(cacheFile.getAbsolutePath());
            videoCache.setVideo_id(videoId.hashCode());
            videoCache.setUrl(url);
            GreenDaoManager.getInstance().insertVideoCache(videoCache);
            videoCacheSaved = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer == null) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (videoPlayer != null) {
            LogUtils.log("onStop");
            VideoPlayerManager playerManager = VideoPlayerManager.instance();
            playerManager.setCurrentVideoPlayer(videoPlayer);
            playerManager.suspendVideoPlayer();
        }
    }

    /**
     * The cache listener, registered only by remote playback, is unregistered whichever way the
     * video was played last.
     */
    private void releaseVideo() {
        // The controller is cleared after release, so a later call does not release it twice.
        if (listVideoController != null) {
            listVideoController.release();
            listVideoController = null;
        }
        if (UrlStringUtils.allPresent(videoUrl)) {
            VideoProxyProvider.getProxy(RunApplication.getInstance()).unregisterCacheListener(this, videoUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (videoPlayer == null) {
            super.onBackPressed();
            return;
        }
        VideoPlayerManager playerManager = VideoPlayerManager.instance();
        if (playerManager.onBackPressed()) {
            super.onBackPressed();
        } else {
            releaseVideo();
            playerManager.releaseVideoPlayer();
            super.onBackPressed();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (videoPlayer != null) {
            videoPlayer.release();
            getVideoInfo(videoId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer == null) {
        }
    }

    /**
     * Fills the stub for one status: video statuses fetch play info, and picture statuses inflate
     * a grid for several pictures or a single view for one.
     */
    private void bindDynamicPic(CircleItem item) {
        AlbumLayout albumLayout = null;
        if (dynamicPicInflated) {
            // A reload may show another status: the stub goes back in place of the last one's
            // pictures or video, at its own height, so that this status's layout is inflated.
            ViewGroup parent = (ViewGroup) dynamicPicView.getParent();
            int index = parent.indexOfChild(dynamicPicView);
            parent.removeViewAt(index);
            parent.addView(mViewDynamicPic, index);
            mViewDynamicPic.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dynamicPicInflated = false;
            // The previous status's player is released and cleared, so the lifecycle methods stop
            // treating the page as having video.
            if (videoPlayer != null) {
                releaseVideo();
                VideoPlayerManager.instance().releaseVideoPlayer();
                videoPlayer = null;
            }
        }
        //添加已经过加载到的listener
        mViewDynamicPic.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                dynamicPicInflated = true;
                dynamicPicView = inflated;
            }
        });
        // A video status without a videoId leaves the stub uninflated.
        if (item.isUserVideo()) { //视频
            if (UrlStringUtils.allPresent(item.videoId)) {
                videoId = item.videoId + "";
                getVideoInfo(videoId);
            }
        } else if (item.hasImages()) {
            List<ImageItem> itemArrayList = item.pic;
            ArrayList<String> thumbUrl = new ArrayList<>(6);
            List<String> largeUrl = new ArrayList<>(6);
            collectImages(itemArrayList, thumbUrl, largeUrl);
            int imageCount = itemArrayList.size();
            if (imageCount > 1) {//多图

                // After the reset above, dynamicPicInflated is always false here, so the grid
                // layout is inflated and albumLayout found.
                if (!dynamicPicInflated) {
                    mViewDynamicPic.setLayoutResource(R.layout.item_multi_img);
                    mViewDynamicPic.inflate();
                    albumLayout = (AlbumLayout) llRootView.findViewById(R.id.album_layout);
                }

                if (albumLayout != null) {
                    albumLayout.setAlbumAdapter(new ImageGridAdapter(context, largeUrl, thumbUrl, true), true, 6);
                }
            } else if (imageCount == 1) {//单图
                FixImageView mIvSingleAlbum = null;
                if (!dynamicPicInflated) {
                    mViewDynamicPic.setLayoutResource(R.layout.item_single_img);
                    mViewDynamicPic.inflate();
                    mIvSingleAlbum = (FixImageView) llRootView.findViewById(R.id.iv_single_album);

                }
                if (mIvSingleAlbum != null) {
                    ImageLoader.displayLongPicTint(itemArrayList.get(0).thumbPicUrl, mIvSingleAlbum);
                    // A tap opens the large-picture list in the pager, starting at its first
                    // picture.
                    mIvSingleAlbum.setOnClickListener(view -> ActivityNavigator.showImagePager(context, largeUrl, 0));
                }
            }
        }
    }

    /**
     * Fills both lists in the same order, so index i in each refers to the same picture. Null URLs
     * are added as null.
     */
    private void collectImages(List<ImageItem> itemArrayList, List<String> thumbUrl, List<String> largeUrl) {
        for (int i = 0; i < itemArrayList.size(); i++) {
            ImageItem imageItem = itemArrayList.get(i);
            thumbUrl.add(imageItem.thumbPicUrl);
            largeUrl.add(imageItem.picUrl);
        }
    }

    /**
     * Shows the run summary of a share status and hides the block for any other item.
     */
    private void bindShareModule(CircleItem item) {
        if (item == null || !item.isShareCircle()) {
            mRlShareModule.setVisibility(View.GONE);
            return;
        }
        ShareInfo shareInfo = item.share_info;

        mRlShareModule.setVisibility(View.VISIBLE);
        long runningTimeInSeconds = 0;
        // A running_time that is empty or not a number leaves the duration at 0 seconds.
        try {
            if (UrlStringUtils.allPresent(shareInfo.running_time)) {
                String runningTime = shareInfo.running_time;
                runningTimeInSeconds = Long.valueOf(runningTime);
            }
        } catch (NumberFormatException e) {
            //ignore
        }
        String dynamicContent;
        // An empty or "0" log_num leaves out the check-in count. For example, run_days 30, log_num
        // "5" and distance 3.2 give text with 30 days, 5 check-ins and 3.2 km.
        if (UrlStringUtils.hasEmptyValue(shareInfo.log_num) || "0".equals(shareInfo.log_num)) {
            dynamicContent = context.getString(R.string.go_on_running_with_me) + shareInfo.run_days + "天了，\n本次运动" + shareInfo.running_distance + "公里，用时" + DateUtils.formatSecondsText(runningTimeInSeconds);
        } else {
            dynamicContent = context.getString(R.string.go_on_running_with_me) + shareInfo.run_days + "天了，成功打卡" + shareInfo.log_num + "次" + "\n本次运动" + shareInfo.running_distance + "公里，用时" + DateUtils.formatSecondsText(runningTimeInSeconds);

        }
        if (UrlStringUtils.allPresent(dynamicContent)) {
            mTvShareContent.setText(dynamicContent);
        } else {
            mRlShareModule.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the content view for empty text, so an empty status takes no space.
     */
    private void updateContent() {
        if (TextUtils.isEmpty(currentItem.content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(currentItem.content);
        }
    }

    /**
     * Own page: outlined edit button. Visitor following: outlined followed text. Visitor not
     * following: filled follow text. Any other isFocus value leaves the button as it was.
     */
    private void updateFocusButton() {
        if (userCenter == null || userCenter.user_info == null)
            return;
        if (isMySelf()) {
            tvFocusOrModifyInfo.setBackgroundResource(R.drawable.shape_stroke_theme_color_with_corner_and_alpha);
            tvFocusOrModifyInfo.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
            tvFocusOrModifyInfo.setText(getString(R.string.info_modify));
        } else if (userCenter.user_info.isFocus == 1) {
            tvFocusOrModifyInfo.setBackgroundResource(R.drawable.shape_stroke_theme_color_with_corner_and_alpha);
            tvFocusOrModifyInfo.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
            tvFocusOrModifyInfo.setText("已关注");
        } else if (userCenter.user_info.isFocus == 0) {
            tvFocusOrModifyInfo.setBackgroundResource(R.drawable.shape_theme_color_with_corner);
            tvFocusOrModifyInfo.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvFocusOrModifyInfo.setText("关注");
        }
    }

    /**
     * Compares raw ids. myUid is still 0 until initView reads it.
     */
    private boolean isMySelf() {
        return visitUid == myUid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        if (imageChooseDialog != null) {
            imageChooseDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the dialog once but replaces its listener on each call, so it copies the current
     * text. A call while it is showing dismisses it instead, and a finishing activity dismisses it
     * rather than showing it.
     */
    protected void showCopyMenu(final String textContent) {
        if (copyDialog == null) {
            copyDialog = new SingleOperationDialog(activity);
            copyDialog.setText(activity.getString(R.string.copy));
        }
        copyDialog.setListener(() -> ViewHelper.copyToClipboard(textContent, activity));
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        } else {
            if (!activity.isFinishing())
                copyDialog.show();
            else
                copyDialog.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CircleObservable.getInstance().deleteObserver(this);
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        }
        if (videoPlayer != null) {
            releaseVideo();
            VideoPlayerManager.instance().releaseVideoPlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoModified userInfoModified) {
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntLongIntRecord data) {
        if (userCenter == null)
            return;
        List<CircleItem> statues_list = userCenter.statuses_list;
        if (SignRegionPicker.isEmpty(statues_list) || data == null)
            return;
        if (data.secondValue == 5) {
            int resultCode = data.firstValue;
            long id = data.longValue;
            if (resultCode == -2 && id > 0L) {
                if (statues_list.get(0).id.longValue() == id) {
                    initViews();
                }
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        Observer observer = CircleObservable.getInstance().getObserver();
        if (observer != null && observer instanceof UserCircleActivity) {
            return;
        }
        if (currentItem == null)
            return;
        CircleItem circleItem = (CircleItem) arg;
        if (currentItem.id.longValue() == circleItem.id.longValue()) {
            currentItem.isLaud = circleItem.isLaud;
            currentItem.laudNum = circleItem.laudNum;
            currentItem.commentNum = circleItem.commentNum;
            switchLikeState(currentItem.isLaud == 1, currentItem.laudNum);
            tvCommentImg.setText(currentItem.commentNum + "");
        }
    }
}
