/*
 * Shows one video's title, description, play count and author above a horizontal strip of
 * recommended videos, and loads them through a CircleVideoDetailPresenter that calls back into
 * showDetail, showRefreshedDetail, showMoreDetail or failLoad. Every request is made for the
 * current videoId, which starts from the "id" argument and is replaced when a recommended item is
 * tapped. The fromRecommend flag is set before each request and tells applyDetail whether to
 * rebuild the recommendation strip or only update the play count of the tapped entry. The
 * inherited loaded flag separates plain requests from pull gestures, so a failure either shows a
 * message or just closes the gesture. Gesture completion is passed on to the host
 * CircleVideoDetailActivity.
 */
package com.melvovan.special.fragments.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.school_top_news.SchoolTopNewsActivity;
import com.melvovan.special.activities.video.circledetail.CircleVideoDetailActivity;
import com.melvovan.special.adapter.DetailLeftAdapter;
import com.melvovan.special.base.ScrollLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.response.CircleVideoDetailResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.CircleRecommendVideo;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.listener.ScrollEndListener;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.dialog.ShareDialog;
import com.melvovan.special.widget.textview.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailLeftFragment extends ScrollLoadFragment<VideoItem> implements
        CircleVideoDetailContract.View {

    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.video_play_count)
    TextView videoPlayCount;
    @BindView(R.id.tv_video_des)
    ExpandTextView tvVideoDes;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.video_play_author)
    TextView videoPlayAuthor;
    Unbinder unbinder;
    @BindView(R.id.video_forward_count)
    TextView videoForwardCount;

    private DetailLeftAdapter adapter;
    /**
     * Created together with the fragment so createPresenter can return this same instance;
     * requestVideo creates a new one if the field is null.
     */
    private CircleVideoDetailPresenter presenter = new
            CircleVideoDetailPresenter(this);
    // true while the current request was started by tapping a recommended video
    private boolean fromRecommend = false;
    /**
     * applyDetail clears and appends to this list in place and then notifies the adapter that was
     * built over it.
     */
    private List<CircleRecommendVideo> recommendList = new ArrayList<>();
    /**
     * Id used by every detail, refresh and load-more request; set from the arguments in onCreate
     * and overwritten when a recommendation is tapped.
     */
    private String videoId;
    /**
     * Guards for pull-to-refresh and load-more: once one is set, a further gesture of that kind
     * only finishes its indicator and sends no request.
     */
    private boolean topRequested;
    private boolean bottomRequested;
    /**
     * True when the latest non-recommend response had a non-empty else_video list; decides whether
     * reaching the end of the strip asks for more.
     */
    private boolean hasMore;
    /**
     * Last video bound by bindVideo, read by the share action.
     */
    private VideoItem videoItem;
    private ShareDialog shareDialog;

    /**
     * Stores the id under the "id" key that onCreate reads back.
     */
    public static VideoDetailLeftFragment newInstance(String id) {
        VideoDetailLeftFragment fragment = new VideoDetailLeftFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_circle_video_detail_left);
        getTitleBarHelper().hideAll();

        showContent();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sends a fresh non-recommend request for the current id, but only while the fragment is
     * attached.
     */
    @Override
    public void initStateViews() {
        if (isAdded()) {
            fromRecommend = false;
            requestVideo();
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        fromRecommend = false;
        requestVideo();
    }

    /**
     * The first call sets a horizontal layout, creates the adapter over recommendList and installs
     * the end-of-scroll and item-click listeners. Later calls only tell the existing adapter that
     * recommendList changed.
     */
    private void setupRecyclerView() {
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            adapter = new DetailLeftAdapter(getContext(), recommendList);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.addOnScrollListener(new ScrollEndListener() {
                public boolean reachedEnd;

                @Override
                public void onReachEnd() {
                    reachedEnd = true;
                    if (hasMore) {

                        fromRecommend = false;
                        presenter.loadMoreDetail(videoId);

                    } else {
                        ToastUtils.showTextToast(getContext(), "没有更多了哦～");
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Switches the page to the tapped recommendation. Its id replaces videoId, so
                    // later refresh and load-more requests use it too, and fromRecommend makes
                    // applyDetail keep the strip and only update that entry's play count.
                    if (position > -1) {
                        if (adapter != null) {
                            List<CircleRecommendVideo> data = adapter.getData();
                            if (data != null) {
                                CircleRecommendVideo circleRecommendVideo = data.get(position);
                                videoId = circleRecommendVideo.id + "";
                                fromRecommend = true;
                                requestVideo();
                            }
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects a non-null video. Empty title or description hides its view so no blank line
     * remains; the play count goes through String.format with %d and then StringUtils.formatCount,
     * and the author line puts a prefix before the name.
     */
    public void bindVideo(VideoItem video) {
        videoItem = video;

        if (StringUtils.isNotEmpty(video.detail)) {
            tvVideoDes.setText(video.detail);
            tvVideoDes.setVisibility(View.VISIBLE);
        } else {
            tvVideoDes.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(video.title)) {
            videoTitle.setText(video.title);
            videoTitle.setVisibility(View.VISIBLE);
        } else {
            videoTitle.setVisibility(View.GONE);
        }

        videoPlayCount.setText(StringUtils.formatCount(String.format("%d", video.play_count), false));
        videoPlayAuthor.setText("作者：" + video.name);

    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadError();
    }

    /**
     * loaded is true after requestVideo and false after a pull gesture. A failed plain request
     * therefore shows the load-failed message and resets the flag, while a failed refresh or
     * load-more only closes both indicators with a null video.
     */
    private void showLoadError() {
        if (loaded) {
            showFailedMessage(getStringOrDefault(R.string.load_failed_error));
            loaded = false;
        } else {
            finishRefresh(null);
            finishLoad(null);
        }
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        showLoadError();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void showDetail(CircleVideoDetailResponse detail) {
        applyDetail(detail, true);
    }

    @Override
    public void showRefreshedDetail(CircleVideoDetailResponse detail) {
        applyDetail(detail, true);
    }

    /**
     * Binds play_video when present and closes the refresh or load-more indicator with it. For a
     * non-recommend response, hasMore follows whether else_video is empty, a refresh clears
     * recommendList first, and the new entries are appended. After a recommendation tap the list
     * is kept, and each entry whose id as a string equals the video's id gets its play_count
     * copied; for example, entry id 42 matches video id "42".
     */
    private void applyDetail(CircleVideoDetailResponse detail, boolean refresh) {
        VideoItem videoItem = detail.play_video;
        if (videoItem != null) {
            bindVideo(videoItem);
            if (refresh) {
                finishRefresh(videoItem);
            } else {
                finishLoad(videoItem);
            }
        }

        if (!fromRecommend) {
            List<CircleRecommendVideo> list = detail.else_video;
            if (!SignRegionPicker.isEmpty(list)) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            if (refresh) {
                recommendList.clear();
            }
            if (list != null) {
                recommendList.addAll(list);
            }
            setupRecyclerView();
        } else {
            for (int i = 0; i < recommendList.size(); i++) {
                CircleRecommendVideo v = recommendList.get(i);
                if (TextUtils.equals(v.id + "", videoItem.id)) {
                    v.play_count = videoItem.play_count;
                    recommendList.set(i, v);
                    adapter.notifyItemChanged(i);
                }
            }
        }
        showContent();
    }

    @Override
    public void showMoreDetail(CircleVideoDetailResponse data) {
        if (data != null) {
            applyDetail(data, false);
        }

    }

    /**
     * Marks the request as a plain load, so a failure shows a message instead of only closing
     * indicators.
     */
    private void requestVideo() {
        loaded = true;
        if (presenter == null) {
            presenter = new CircleVideoDetailPresenter(this);
        }
        presenter.loadDetail(videoId);
    }

    @Override
    public void onRefresh() {
        // Clearing loaded makes a failure only close the indicator, and clearing fromRecommend
        // makes the reply rebuild the strip.
        loaded = false;
        fromRecommend = false;
        if (!topRequested) {
            topRequested = true;
            presenter.refreshDetail(videoId);
        } else {
            finishRefresh(null);
        }

    }

    @Override
    public void onLoadMore() {
        // Same flag handling as onRefresh, but guarded by bottomRequested and finished through
        // finishLoad.
        loaded = false;
        fromRecommend = false;
        if (!bottomRequested) {
            bottomRequested = true;
            presenter.loadMoreDetail(videoId);
        } else {
            finishLoad(null);
        }
    }


    /**
     * Acts only when the host is a CircleVideoDetailActivity, which gets the bound video or null
     * when nothing was loaded; the finish listener does nothing.
     */
    public void finishRefresh(VideoItem videoItem) {
        if (getActivity() instanceof CircleVideoDetailActivity) {
            ((CircleVideoDetailActivity) getActivity()).refreshComplete(new PullRefreshLayout.OnFinishListener(){
                @Override
                public void onFinish() {

                }
            },videoItem);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Same as finishRefresh, but it ends the load-more indicator through loadComplete.
     */
    public void finishLoad(VideoItem videoItem) {
        if (getActivity() instanceof CircleVideoDetailActivity) {
            ((CircleVideoDetailActivity) getActivity()).loadComplete(new PullRefreshLayout.OnFinishListener(){
                @Override
                public void onFinish() {

                }
            },videoItem);
        }
    }



    @Override
    public View getScrollableView() {
        return scrollView;
    }


    @OnClick({R.id.tv_more_video, R.id.video_forward_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_video:
                // Opens SchoolTopNewsActivity with the position extra set to 2.
                Intent intent = new Intent(getContext(), SchoolTopNewsActivity.class);
                intent.putExtra("position", 2);
                startActivity(intent);
                break;
            case R.id.video_forward_count:
                // The view stays disabled while the share dialog is prepared and is enabled again
                // on every exit path, including the early one for a missing title or share URL.
                videoForwardCount.setEnabled(false);
                if (videoItem != null) {
                    if (UrlStringUtils.hasEmptyValue(videoItem.title, videoItem.shareUrl)) {
                        videoForwardCount.setEnabled(true);
                        break;
                    }

                    // Created on the first share and reused, so each tap only resets its title,
                    // text, image and URL.
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(activity);
                    }
                    shareDialog.setShareTitle(AppContext.getAppName());
                    // The share text falls back to the title when the description is empty.
                    if (UrlStringUtils.hasEmptyValue(videoItem.detail)) {
                        shareDialog.setShareContent(videoItem.title);
                    } else {
                        shareDialog.setShareContent(videoItem.detail);
                    }
                    shareDialog.setShareImage(videoItem.video_cover);
                    shareDialog.setShareUrl(videoItem.shareUrl);

                    // Skips show when the dialog is already on screen.
                    if (!shareDialog.isShowing()) {
                        shareDialog.show();
                    }
                }
                videoForwardCount.setEnabled(true);
                break;
        }
    }
}
