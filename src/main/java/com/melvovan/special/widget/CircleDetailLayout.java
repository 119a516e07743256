/*
 * Binds one circle post (a CircleItem) into an already inflated detail view. The constructor binds
 * the views, and show() fills the header, the text with its margins, the like avatars, the share
 * card and then one media block inflated into a ViewStub: a video player, an image grid or a
 * single image. For video, loadVideo asynchronously fetches play info and keeps the first play
 * URL. A play tap then picks a local cache file recorded in GreenDao under videoKey.hashCode(), or
 * an HttpProxyCacheServer URL whose 100% progress writes that record once. Pause, release, back
 * and resume calls route the player through the shared VideoPlayerManager.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.whitelist.AccountWhitelist;
import com.melvovan.special.adapter.ImageGridAdapter;
import com.melvovan.special.adapter.LaudAvatarAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.circle.ImageItem;
import com.melvovan.special.entity.circle.LaudListBean;
import com.melvovan.special.entity.greendao.VideoCache;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.entity.video.ResponseVideoInfo;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.videocache.VideoProxyProvider;
import com.melvovan.special.widget.imageview.FixImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.yczbj.videolib.controller.OnPlayOrPauseListener;
import org.yczbj.videolib.controller.VideoStarter;
import org.yczbj.videolib.controller.ListVideoPlayerController;
import org.yczbj.videolib.player.VideoPlayer;
import org.yczbj.videolib.manager.VideoPlayerManager;

/**
 * Acts as the proxy's CacheListener to record finished video downloads, and as the like adapter's
 * IndexClickListener so avatar taps open the full like list.
 */
public class CircleDetailLayout implements CacheListener, IndexClickListener {

    private int viewMode;

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * The favorite listener must call onFavoriteDone when its work ends, because onViewClicked
     * disables tvFavoriteImg before delegating and only this callback enables it again.
     */
    public interface OnFavoriteDoneCallback {
        void onFavoriteDone();
    }

    /**
     * Receives the tapped favorite view plus the callback that re-enables it; any like request and
     * toggleLaud/bindLaudList refresh are up to the implementer.
     */
    public interface OnFavoriteClickListener {
        void onFavoriteClick(View view, OnFavoriteDoneCallback callback);
    }

    /**
     * Called by the menu listener when the follow action completes; the anonymous implementation
     * flips relation_type and restyles the button.
     */
    public interface OnMenuDoneCallback {
        void onMenuDone();
    }

    /**
     * Receives the follow button and the completion callback; the button stays disabled until
     * onMenuDone runs.
     */
    public interface OnMenuClickListener {
        void onMenuClick(View view, OnMenuDoneCallback callback);
    }

    /**
     * Receives the current text of tvTitle, including any topic prefix rendered by TextStyler.
     */
    public interface OnTitleLongClickListener {
        void onTitleLongClick(String title);
    }

    /**
     * Kept after binding because views inside the ViewStub only exist after inflation and are
     * looked up from here.
     */
    public View rootView;
    /**
     * Set by playFromCache/playFromProxy and read in initController, so each new controller
     * reports the source of the previous playback.
     */
    private boolean fromCache;
    /**
     * The post's videoId as a string; it keys the cache record via hashCode(), is passed to the
     * player's setUp, and is only assigned in bindMedia.
     */
    private String videoKey;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.iv_identity)
    ImageView ivIdentity;

    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_menu)
    TextView mTvMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.no_laud_list)
    public TextView no_laud_list;
    @BindView(R.id.tv_favorite_img)
    public TextView tvFavoriteImg;
    @BindView(R.id.recycler_view)
    public BlankRecyclerView mRecyclerView;
    @BindView(R.id.ll_position)
    LinearLayout ll_position;
    @BindView(R.id.ll_circle_root)
    LinearLayout ll_circle_root;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.divider_position)
    View divider_position;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.rl_laud_layout)
    RelativeLayout rl_laud_layout;

    @BindView(R.id.tv_share_content)
    TextView mTvShareContent;
    @BindView(R.id.rl_share_module)
    RelativeLayout mRlShareModule;
    @BindView(R.id.iv_share_cover)
    ImageView mIvShareCover;

    /**
     * A ViewStub can be inflated only once, so every inflate call is guarded by viewStubInflated.
     */
    @BindView(R.id.viewStub_layout)
    ViewStub viewStubLayout;      //图片，视频区域

    private CircleItem circleItem;
    private LaudAvatarAdapter laudAdapter;
    private List<LaudListBean> laudList;
    private Context context;

    private VideoPlayer videoPlayer;

    private String videoUrl;
    /**
     * Created lazily from the logged-in user's prefs and reused, so the entry added on like is the
     * same object that remove() later finds.
     */
    private LaudListBean currentUserLaud;
    /**
     * The VideoStarter handed over on the last play tap; start() is invoked on it after the player
     * has been set up.
     */
    private VideoStarter playCallback;

    /**
     * Binds the annotated views and click handlers at once; nothing is shown until show() is
     * called.
     */
    public CircleDetailLayout(View rootView, CircleItem circleItem, List<LaudListBean> laudList, Context context) {
        this.circleItem = circleItem;
        this.laudList = laudList;
        this.context = context;
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    /**
     * Flipped to true by the inflate listener that fillContent installs, which is why fillContent
     * must run before any inflate.
     */
    boolean viewStubInflated = false;

    /**
     * Order matters: fillContent registers the ViewStub inflate listener that bindMedia and
     * initVideoPlayer depend on.
     */
    public void show() {
        ll_circle_root.setVisibility(View.VISIBLE);

        fillContent();

        bindMedia();

    }

    /**
     * Fills everything except the media block: badge, name, header line per category, location and
     * title margins, title text, likes, like button and share card.
     */
    private void fillContent() {
        //标识
        if (AccountWhitelist.isWhitelistedPhone(circleItem.uid)) {
            ivIdentity.setVisibility(View.VISIBLE);
        } else {
            ivIdentity.setVisibility(View.GONE);
        }

        divider_position.setVisibility(View.GONE);
        if (UrlStringUtils.allPresent(circleItem.nickname)) {
            tvNick.setText(circleItem.nickname);
        }

        // Categories 1–4 show school and time with a follow button, 5 and 6 show time with a
        // follow button, 7 shows school with the time in the menu slot, and other values only
        // strip the menu background.
        switch (circleItem.circle_category) {
            case 1:
            case 2:
            case 3:
            case 4:
                //学校+时间
                if (UrlStringUtils.allPresent(circleItem.time)) {
                    tvSchool.setVisibility(View.VISIBLE);
                    if (UrlStringUtils.allPresent(circleItem.schoolName)) {
                        tvSchool.setText(circleItem.schoolName + "  " + circleItem.time);
                    } else {
                        tvSchool.setText(circleItem.time);
                    }
                } else {
                    if (UrlStringUtils.allPresent(circleItem.schoolName)) {
                        tvSchool.setVisibility(View.VISIBLE);
                        tvSchool.setText(circleItem.schoolName);
                    } else {
                        tvSchool.setVisibility(View.GONE);
                    }
                }
                // Own posts hide the follow button; for others relation_type 1 gets the outlined
                // followed style, 0 the filled follow style, and any other value leaves the button
                // as laid out.
                if (circleItem.isMyStatuses()) {
                    mTvMenu.setVisibility(View.GONE);
                } else {
                    mTvMenu.setVisibility(View.VISIBLE);
                    if (circleItem.relation_type == 1) {
                        mTvMenu.setBackgroundResource(R.drawable.shape_stroke_theme_color_with_corner_and_alpha);
                        mTvMenu.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                        mTvMenu.setText("已关注");
                    } else if (circleItem.relation_type == 0) {
                        mTvMenu.setBackgroundResource(R.drawable.shape_theme_color_with_corner);
                        mTvMenu.setTextColor(ContextCompat.getColor(context, R.color.white));
                        mTvMenu.setText("关注");
                    }
                }
                tvTime.setVisibility(View.GONE);
                break;
            case 5:
                // Both branches set the time text, so it is applied whether present or not, and
                // visibility is left unchanged.
                if (UrlStringUtils.allPresent(circleItem.time)) {
                    tvSchool.setText(circleItem.time);
                } else {
                    tvSchool.setText(circleItem.time);
                }
                tvTime.setVisibility(View.GONE);
                if (circleItem.isMyStatuses()) {
                    mTvMenu.setVisibility(View.GONE);
                } else {
                    mTvMenu.setVisibility(View.VISIBLE);
                    if (circleItem.relation_type == 1) {
                        mTvMenu.setBackgroundResource(R.drawable.shape_stroke_theme_color_with_corner_and_alpha);
                        mTvMenu.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                        mTvMenu.setText("已关注");
                    } else if (circleItem.relation_type == 0) {
                        mTvMenu.setBackgroundResource(R.drawable.shape_theme_color_with_corner);
                        mTvMenu.setTextColor(ContextCompat.getColor(context, R.color.white));
                        mTvMenu.setText("关注");
                    }
                }
                break;
            case 6:
                if (UrlStringUtils.allPresent(circleItem.time)) {
                    tvSchool.setVisibility(View.VISIBLE);
                    tvSchool.setText(circleItem.time);
                } else {
                    tvSchool.setVisibility(View.GONE);
                }
                if (circleItem.isMyStatuses()) {
                    mTvMenu.setVisibility(View.GONE);
                } else {
                    mTvMenu.setVisibility(View.VISIBLE);
                    if (circleItem.relation_type == 1) {
                        mTvMenu.setBackgroundResource(R.drawable.shape_stroke_theme_color_with_corner_and_alpha);
                        mTvMenu.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                        mTvMenu.setText("已关注");
                    } else if (circleItem.relation_type == 0) {
                        mTvMenu.setBackgroundResource(R.drawable.shape_theme_color_with_corner);
                        mTvMenu.setTextColor(ContextCompat.getColor(context, R.color.white));
                        mTvMenu.setText("关注");
                    }
                }
                tvTime.setVisibility(View.GONE);
                break;
            // The menu view is reused as a plain timestamp: no background, grey text and
            // setClickable(false), so taps no longer reach onViewClicked.
            case 7: //学校 + 时间
                if (UrlStringUtils.allPresent(circleItem.schoolName)) {
                    tvSchool.setText(circleItem.schoolName);
                } else {
                    tvSchool.setText(circleItem.schoolName);
                }
                mTvMenu.setBackground(null);
                mTvMenu.setTextColor(ContextCompat.getColor(context, R.color.black999));
                if (UrlStringUtils.allPresent(circleItem.time)) {
                    mTvMenu.setText(circleItem.time);
                } else {
                    mTvMenu.setText("");
                }
                mTvMenu.setClickable(false);
                tvTime.setVisibility(View.GONE);
                break;
            // Only the background is cleared here; menu visibility and text keep their layout
            // values.
            default:
                mTvMenu.setBackground(null);
                if (UrlStringUtils.allPresent(circleItem.time)) {
                    tvSchool.setText(circleItem.time);
                } else {
                    tvSchool.setText(circleItem.time);
                }
                tvTime.setVisibility(View.GONE);
                break;
        }
        // With a location, the location row is shown and its and the title's margins are set from
        // what follows; circleType 4 and 5 keep layout margins.
        if (UrlStringUtils.allPresent(circleItem.location)) {
            tv_position.setText(circleItem.location);
            ll_position.setVisibility(View.VISIBLE);
            if (circleItem.circleType != 5 && circleItem.circleType != 4) {
                // Title bottom margin is 10dp when images or a video follow, otherwise 0.
                if (UrlStringUtils.allPresent(circleItem.content)) {
                    int leftMargin = DisplayUtils2.dpToPx(0f);
                    int rightMargin = DisplayUtils2.dpToPx(0f);
                    int topMargin = DisplayUtils2.dpToPx(0f);
                    int bottomMargin = DisplayUtils2.dpToPx(0f);
                    if (circleItem.hasImages()) {
                        bottomMargin = DisplayUtils2.dpToPx(10f);
                    }
                    if (circleItem.isUserVideo()) {
                        bottomMargin = DisplayUtils2.dpToPx(10f);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    tvTitle.setLayoutParams(layoutParams);
                }

                // Location margins: bottom is always 12dp; top is 12dp after text, 16dp when there
                // is no text but images or a video, otherwise 24dp. Example: no text with images
                // gives top 16dp, bottom 12dp.
                int leftMargin = DisplayUtils2.dpToPx(0f);
                int rightMargin = DisplayUtils2.dpToPx(0f);
                int topMargin = DisplayUtils2.dpToPx(24f);
                int bottomMargin = DisplayUtils2.dpToPx(12f);
                if (UrlStringUtils.allPresent(circleItem.content)) {
                    topMargin = DisplayUtils2.dpToPx(12f);
                } else if (circleItem.hasImages()) {
                    topMargin = DisplayUtils2.dpToPx(16f);
                } else if (circleItem.isUserVideo()) {
                    topMargin = DisplayUtils2.dpToPx(16f);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                tv_position.setLayoutParams(layoutParams);
            }
        } else {
            ll_position.setVisibility(View.GONE);
            // Without a location the title gets 12dp below before images and 10dp before a video;
            // the video check runs last, so it wins if both hold.
            if (UrlStringUtils.allPresent(circleItem.content)) {
                int leftMargin = DisplayUtils2.dpToPx(0f);
                int rightMargin = DisplayUtils2.dpToPx(0f);
                int topMargin = DisplayUtils2.dpToPx(0f);
                int bottomMargin = DisplayUtils2.dpToPx(0f);
                if (circleItem.hasImages()) {
                    bottomMargin = DisplayUtils2.dpToPx(12f);
                }
                if (circleItem.isUserVideo()) {
                    bottomMargin = DisplayUtils2.dpToPx(10f);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                tvTitle.setLayoutParams(layoutParams);
            }
        }

        //处理标题和分享模块之间的间距
        if (UrlStringUtils.allPresent(circleItem.content) && !circleItem.hasImages() && circleItem.isShareCircle()) {
            int leftMargin = DisplayUtils2.dpToPx(0f);
            int rightMargin = DisplayUtils2.dpToPx(0f);
            int topMargin = DisplayUtils2.dpToPx(0f);
            int bottomMargin = DisplayUtils2.dpToPx(12f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            tvTitle.setLayoutParams(layoutParams);
        }

        String content = circleItem.content;
        // A topic with a non-empty name is rendered by TextStyler as a clickable span that opens
        // the topic page; an empty name falls back to the plain title.
        if (circleItem.topic != null) {
            final String topicId = circleItem.topic.topic_id;
            final String topicName = circleItem.topic.topic_name;
            if (UrlStringUtils.hasEmptyValue(topicName)) {
                showTitle(content);
            } else {
                TextStyler.setTopicText(tvTitle, topicName, content, new TextStyler.SpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        ActivityNavigator.openTopicDetail(context, topicId, topicName);
                    }
                });
            }
        } else {
            showTitle(content);
        }
        // Consumes every long press, even when no listener is set, so no click follows it.
        ll_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (titleLongClickListener != null) {
                    titleLongClickListener.onTitleLongClick(tvTitle.getText().toString());
                }
                return true;
            }
        });
        ImageLoader.displayAvatar(circleItem.avatar, ivUserAvatar);

        bindLaudList();
        // The like button reflects isLaud == 1 only; the avatar row comes from bindLaudList just
        // above.
        ViewHelper.updateLikeViewWithBackground(context, tvFavoriteImg, circleItem.isLaud == 1, 10);

        // Must be installed before bindMedia or initVideoPlayer inflates the stub, or the flag
        // never becomes true.
        viewStubLayout.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                viewStubInflated = true;
            }
        });

        bindShareModule(circleItem);
    }

    /**
     * 签到分享模块
     *
     * @param circleItem
     */
    private void bindShareModule(final CircleItem circleItem) {
        if (circleItem.isShareCircle()) {
            final ShareInfo shareInfo = circleItem.share_info;
            mRlShareModule.setVisibility(View.VISIBLE);

            // running_time is parsed to a long for DateUtils.formatSecondsText; an empty or
            // non-numeric value leaves 0.
            long runningTimeLong = 0;
            try {
                if (UrlStringUtils.allPresent(shareInfo.running_time)) {
                    runningTimeLong = Long.valueOf(shareInfo.running_time);
                }
            } catch (NumberFormatException e) {
            }

            String shareContent;
            // An empty or "0" log_num drops the check-in count clause; otherwise the count is
            // inserted after the day count.
            if (UrlStringUtils.hasEmptyValue(shareInfo.log_num) || "0".equals(shareInfo.log_num)) {
                shareContent = context.getString(R.string.go_on_running_with_me)
                        + shareInfo.run_days + "天了，\n"
                        + "本次运动" + shareInfo.running_distance + "公里，用时"
                        + DateUtils.formatSecondsText(runningTimeLong);
            } else {
                shareContent = context.getString(R.string.go_on_running_with_me)
                        + shareInfo.run_days + "天了，成功打卡" + shareInfo.log_num + "次\n"
                        + "本次运动" + shareInfo.running_distance + "公里，用时"
                        + DateUtils.formatSecondsText(runningTimeLong);
            }
            if (UrlStringUtils.allPresent(shareContent)) {
                mTvShareContent.setText(shareContent);
            } else {
                mRlShareModule.setVisibility(View.GONE);
            }
        } else {
            mRlShareModule.setVisibility(View.GONE);
        }
        // Attached even when the card is hidden; a tap copies the post's uid into
        // share_info.record_uid before opening the run record.
        mRlShareModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ShareInfo shareInfo = circleItem.share_info;
                if (circleItem == null || circleItem.share_info == null) {
                    return;
                }
                circleItem.share_info.record_uid = circleItem.uid;
                ActivityNavigator.openRunRecordDetail(context, shareInfo);
            }
        });
    }

    /**
     * Hides the title view when the text is not present, so empty posts take no space.
     */
    private void showTitle(final String title) {
        if (UrlStringUtils.allPresent(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Expects the caller to have already flipped circleItem.isLaud: 1 adds the user at the front
     * and increments laudNum, otherwise removes the user and decrements. Views are not touched;
     * call bindLaudList afterwards.
     */
    public void toggleLaud() {
        // Without a like list nothing changes, including laudNum.
        if (laudList == null) {
            return;
        }
        if (currentUserLaud == null) {
            currentUserLaud = new LaudListBean();
            currentUserLaud.uid = "" + AppPrefs.getUserId();
            currentUserLaud.user_avatar = "" + AppPrefs.getUserAvatarUrl();
            currentUserLaud.nick_name = "" + AppPrefs.getUserNickname();
        }
        if (circleItem.isLaud == 1) {// 点赞
            circleItem.laudNum++;
            laudList.add(0, currentUserLaud);
        } else {
            circleItem.laudNum--;
            laudList.remove(currentUserLaud);
        }
    }

    /**
     * Shows the empty text when there are no likes, otherwise up to seven avatars with the total
     * count from laudNum.
     */
    public void bindLaudList() {
        int laudListSize = laudList == null ? 0 : laudList.size();
        if (laudList == null || laudListSize == 0) {
            mRecyclerView.setVisibility(View.GONE);
            no_laud_list.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            no_laud_list.setVisibility(View.GONE);

            // 最多显示 7 个头像
            int size = laudListSize > 7 ? 7 : laudListSize;
            // Copies the subList so the adapter does not hold a view backed by laudList, which
            // toggleLaud later modifies.
            List<LaudListBean> shownLauds = new ArrayList<>(laudList.subList(0, size));

            // The first call builds the grid and adapter; later calls only swap items and count
            // and refresh.
            if (laudAdapter == null) {
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(manager);
                laudAdapter = new LaudAvatarAdapter(context, shownLauds, (int) circleItem.laudNum);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setAdapter(laudAdapter);
                laudAdapter.setListener(this);
                // Taps on empty grid space open the full like list, like avatar taps do.
                mRecyclerView.setBlankListener(new BlankRecyclerView.OnBlankClickListener() {
                    @Override
                    public void onBlankClick() {
                        openLaudList();
                    }
                });
            } else {
                laudAdapter.setItems(shownLauds);
                laudAdapter.setLikeCount(circleItem.laudNum);
                laudAdapter.refresh();
            }
        }

    }

    /**
     * Prepares the player synchronously, then requests play info asynchronously; until it arrives
     * videoUrl is empty, and a play tap only shows the preparing toast.
     */
    public void loadVideo(String videoId) {
        initVideoPlayer();

        RequestParams requestParams = RequestFactory.create(ApiUrls.VIDEO_PLAY_INFO);
        requestParams.addBodyParameter("video_id", videoId);

        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<ResponseVideoInfo>>() {

            @Override
            protected void onSuccess(Result<ResponseVideoInfo> result) {
                // Status 1 with data stores the play URL; other statuses toast the server's info
                // text when present.
                if (result.status == 1) {
                    ResponseVideoInfo data = result.data;
                    if (data != null) {
                        setVideoInfo(data);
                    }
                } else {
                    if (UrlStringUtils.allPresent(result.info)) {
                        ToastUtils.showTextToast(context, result.info);
                    }
                }
            }

            @Override
            protected void onFailure(String ex) {
                ToastUtils.showTextToast(context, ex);

            }
        }, new TypeToken<Result<ResponseVideoInfo>>() {
        }.getType());

    }

    /**
     * Inflates the video layout only if the stub is unused, then looks the player up each call, so
     * resumePlayer reuses the existing views.
     */
    private void initVideoPlayer() {
        if (!viewStubInflated) {
            viewStubLayout.setLayoutResource(R.layout.item_circle_video_layout);
            viewStubLayout.inflate();
            // The stub's LayoutParams are the ones handed to the inflated view, so the 198dp
            // height sizes the video area.
            ViewGroup.LayoutParams layoutParams = viewStubLayout.getLayoutParams();
            layoutParams.height = DisplayUtils2.dpToPx(198);
            viewStubLayout.setLayoutParams(layoutParams);

        }
        videoPlayer = (VideoPlayer) rootView.findViewById(R.id.nice_video_player);
        TextView tv_duration = (TextView) rootView.findViewById(R.id.video_duration);
        tv_duration.setVisibility(View.GONE);
        initController(videoPlayer);

    }

    /**
     * Rejects responses without any PlayInfo entry with a toast; otherwise the first entry's URL
     * is used.
     */
    public void setVideoInfo(ResponseVideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.PlayInfoList == null
                || SignRegionPicker.isEmpty(videoInfo.PlayInfoList.PlayInfo)) {
            ToastUtils.showTextToast(context, "获取视频信息失败～");
            return;
        }
        videoUrl = videoInfo.PlayInfoList.PlayInfo.get(0).PlayURL;
    }


    /**
     * Builds a new controller on each call and replaces the field, wiring cover image, play-tap
     * handling and player settings.
     */
    private ListVideoPlayerController initController(final VideoPlayer videoPlayer) {
        VideoPlayerManager.instance().setPlayingFromLocalCache(fromCache);
        listVideoPlayerController = new ListVideoPlayerController(context);
        videoPlayer.setPlayerType(222);
        listVideoPlayerController.setLoadingType(2);
        listVideoPlayerController.setCenterPlayer(true, 0);
        videoPlayer.continueFromLastPosition(true);
        videoPlayer.setSpeed(1f);
        listVideoPlayerController.setTopVisibility(false);
        // Keeps the tap's VideoStarter and starts loading only when state is false; a true state
        // is left to the controller.
        listVideoPlayerController.setOnPlayOrPauseListener(new OnPlayOrPauseListener() {
            @Override
            public void onPlayOrPauseClick(boolean state, VideoStarter callbackItem) {
                if (UrlStringUtils.hasEmptyValue(videoUrl)) {
                    ToastUtils.showTextToast(context, "视频准备中。。。");
                    return;
                }
                playCallback = callbackItem;
                LogUtils.log(" onPlayOrPauseClick " + state);
                if (!state) {
                    playVideo(videoPlayer);
                }

            }
        });
        // Uses the post cover when present, otherwise the default rounded placeholder.
        if (UrlStringUtils.allPresent(circleItem.coverUrl)) {
            ImageLoader.displayLongPicRounded(circleItem.coverUrl, listVideoPlayerController.getCoverView());
        } else {
            listVideoPlayerController.getCoverView().setImageResource(R.drawable.default_long_pic_round);
        }
        videoPlayer.setController(listVideoPlayerController);
        return listVideoPlayerController;
    }

    /**
     * Chooses the source by the cache record for "" + videoKey.hashCode(): no record, or a record
     * with a different URL, plays through the proxy; a matching record with an existing file plays
     * locally; a missing file deletes the record and uses the proxy.
     */
    private void playVideo(VideoPlayer videoPlayer) {
        VideoCache videoCache = GreenDaoManager.getInstance().queryVideoCache("" + videoKey.hashCode());
        if (videoCache == null) {//from proxy
            playFromProxy(videoPlayer);
        } else {
            if (!TextUtils.equals(videoCache.getUrl(), videoUrl)) {//视频地址更改了
                playFromProxy(videoPlayer);
            } else {
                if (FileUtils.fileExists(videoCache.getPath())) {//cache
                    if (playFromCache(videoPlayer, videoCache)) return;
                } else {
                    GreenDaoManager.getInstance().deleteVideoCache(videoCache);
                    playFromProxy(videoPlayer);
                }
            }
        }
    }

    /**
     * Returns true only when the record has an empty path, after deleting it and toasting;
     * otherwise sets up the local file, starts and returns false.
     */
    private boolean playFromCache(VideoPlayer videoPlayer, VideoCache videoCache) {
        fromCache = true;
        String cachePath = videoCache.getPath();
        if (UrlStringUtils.hasEmptyValue(cachePath)) {
            GreenDaoManager.getInstance().deleteVideoCache(videoCache);
            ToastUtils.showTextToast(context, "视频地址为空哦～");
            return true;
        }
        LogUtils.log(" cachePath = " + cachePath);
        videoPlayer.setUp(cachePath, null, videoKey);
        if (playCallback != null) {
            playCallback.start();
        }
        return false;
    }

    /**
     * Registers this object for download progress on videoUrl and plays the proxy URL; with false
     * as the second argument the proxy URL is returned even when the file is fully cached.
     */
    private boolean playFromProxy(VideoPlayer videoPlayer) {
        fromCache = false;
        if (UrlStringUtils.hasEmptyValue(videoUrl)) {
            ToastUtils.showTextToast(context, "视频地址为空哦～");
            return true;
        }
        LogUtils.log(" videoUrl = " + videoUrl);

        HttpProxyCacheServer proxy = VideoProxyProvider.getProxy(RunApplication.getInstance());
        proxy.registerCacheListener(this, videoUrl);
        String proxyUrl = proxy.getProxyUrl(videoUrl, false);
        LogUtils.log(" proxyUrl = " + proxyUrl);
        videoPlayer.setUp(proxyUrl, null, videoKey);
        if (playCallback != null) {
            playCallback.start();
        }
        return false;
    }

    /**
     * Video posts load play info with videoId as videoKey; image posts inflate a grid for several
     * images or a single image view for one.
     */
    private void bindMedia() {
        if (circleItem.isUserVideo()) {
            if (UrlStringUtils.allPresent(circleItem.videoId)) {
                videoKey = "" + circleItem.videoId;
                loadVideo(videoKey);
            }
        } else if (circleItem.hasImages()) {
            List<ImageItem> imageItems = circleItem.pic;
            ArrayList<String> previewUrls = new ArrayList<>(6);
            final List<String> picUrls = new ArrayList<>(6);
            collectImages(imageItems, previewUrls, picUrls);
            int imageCount = imageItems.size();
            if (imageCount > 1) {
                AlbumLayout albumLayout = null;
                // When the stub is already inflated the local stays null, so a repeated call
                // leaves the existing grid untouched.
                if (!viewStubInflated) {
                    viewStubLayout.setLayoutResource(R.layout.item_multi_img);
                    viewStubLayout.inflate();
                    albumLayout = (AlbumLayout) rootView.findViewById(R.id.album_layout);
                }
                if (albumLayout != null) {
                    albumLayout.setAlbumAdapter(new ImageGridAdapter(context, picUrls, previewUrls, true), true, 6);
                }
            } else if (imageCount == 1) {
                FixImageView imageView = null;
                // Same guard as the grid: a repeated call binds nothing new.
                if (!viewStubInflated) {
                    viewStubLayout.setLayoutResource(R.layout.item_single_img);

                    viewStubLayout.inflate();
                    imageView = (FixImageView) rootView.findViewById(R.id.iv_single_album);
                }
                if (imageView != null) {
                    ImageLoader.displayLongPicTint(imageItems.get(0).thumbPicUrl, imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The pager gets the full-size URLs, while the view shows the
                            // thumbnail.
                            ActivityNavigator.showImagePager(context, picUrls, 0);
                        }
                    });
                }
            }
        }
    }

    /**
     * Fills both lists in the same order, so index i is the thumbnail and the full image of one
     * item.
     */
    private void collectImages(List<ImageItem> items, List<String> previewUrls, List<String> picUrls) {
        for (int i = 0; i < items.size(); i++) {
            ImageItem imageItem = items.get(i);
            previewUrls.add(imageItem.thumbPicUrl);
            picUrls.add(imageItem.picUrl);
        }
    }

    OnFavoriteClickListener favoriteListener;

    public void setFavoriteListener(OnFavoriteClickListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    OnTitleLongClickListener titleLongClickListener;

    public void setTitleLongClickListener(OnTitleLongClickListener titleLongClickListener) {
        this.titleLongClickListener = titleLongClickListener;
    }

    /**
     * Avatar and name open the author's page; the like row, follow button and like button are
     * handled below.
     */
    @OnClick({R.id.iv_user_avatar, R.id.tv_nick, R.id.tv_favorite_img, R.id.rl_laud_layout, R.id.tv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_avatar:
            case R.id.tv_nick:
                // uid must be numeric, since Long.valueOf throws on other text.
                ActivityNavigator.openUserCenter(context, Long.valueOf(circleItem.uid));
                break;
            case R.id.rl_laud_layout:
                // With no likes the tap is ignored.
                if (laudList == null || laudList.size() == 0) {

                } else {
                    ActivityNavigator.openLaudList(context, circleItem.id);
                }
                break;
            case R.id.tv_menu:
                // Disables the button until onMenuDone, which flips relation_type locally: 1
                // becomes 0 with the follow style, 0 becomes 1 with the followed style.
                if (circleItem != null && menuClickListener != null) {
                    mTvMenu.setEnabled(false);
                    menuClickListener.onMenuClick(view, new OnMenuDoneCallback() {
                        @Override
                        public void onMenuDone() {
                            mTvMenu.setEnabled(true);
                            boolean isFollow = circleItem.relation_type == 1;
                            circleItem.relation_type = isFollow ? 0 : 1;
                            if (circleItem.relation_type == 1) {
                                mTvMenu.setBackgroundResource(R.drawable.shape_stroke_theme_color_with_corner_and_alpha);
                                mTvMenu.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                                mTvMenu.setText("已关注");
                            } else if (circleItem.relation_type == 0) {
                                mTvMenu.setBackgroundResource(R.drawable.shape_theme_color_with_corner);
                                mTvMenu.setTextColor(ContextCompat.getColor(context, R.color.white));
                                mTvMenu.setText("关注");
                            }
                        }
                    });
                }
                break;
            // The like button stays disabled until the listener calls onFavoriteDone.
            case R.id.tv_favorite_img:
                if (favoriteListener != null) {
                    tvFavoriteImg.setEnabled(false);
                    favoriteListener.onFavoriteClick(view, new OnFavoriteDoneCallback() {
                        @Override
                        public void onFavoriteDone() {
                            tvFavoriteImg.setEnabled(true);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onClick(int position) {
        openLaudList();
    }

    /**
     * Opens the like list only after the adapter exists and there is at least one like.
     */
    private void openLaudList() {
        if (laudAdapter == null || laudList == null || laudList.size() == 0) {

        } else {
            ActivityNavigator.openLaudList(context, circleItem.id);
        }
    }

    /**
     * Kept per instance, so one layout writes at most one record.
     */
    private boolean cacheSaved;// 缓存记录是否已写入数据库

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        if (videoPlayer == null) {
            return;
        }
        LogUtils.log(" cacheFile =" + cacheFile.getAbsolutePath() + " url = " + url
                + " percentsAvailable = " + percentsAvailable);

        if (percentsAvailable == 100 && !cacheSaved) {
            if (UrlStringUtils.allPresent(videoKey)) {
                VideoCache videoCache = new VideoCache();
                videoCache.setPath(cacheFile.getAbsolutePath());
                videoCache.setVideo_id(videoKey.hashCode());
                videoCache.setUrl(url);
                GreenDaoManager.getInstance().insertVideoCache(videoCache);
                cacheSaved = true;
            }
        }
    }

    /**
     * Registers this player as the manager's current one before suspending it, so the manager acts
     * on this player.
     */
    public void pausePlayer() {
        if (videoPlayer == null) {
            return;
        }
        LogUtils.log("onStop");
        if (listVideoPlayerController != null) {
            listVideoPlayerController.getCoverView();
        }
        VideoPlayerManager playerManager = VideoPlayerManager.instance();
        playerManager.setCurrentVideoPlayer(videoPlayer);
        playerManager.suspendVideoPlayer();

    }

    /**
     * Releases the controller and cache listener first, then the manager's player.
     */
    public void releasePlayer() {
        if (videoPlayer == null) {
            return;
        }
        stopPlayback();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    /**
     * Drops the controller reference so no released controller is reused; initController creates a
     * new one.
     */
    private void stopPlayback() {
        if (listVideoPlayerController != null) {
            listVideoPlayerController.release();
            listVideoPlayerController = null;
        }
        // The cache listener is registered only on the proxy path; it is unregistered even when a
        // later playback came from cache.
        if (UrlStringUtils.allPresent(videoUrl)) {
            VideoProxyProvider.getProxy(RunApplication.getInstance()).unregisterCacheListener(this, videoUrl);
        }
    }

    private ListVideoPlayerController listVideoPlayerController;

    public boolean onBackPressed() {
        if (videoPlayer != null) {
            // When the manager's onBackPressed() reports true, back is consumed and the player is kept.
            // Otherwise playback is stopped and released, and the caller handles back.
            if (VideoPlayerManager.instance().onBackPressed()) {
                return true;
            }
            stopPlayback();
            VideoPlayerManager.instance().releaseVideoPlayer();
        }
        return false;
    }

    public void onResume() {
        if (videoPlayer == null) {
            return;
        }
    }

    /**
     * Releases the player and runs the full load again: the stub is reused, a new controller is
     * built and play info is requested; until it returns, videoUrl keeps its old value.
     */
    public void resumePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            loadVideo(videoKey);
        }
    }

    /**
     * Must be set before the follow button is tapped; without it taps on tv_menu do nothing.
     */
    public void setMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    private OnMenuClickListener menuClickListener;

}
