/*
 * Binds a feed of CircleItem posts into a RecyclerView, where each item's view type selects one of
 * seven layouts registered in the constructor. Holders for video types 7 and 8 get a player and
 * controller once at creation, then bindVideo refreshes them on every bind. Each bind goes through
 * bindItem, which fills the shared header for most types and then calls type-specific binders
 * built on the shared helpers bindFooter, bindTitle and setTitleText. Most taps are only
 * registered as child click ids, so the owning screen handles them, while play taps are reported
 * through OnItemPlayListener. The noImageLoad and readOnly flags change how later binds render.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.whitelist.AccountWhitelist;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.circle.ImageItem;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.entity.topic.HotTopicEntity;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.AlbumLayout;
import com.melvovan.special.widget.share.EasyLikeFixImageView;

import java.util.ArrayList;
import java.util.List;

import org.yczbj.videolib.controller.ListVideoPlayerController;
import org.yczbj.videolib.player.VideoPlayer;
import org.yczbj.videolib.manager.VideoPlayerManager;
import org.yczbj.videolib.controller.OnBottomDismissListener;
import org.yczbj.videolib.controller.OnPlayOrPauseListener;
import org.yczbj.videolib.controller.VideoStarter;

/**
 * The view type used by the library for each item must be one of the ids registered in the
 * constructor, and the same ids drive onCreateDefViewHolder, bindItem's switch and the duration
 * check inside initVideoPlayer, so they must be changed together.
 */
public class CircleListAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Read only by bindSingleAlbum: when true, the single picture shows the default_pic_round
     * placeholder instead of loading the first thumbnail. It is protected, so subclasses may set
     * it directly as well as through setNoImageLoad.
     */
    protected boolean noImageLoad = false;//只加载文字，各子类需注意，
    /**
     * May stay null; the play callback checks it before use, so no play event is delivered until
     * setListener is called.
     */
    public OnItemPlayListener listener;
    /**
     * Context passed by the caller, used for resources, network checks and navigation;
     * initVideoPlayer uses the library's mContext instead.
     */
    private Context context;
    /**
     * When true, the topic-name span does not open the topic detail, and the follow button is
     * hidden for circle_category 5 and 6.
     */
    private boolean readOnly;//只读模式

    /**
     * Called by the library for each bind; the cast means the data list must hold only CircleItem
     * objects, or binding throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, ((CircleItem) item));
    }

    public void setListener(OnItemPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Each call pairs a view type id with its layout. Type 6 is a feature title that bindItem
     * leaves as inflated, and types 7 and 8 are the two video layouts that need the extra player
     * setup.
     */
    public CircleListAdapter(List<CircleItem> data, Context context) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_circle_single_img_text);
        addItemType(2, R.layout.item_circle_multi_img_text);
        addItemType(4, R.layout.item_circle_official_article);
        addItemType(7, R.layout.item_circle_official_video);
        addItemType(8, R.layout.item_circle_user_video);
        addItemType(5, R.layout.item_circle_official_topic);
        addItemType(6, R.layout.item_circle_feature_title);

    }

    public void setNoImageLoad(boolean noImageLoad) {
        this.noImageLoad = noImageLoad;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Player wiring is done here rather than in bindItem so that each video holder builds one
     * controller and one set of listeners. Those survive recycling, and bindVideo later reads the
     * controller back from the player.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder;
        switch (viewType) {
            case 7:
            case 8:
                holder = super.onCreateDefViewHolder(parent, viewType);
                initVideoPlayer(holder);
                break;
            default:
                holder = super.onCreateDefViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    /**
     * Builds a list controller for the holder's VideoPlayer and attaches two listeners that both
     * capture this holder. Since the holder is reused for other items, the listeners read its
     * current adapter position and view type when they fire, not at creation.
     */
    private void initVideoPlayer(final BaseViewHolder holder) {
        //初始化视频播放器的相关组件
        ListVideoPlayerController controller = new ListVideoPlayerController(mContext);
        controller.setLoadingType(2);
        controller.setCenterPlayer(true, 0);

        final VideoPlayer player = holder.getView(R.id.nice_video_player);
        // Marks this player as current in the shared manager. bindVideo does the same on every
        // bind, so the current player is whichever video holder was created or bound most
        // recently.
        VideoPlayerManager.instance().setCurrentVideoPlayer(player);
        player.setPlayerType(222);
        // Any play/pause tap hides the duration label. The listener is told only when the
        // callback's playing flag is false, with getAdapterPosition read at tap time, which
        // RecyclerView returns as NO_POSITION while the holder is being removed.
        controller.setOnPlayOrPauseListener(new OnPlayOrPauseListener() {
            @Override
            public void onPlayOrPauseClick(boolean playing, VideoStarter currentState) {
                holder.setVisible(R.id.video_duration, false);
                LogUtils.log(" isPlaying " + playing);
                if (!playing && listener != null) {
                    listener.onItemPlay(holder.getAdapterPosition(), player, currentState);
                }
            }
        });
        // The duration label follows the bottom bar only for type 7, the official video. For type
        // 8 the expression is false, so the label is hidden whenever the bar changes either way.
        controller.setOnBottomDismissListener(new OnBottomDismissListener() {
            @Override
            public void onBottomVisibilityChanged(boolean display) {
                if (display) {
                    holder.setVisible(R.id.video_duration, holder.getItemViewType() == 7);
                } else {
                    holder.setVisible(R.id.video_duration, false);
                }
            }
        });
        // The controller is attached after its listeners are set, and bindVideo depends on
        // getController returning this ListVideoPlayerController.
        player.setController(controller);
    }

    /**
     * Requires a holder made by onCreateDefViewHolder for type 7 or 8, since it casts the player's
     * controller. Wi-Fi is checked first, so a device reporting both connections gets -2. With
     * neither connection the controller keeps the value from its previous bind.
     */
    public void bindVideo(BaseViewHolder holder, CircleItem entity) {
        VideoPlayer player = holder.getView(R.id.nice_video_player);
        VideoPlayerManager.instance().setCurrentVideoPlayer(player);
        ListVideoPlayerController controller = (ListVideoPlayerController) player.getController();
        if (NetworkUtils.isWifiConnected(context)) {
            controller.setNetworkType(-2);
        } else if (NetworkUtils.isMobileConnected(context)) {
            controller.setNetworkType(0);
        }
        // The duration text is always written, but it is shown only when is_video is 1.
        holder.setText(R.id.video_duration, UrlStringUtils.formatMinutesSeconds(entity.video_time));
        holder.setVisible(R.id.video_duration, entity.is_video == 1);
        // User videos take their cover from coverUrl, and other items with is_video equal to 1
        // take it from video_cover. Either one falls back to default_long_pic_round when the URL
        // is missing. Items matching neither branch leave the cover view untouched.
        if (entity.isUserVideo()) {
            if (UrlStringUtils.allPresent(entity.coverUrl)) {
                ImageLoader.displayLongPicRounded(entity.coverUrl, controller.getCoverView());
            } else {
                controller.getCoverView().setImageResource(R.drawable.default_long_pic_round);
            }
        } else if (entity.is_video == 1) {
            if (UrlStringUtils.allPresent(entity.video_cover)) {
                ImageLoader.displayLongPicRounded(entity.video_cover, controller.getCoverView());
            } else {
                controller.getCoverView().setImageResource(R.drawable.default_long_pic_round);
            }
        }
    }

    /**
     * The header, which covers nickname, time, location, content text and avatar, is skipped for
     * circleType 5 and 6. Note that circleType gates the header while the switch below goes by the
     * holder's view type. Because the header runs first, binders that call bindTitle afterwards
     * overwrite the tv_title text written by bindContent.
     */
    protected void bindItem(BaseViewHolder holder, CircleItem entity) {
        //头像链接跳转
        if (entity.circleType != 5 && entity.circleType != 6) {
            bindHeader(holder, entity);
        }
        switch (holder.getItemViewType()) {
            case 1:
                bindSingleAlbum(holder, entity);
                bindShare(holder, entity);
                break;
            case 2:
                bindAlbum(holder, entity);
                bindShare(holder, entity);
                break;
            case 4:
                bindArticle(holder, entity);
                break;
            // Official video binds its footer, tag and title before the player, while the user
            // video at case 8 also gets the share module. Only types 1, 2 and 8 call bindShare.
            case 7:
                bindOfficialVideo(holder, entity);
                bindVideo(holder, entity);
                break;
            case 5:
                bindTopics(holder, entity);
                break;
            case 8:
                bindFooter(holder, entity);
                bindVideo(holder, entity);
                bindShare(holder, entity);
                break;
            case 6:
                break;
        }
    }

    /**
     * bindFooter sets iv_identity from the whitelist, and the next line forces it visible again,
     * so this order keeps the badge always shown for official videos.
     */
    private void bindOfficialVideo(BaseViewHolder holder, CircleItem entity) {
        bindFooter(holder, entity);
        holder.setVisible(R.id.iv_identity, true);
        holder.addOnClickListener(R.id.tv_link);
        holder.addOnClickListener(R.id.tv_tag);
        // Unlike bindArticle, which hides the tag when category is empty, official videos fall
        // back to the fixed label "精彩视频", so tv_tag is always visible here.
        if (UrlStringUtils.allPresent(entity.category)) {
            holder.setText(R.id.tv_tag, entity.category);
            holder.setVisible(R.id.tv_tag, true);
        } else {
            holder.setText(R.id.tv_tag, "精彩视频");
            holder.setVisible(R.id.tv_tag, true);
        }
        //title bind too
        bindTitle(holder, entity);
    }

    /**
     * Builds one text summary from share_info for share posts and hides rl_share_module for all
     * others. The module's click id is registered in every case, including when it is hidden.
     */
    private void bindShare(BaseViewHolder holder, CircleItem entity) {
        if (entity.isShareCircle()) {
            ShareInfo shareInfo = entity.share_info;
            holder.setVisible(R.id.rl_share_module, true);
            // running_time that is missing or not a valid long leaves the value at 0, so a bad
            // value still yields a time text instead of throwing.
            long runningTimeValue = 0;
            String shareContent;
            try {
                if (UrlStringUtils.allPresent(shareInfo.running_time)) {
                    runningTimeValue = Long.valueOf(shareInfo.running_time);
                }
            } catch (NumberFormatException ignored) {
            }
            // The check-in count segment is left out when log_num is empty or "0". For example,
            // run_days "30", running_distance "5.2" and log_num "3" give the string resource
            // followed by "30天了，成功打卡3次", a line break, then "本次运动5.2公里，用时" and the formatted time.
            if (UrlStringUtils.hasEmptyValue(shareInfo.log_num) || "0".equals(shareInfo.log_num)) {
                shareContent = context.getString(R.string.go_on_running_with_me)
                        + shareInfo.run_days + "天了，\n" + "本次运动" + shareInfo.running_distance + "公里，" + "用时" + DateUtils.formatSecondsText(runningTimeValue);
            } else {
                shareContent = context.getString(R.string.go_on_running_with_me)
                        + shareInfo.run_days + "天了，" + "成功打卡" + shareInfo.log_num + "次\n" + "本次运动" + shareInfo.running_distance + "公里，" + "用时" + DateUtils.formatSecondsText(runningTimeValue);
            }
            if (UrlStringUtils.allPresent(shareContent)) {
                holder.setText(R.id.tv_share_content, shareContent);
            } else {
                holder.setVisible(R.id.rl_share_module, false);
            }
        } else {
            holder.setVisible(R.id.rl_share_module, false);
        }
        holder.addOnClickListener(R.id.rl_share_module);
    }

    /**
     * Fills up to three fixed topic slots from hot_topic_list. Slots without a topic are set
     * INVISIBLE rather than GONE, so the row keeps its spacing. For example, with two topics slots
     * one and two are filled and rl_three is invisible.
     */
    private void bindTopics(BaseViewHolder holder, CircleItem entity) {
        if (entity.hasTopics()) {
            holder.setVisible(R.id.ll_topic_layout, true);
            holder.setVisible(R.id.rl_feature_layout, true);
            holder.addOnClickListener(R.id.rl_feature_layout);
            ImageView singleTopicImg;
            ImageView twoTopicImg;
            ImageView threeTopicImg;
            HotTopicEntity hotTopicEntity;
            List<HotTopicEntity> hot_topic_list = entity.hot_topic_list;
            // The list is read without a null check, so hasTopics must guarantee a non-null list.
            int topicCount = hot_topic_list.size();
            if (topicCount >= 1) {
                holder.addOnClickListener(R.id.iv_single_topic_img);
                singleTopicImg = holder.getView(R.id.iv_single_topic_img);
                hotTopicEntity = hot_topic_list.get(0);
                ImageLoader.displayLongPicWithColor(hotTopicEntity.topic_pic_small, singleTopicImg, R.color.transparent_8);
                holder.getView(R.id.rl_one).setVisibility(View.VISIBLE);
                if (UrlStringUtils.allPresent(hotTopicEntity.topic_name)) {
                    holder.setVisible(R.id.tv_single_topic_item_title, true);
                    holder.setText(R.id.tv_single_topic_item_title, hotTopicEntity.topic_name);
                } else {
                    holder.setVisible(R.id.tv_single_topic_item_title, false);
                }
                if (UrlStringUtils.allPresent(hotTopicEntity.topic_statuses_num)) {
                    holder.setVisible(R.id.tv_single_topic_circle_count, true);
                    // The count is shown with a suffix, so "12" is displayed as "12条动态"; an empty
                    // count hides the label instead.
                    holder.setText(R.id.tv_single_topic_circle_count, hotTopicEntity.topic_statuses_num + "条动态");
                } else {
                    holder.setVisible(R.id.tv_single_topic_circle_count, false);
                }
            } else {
                holder.getView(R.id.rl_one).setVisibility(View.INVISIBLE);
            }
            if (topicCount >= 2) {
                holder.addOnClickListener(R.id.iv_two_topic_img);
                twoTopicImg = holder.getView(R.id.iv_two_topic_img);
                hotTopicEntity = hot_topic_list.get(1);
                ImageLoader.displayLongPicWithColor(hotTopicEntity.topic_pic_small, twoTopicImg, R.color.transparent_8);

                holder.getView(R.id.rl_two).setVisibility(View.VISIBLE);
                if (UrlStringUtils.allPresent(hotTopicEntity.topic_name)) {
                    holder.setVisible(R.id.tv_two_topic_item_title, true);
                    holder.setText(R.id.tv_two_topic_item_title, hotTopicEntity.topic_name);
                } else {
                    holder.setVisible(R.id.tv_two_topic_item_title, false);
                }
                if (UrlStringUtils.allPresent(hotTopicEntity.topic_statuses_num)) {
                    holder.setVisible(R.id.tv_two_topic_circle_count, true);
                    holder.setText(R.id.tv_two_topic_circle_count, hotTopicEntity.topic_statuses_num + "条动态");
                } else {
                    holder.setVisible(R.id.tv_two_topic_circle_count, false);
                }
            } else {
                holder.getView(R.id.rl_two).setVisibility(View.INVISIBLE);
            }
            // The third slot uses an equality test, so it is filled only when the list has exactly
            // three topics.
            if (topicCount == 3) {
                holder.addOnClickListener(R.id.iv_three_topic_img);
                threeTopicImg = holder.getView(R.id.iv_three_topic_img);
                hotTopicEntity = hot_topic_list.get(2);
                ImageLoader.displayLongPicWithColor(hotTopicEntity.topic_pic_small, threeTopicImg, R.color.transparent_8);

                holder.getView(R.id.rl_three).setVisibility(View.VISIBLE);
                if (UrlStringUtils.allPresent(hotTopicEntity.topic_name)) {
                    holder.setVisible(R.id.tv_three_topic_item_title, true);
                    holder.setText(R.id.tv_three_topic_item_title, hotTopicEntity.topic_name);
                } else {
                    holder.setVisible(R.id.tv_three_topic_item_title, false);
                }
                if (UrlStringUtils.allPresent(hotTopicEntity.topic_statuses_num)) {
                    holder.setVisible(R.id.tv_three_topic_circle_count, true);
                    holder.setText(R.id.tv_three_topic_circle_count, hotTopicEntity.topic_statuses_num + "条动态");
                } else {
                    holder.setVisible(R.id.tv_three_topic_circle_count, false);
                }
            } else {
                holder.getView(R.id.rl_three).setVisibility(View.INVISIBLE);
            }
        } else {
            // Only the outer topic layout is hidden here; the visibility set earlier on
            // rl_feature_layout is not changed.
            holder.setVisible(R.id.ll_topic_layout, false);
        }
    }

    /**
     * Shows at most the first picture of the post. The URL lists collected here are not used after
     * they are filled.
     */
    private void bindSingleAlbum(BaseViewHolder holder, CircleItem item) {
        bindFooter(holder, item);
        EasyLikeFixImageView pic = holder.getView(R.id.iv_single_album);
        if (item.hasImages()) {
            List<ImageItem> images = item.pic;
            List<String> thumbImageList = new ArrayList<>(1);
            List<String> originalImageList = new ArrayList<>(1);
            collectImageUrls(images, thumbImageList, originalImageList);
            holder.addOnClickListener(R.id.iv_single_album);
            // The placeholder is used when the first thumbnail URL is empty or when noImageLoad is
            // set, so a text-only mode never starts a load.
            if (UrlStringUtils.hasEmptyValue(images.get(0).thumbPicUrl) || noImageLoad) {
                holder.setImageResource(R.id.iv_single_album, R.drawable.default_pic_round);
            } else {
                ImageLoader.displayLongPicTint(images.get(0).thumbPicUrl, pic);
            }
            holder.setVisible(R.id.iv_single_album, true);
            holder.addOnClickListener(R.id.iv_single_album);
        } else {
            holder.setVisible(R.id.iv_single_album, false);
        }
    }

    /**
     * A new ImageGridAdapter is built on every bind from the originals and thumbnails, which are
     * filled in matching order so index i in both lists refers to the same image.
     */
    private void bindAlbum(BaseViewHolder holder, CircleItem item) {
        bindFooter(holder, item);
        AlbumLayout albumLayout = holder.getView(R.id.album_layout);
        if (item.hasImages()) {
            final List<ImageItem> images = item.pic;
            ImageGridAdapter adapter;
            // The capacity of 6 is only a sizing hint, and ArrayList grows if a post carries more
            // images.
            ArrayList<String> thumbImageList = new ArrayList<>(6);
            ArrayList<String> originalImageList = new ArrayList<>(6);
            collectImageUrls(images, thumbImageList, originalImageList);
            adapter = new ImageGridAdapter(context, originalImageList, thumbImageList, true);
            albumLayout.setAlbumAdapter(adapter, true, 6);
            holder.setVisible(R.id.album_layout, true);
        } else {
            holder.setVisible(R.id.album_layout, false);
        }
    }

    /**
     * Article cards show the identity badge regardless of the whitelist, and they hide tv_tag when
     * category is empty.
     */
    private void bindArticle(BaseViewHolder holder, CircleItem item) {
        bindFooter(holder, item);
        holder.setVisible(R.id.iv_identity, true);
        if (UrlStringUtils.allPresent(item.category)) {
            holder.setText(R.id.tv_tag, item.category);
            holder.setVisible(R.id.tv_tag, true);
        } else {
            holder.setVisible(R.id.tv_tag, false);
        }
        //title bind too
        bindTitle(holder, item);
        if (UrlStringUtils.allPresent(item.cover)) {
            EasyLikeFixImageView image = holder.getView(R.id.iv_album);
            // The ratio is computed in float because of the 1.0f factor, avoiding integer
            // division. For example, height 300 and width 600 give 0.5 rather than 0. When cover
            // is empty the image view keeps whatever it last showed.
            image.setRatio(item.height * 1.0f / item.width);
            ImageLoader.displayGreyRound(item.cover, image);
        }
    }

    /**
     * For item.type 4 the title is drawn as a clickable topic span with empty body text and
     * tv_link is hidden. Every other type shows the plain title with tv_link visible. The span
     * opens the topic detail using the item's own id, converted to a string by concatenation,
     * unless readOnly is set.
     */
    private void bindTitle(BaseViewHolder holder, final CircleItem item) {
        final String title = item.title;
        if (item.type == 4) {
            holder.setVisible(R.id.tv_link, false);
            if (UrlStringUtils.allPresent(title)) {
                holder.setVisible(R.id.tv_title, true);
                TextStyler.setTopicText(((TextView) holder.getView(R.id.tv_title)), title, "", new TextStyler.SpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        if (!readOnly) {
                            ActivityNavigator.openTopicDetail(context, "" + item.id, title);
                        }
                    }
                });
            } else {
                holder.setVisible(R.id.tv_title, false);
            }
        } else {
            setTitleText(holder, title);
            holder.setVisible(R.id.tv_link, true);
        }

    }

    /**
     * Fills the nickname, the time and school line, and the follow button. It then always binds
     * location, content and avatar, so every header type shares those last steps. Official types 4
     * and 7 show name, and all others show nickname; a missing value is written as "" so a
     * recycled view does not keep the previous item's text.
     */
    private void bindHeader(final BaseViewHolder holder, final CircleItem item) {
        if (item.circleType == 4 || item.circleType == 7) {
            if (UrlStringUtils.allPresent(item.name)) {
                holder.setText(R.id.tv_nick, item.name);
            } else {
                holder.setText(R.id.tv_nick, "");
            }
        } else {
            if (UrlStringUtils.allPresent(item.nickname)) {
                holder.setText(R.id.tv_nick, item.nickname);
            } else {
                holder.setText(R.id.tv_nick, "");
            }
        }
        holder.addOnClickListener(R.id.tv_nick);
        // Official posts show the time in tv_time with its background cleared. Type 7 adds the
        // formatted play count followed by "次播放", for example the time, two spaces, the count and
        // then "次播放".
        if (item.circleType == 4 || item.circleType == 7) {
            if (item.circleType == 7) {
                ((TextView) holder.getView(R.id.tv_time)).setBackground(null);
                holder.setText(R.id.tv_time, item.time + "  " + StringUtils.formatCount(item.play_count + "", false) + "次播放");
                holder.setVisible(R.id.tv_time, true);
            } else {
                ((TextView) holder.getView(R.id.tv_time)).setBackground(null);
                if (UrlStringUtils.allPresent(item.time)) {
                    holder.setText(R.id.tv_time, item.time);
                } else {
                    holder.setText(R.id.tv_time, "");
                }
                holder.setVisible(R.id.tv_time, true);
            }
        } else {
            // For non-official posts circle_category picks what tv_school and tv_menu show, and
            // every case hides tv_time.
            switch (item.circle_category) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // Categories 1 to 4 combine school and time as the school name, two spaces,
                    // then the time. Either value alone is shown by itself, and the line is hidden
                    // when both are empty.
                    if (UrlStringUtils.allPresent(item.time)) {
                        holder.setVisible(R.id.tv_school, true);
                        if (UrlStringUtils.allPresent(item.schoolName)) {
                            holder.setText(R.id.tv_school, item.schoolName + "  " + item.time);
                        } else {
                            holder.setText(R.id.tv_school, item.time);
                        }
                    } else if (UrlStringUtils.allPresent(item.schoolName)) {
                        holder.setVisible(R.id.tv_school, true);
                        holder.setText(R.id.tv_school, item.schoolName);
                    } else {
                        holder.setVisible(R.id.tv_school, false);
                    }
                    // The follow button is hidden on the user's own posts. In this branch readOnly
                    // is not consulted, unlike categories 5 and 6.
                    if (item.circleType != 4 && item.circleType != 7) {
                        if (item.isMyStatuses()) {
                            holder.setVisible(R.id.tv_menu, false);
                        } else {
                            holder.setVisible(R.id.tv_menu, true);
                            holder.addOnClickListener(R.id.tv_menu);
                            // relation_type 1 gives the outlined "已关注" style and 0 gives the
                            // filled "关注" style. Any other value leaves the button styled as it
                            // was last bound, because the holder is recycled.
                            if (item.relation_type == 1) {
                                holder.setBackgroundRes(R.id.tv_menu, R.drawable.shape_stroke_theme_color_with_corner_and_alpha);
                                holder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context, R.color.theme_color));
                                holder.setText(R.id.tv_menu, "已关注");
                            } else if (item.relation_type == 0) {
                                holder.setBackgroundRes(R.id.tv_menu, R.drawable.shape_theme_color_with_corner);
                                holder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context, R.color.white));
                                holder.setText(R.id.tv_menu, "关注");
                            }
                        }
                    }
                    holder.setVisible(R.id.tv_time, false);
                    break;
                // Categories 5 and 6 show only the time in tv_school, and they hide the follow
                // button in readOnly mode or on the user's own posts.
                case 5:
                    if (UrlStringUtils.allPresent(item.time)) {
                        holder.setVisible(R.id.tv_school, true);
                        holder.setText(R.id.tv_school, item.time);
                    } else {
                        holder.setVisible(R.id.tv_school, false);
                    }
                    if (item.circleType != 4) {
                        if (readOnly) {
                            holder.setVisible(R.id.tv_menu, false);
                        } else if (item.isMyStatuses()) {
                            holder.setVisible(R.id.tv_menu, false);
                        } else {
                            holder.setVisible(R.id.tv_menu, true);
                            holder.addOnClickListener(R.id.tv_menu);
                            if (item.relation_type == 1) {
                                holder.setBackgroundRes(R.id.tv_menu, R.drawable.shape_stroke_theme_color_with_corner_and_alpha);
                                holder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context, R.color.theme_color));
                                holder.setText(R.id.tv_menu, "已关注");
                            } else if (item.relation_type == 0) {
                                holder.setBackgroundRes(R.id.tv_menu, R.drawable.shape_theme_color_with_corner);
                                holder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context, R.color.white));
                                holder.setText(R.id.tv_menu, "关注");
                            }
                        }
                    }
                    holder.setVisible(R.id.tv_time, false);
                    break;
                case 6:
                    if (UrlStringUtils.allPresent(item.time)) {
                        holder.setVisible(R.id.tv_school, true);
                        holder.setText(R.id.tv_school, item.time);
                    } else {
                        holder.setVisible(R.id.tv_school, false);
                    }
                    if (item.circleType != 4) {
                        if (readOnly) {
                            holder.setVisible(R.id.tv_menu, false);
                        } else if (item.isMyStatuses()) {
                            holder.setVisible(R.id.tv_menu, false);
                        } else {
                            holder.setVisible(R.id.tv_menu, true);
                            holder.addOnClickListener(R.id.tv_menu);
                            if (item.relation_type == 1) {
                                holder.setBackgroundRes(R.id.tv_menu, R.drawable.shape_stroke_theme_color_with_corner_and_alpha);
                                holder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context, R.color.theme_color));
                                holder.setText(R.id.tv_menu, "已关注");
                            } else if (item.relation_type == 0) {
                                holder.setBackgroundRes(R.id.tv_menu, R.drawable.shape_theme_color_with_corner);
                                holder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context, R.color.white));
                                holder.setText(R.id.tv_menu, "关注");
                            }
                        }
                    }
                    holder.setVisible(R.id.tv_time, false);
                    break;
                // Category 7 and the default case reuse tv_menu as a plain grey time label. They
                // clear any click listener set directly on the view and remove its background so
                // it no longer looks like a button.
                case 7:
                    if (UrlStringUtils.allPresent(item.schoolName)) {
                        holder.setVisible(R.id.tv_school, true);
                        holder.setText(R.id.tv_school, item.schoolName);
                    } else {
                        holder.setVisible(R.id.tv_school, false);
                    }
                    holder.setVisible(R.id.tv_menu, true);
                    holder.getView(R.id.tv_menu).setOnClickListener(null);
                    holder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context, R.color.black999));
                    ((TextView) holder.getView(R.id.tv_menu)).setBackground(null);
                    if (UrlStringUtils.allPresent(item.time)) {
                        holder.setText(R.id.tv_menu, item.time);
                    } else {
                        holder.setText(R.id.tv_menu, "");
                    }
                    holder.setVisible(R.id.tv_time, false);
                    break;
                default:
                    if (UrlStringUtils.allPresent(item.schoolName)) {
                        holder.setVisible(R.id.tv_school, true);
                        holder.setText(R.id.tv_school, item.schoolName);
                    } else {
                        holder.setVisible(R.id.tv_school, false);
                    }
                    holder.setVisible(R.id.tv_menu, true);
                    holder.getView(R.id.tv_menu).setOnClickListener(null);
                    holder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context, R.color.black999));
                    ((TextView) holder.getView(R.id.tv_menu)).setBackground(null);
                    if (UrlStringUtils.allPresent(item.time)) {
                        holder.setText(R.id.tv_menu, item.time);
                    } else {
                        holder.setText(R.id.tv_menu, "");
                    }
                    holder.setVisible(R.id.tv_time, false);
                    break;
            }
        }
        // Location runs before content so both have set tv_title's visibility and margins before
        // the avatar is loaded. A missing avatar URL falls back to default_avatar.
        bindLocation(holder, item);
        bindContent(holder, item);
        ImageView avatar = holder.getView(R.id.iv_user_avatar);
        if (UrlStringUtils.allPresent(item.avatar)) {
            ImageLoader.displayAvatar(item.avatar, avatar);
        } else {
            avatar.setImageResource(R.mipmap.default_avatar);
        }
        holder.addOnClickListener(R.id.iv_user_avatar);
    }

    /**
     * Sets the location row and tunes the margins of tv_title and tv_position from three facts:
     * whether there is a location, content and images. Types 5, 4 and 7 return at once and keep
     * the margins from their layout. The new LinearLayout params replace any margins set in XML.
     */
    private void bindLocation(BaseViewHolder holder, CircleItem item) {
        if (item.circleType == 5 || item.circleType == 4 || item.circleType == 7) {
            return;
        }
        if (UrlStringUtils.allPresent(item.location)) {
            holder.setVisible(R.id.ll_position, true);
            holder.setText(R.id.tv_position, item.location);
            if (UrlStringUtils.allPresent(item.content)) {
                int title2BottomMargin;
                if (item.hasImages()) {
                    title2BottomMargin = DisplayUtils2.dpToPx(10);
                } else {
                    title2BottomMargin = DisplayUtils2.dpToPx(0);
                }
                LinearLayout.LayoutParams placeholderLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                placeholderLp.setMargins(0, 0, 0, title2BottomMargin);
                holder.getView(R.id.tv_title).setLayoutParams(placeholderLp);
            }
            // The location top margin depends on what sits above it. For example, with a location,
            // no content and images, tv_position gets top dpToPx(16) and bottom dpToPx(12); with
            // neither content nor images the top is dpToPx(24).
            int location2title;
            if (UrlStringUtils.allPresent(item.content)) {
                location2title = DisplayUtils2.dpToPx(12);
            } else if (item.hasImages()) {
                location2title = DisplayUtils2.dpToPx(16);
            } else {
                location2title = DisplayUtils2.dpToPx(24);
            }
            LinearLayout.LayoutParams locationLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            locationLp.setMargins(0, location2title, 0, DisplayUtils2.dpToPx(12));
            holder.getView(R.id.tv_position).setLayoutParams(locationLp);

        } else {
            holder.setVisible(R.id.ll_position, false);
            if (UrlStringUtils.allPresent(item.content)) {
                int title2BottomMargin;
                if (item.hasImages()) {
                    title2BottomMargin = DisplayUtils2.dpToPx(12);
                } else {
                    title2BottomMargin = DisplayUtils2.dpToPx(0);
                }
                LinearLayout.LayoutParams placeholderLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                placeholderLp.setMargins(0, 0, 0, title2BottomMargin);
                holder.getView(R.id.tv_title).setLayoutParams(placeholderLp);
            }
        }
        // Runs after both branches and overrides their title margin. A share post with content but
        // no images gets bottom dpToPx(12) so its text does not touch the share module.
        if (UrlStringUtils.allPresent(item.content) && !item.hasImages() && item.isShareCircle()) {
            LinearLayout.LayoutParams placeholderLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            placeholderLp.setMargins(0, 0, 0, DisplayUtils2.dpToPx(12));
            holder.getView(R.id.tv_title).setLayoutParams(placeholderLp);
        }
    }

    /**
     * With a topic that has a name, the content is drawn through TextStyler with the topic name as
     * a clickable span that opens that topic unless readOnly is set. A topic with an empty name
     * falls back to plain text. The long-click id on tv_title is registered only when there is no
     * topic.
     */
    private void bindContent(BaseViewHolder holder, CircleItem item) {
        final String content = item.content;
        TextView contentTv = holder.getView(R.id.tv_title);
        if (item.topic != null) {
            final String topicId = item.topic.topic_id;
            final String topicName = item.topic.topic_name;
            if (UrlStringUtils.hasEmptyValue(topicName)) {
                setTitleText(holder, content);
            } else {
                holder.setVisible(R.id.tv_title, true);
                TextStyler.setTopicText(contentTv, topicName, content, new TextStyler.SpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        if (!readOnly) {
                            ActivityNavigator.openTopicDetail(context, topicId, topicName);
                        }
                    }
                });
            }
        } else {
            holder.addOnLongClickListener(R.id.tv_title);
            setTitleText(holder, content);
        }
    }

    /**
     * Shared visibility rule for tv_title: empty or missing text hides the view instead of showing
     * a blank line.
     */
    private void setTitleText(BaseViewHolder holder, String content) {
        if (UrlStringUtils.allPresent(content)) {
            holder.setVisible(R.id.tv_title, true);
            holder.setText(R.id.tv_title, content);
        } else {
            holder.setVisible(R.id.tv_title, false);
        }
    }

    /**
     * The identity badge follows the whitelist check on uid, and callers such as bindArticle and
     * bindOfficialVideo override it afterwards. Counts show "0" whenever hasComment or hasLaud is
     * false, whatever the stored number is.
     */
    private void bindFooter(BaseViewHolder holder, CircleItem item) {
        if (AccountWhitelist.isWhitelistedPhone(item.uid)) {
            holder.setVisible(R.id.iv_identity, true);
        } else {
            holder.setVisible(R.id.iv_identity, false);
        }
        if (item.hasComment()) {
            holder.setText(R.id.tv_comment_img, item.commentNum + "");
        } else {
            holder.setText(R.id.tv_comment_img, "0");
        }
        if (item.hasLaud()) {
            holder.setText(R.id.tv_favorite_img, item.laudNum + "");
        } else {
            holder.setText(R.id.tv_favorite_img, "0");
        }
        setLikeIcon(holder.getView(R.id.tv_favorite_img), item.isLaud == 1);
        holder.addOnClickListener(R.id.tv_favorite_img);
        holder.addOnClickListener(R.id.tv_comment_img);
    }

    /**
     * Public so a screen can flip the icon after a like tap without rebinding the whole row. v
     * must be a TextView. The explicit bounds are needed because setCompoundDrawables, unlike the
     * intrinsic-bounds variant, draws nothing for a drawable with empty bounds.
     */
    public void setLikeIcon(View v, boolean loved) {
        TextView tv = (TextView) v;
        int id = loved ? R.drawable.zan_after : R.drawable.zan_before;
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawablePadding(DisplayUtils2.dpToPx(5));
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Appends to the given lists in image order, one thumbnail and one original per item, so both
     * lists end up the same length. Null URLs are added as they are.
     */
    private void collectImageUrls(List<ImageItem> images, List<String> thumbImageList, List<String> originalImageList) {
        for (int i = 0; i < images.size(); i++) {
            ImageItem imageBean = images.get(i);
            thumbImageList.add(imageBean.thumbPicUrl);
            originalImageList.add(imageBean.picUrl);
        }
    }

    /**
     * Receives the holder's adapter position at tap time, its player and the controller's state
     * when playback is requested.
     */
    public interface OnItemPlayListener {
        void onItemPlay(int position, VideoPlayer videoPlayer, VideoStarter state);
    }
}
