/*
 * Shows one exam or practice question: its text with a type icon, an optional image or video, the
 * option list and, depending on mode and status, the right answer with its explanation. Arguments
 * read in onCreate drive everything, and initStateViews runs on view creation and again on
 * startLoading. For a video question it first fetches play info and then inflates a player into
 * the ViewStub. Playback starts only when the user taps play: it uses a file recorded in the
 * database, or it streams through a caching proxy whose completion callback records the new file.
 * In mode 3 a multiple-choice answer is confirmed with a submit button, which reveals the answer,
 * notifies the host ExamQuestionActivity and saves the question.
 */
package com.melvovan.special.fragments.exam_detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.activities.onlineexam.ExamQuestionActivity;
import com.melvovan.special.adapter.QuestionOptionAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.OptionModel;
import com.melvovan.special.entity.greendao.QuestionModel;
import com.melvovan.special.entity.greendao.VideoCache;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.ResponseVideoInfo;
import com.melvovan.special.listener.IndexListener;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.yczbj.videolib.controller.ListVideoPlayerController;
import org.yczbj.videolib.player.VideoPlayer;
import org.yczbj.videolib.manager.VideoPlayerManager;
import org.yczbj.videolib.controller.OnPlayOrPauseListener;
import org.yczbj.videolib.controller.VideoStarter;

/**
 * 在线考试的fragment
 */
public class ExamQuestionFragment extends LoadFragment implements CacheListener {

    @BindView(R.id.tv_show)
    TextView mTvShow;
    @BindView(R.id.tv_show_right_answer)
    TextView mTvShowRightAnswer;
    @BindView(R.id.tv_show_answer_description)
    TextView mTvShowAnswerDescription;
    @BindView(R.id.recycler_option)
    RecyclerView mRecyclerOption;
    @BindView(R.id.tv_submit_multi_answer)
    TextView mTvSubmitMultiAnswer;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.ll_answer_area)
    LinearLayout mLlAnswerArea;
    @BindView(R.id.viewStub_layout)
    ViewStub viewStubLayout;
    Unbinder unbinder;
    private View rootView;
    private QuestionModel question;
    /**
     * Question position passed as text; an empty value makes onCreate switch to the no-data state.
     */
    private String position;
    /**
     * The default 2 holds only when there is no arguments bundle; a bundle without the mode key
     * yields 0 from getInt.
     */
    private int mode = 2;
    /**
     * Passed unchanged to the option adapter together with isLastQuestion.
     */
    private boolean notPublished=true;
    private boolean isLastQuestion =false;
    private QuestionOptionAdapter optionAdapter; //题目选项列表的适配器
    private boolean viewStubInflated = false;   //标记ViewStub是否已经加载
    /**
     * Set by the latest playback choice and handed to VideoPlayerManager whenever a player is set
     * up.
     */
    private boolean useLocalCache;   //是否使用本地缓存
    private String videoId;
    private String videoUrl;
    /**
     * Keeps onCacheAvailable from inserting a second cache record for this fragment after the
     * first complete download.
     */
    private boolean cacheSaved; //标记视频缓存是否已经保存
    /**
     * Captured in the play/pause callback; the play methods start it after setting the video
     * source.
     */
    private VideoStarter currentController;  //控制器

    public ExamQuestionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All state comes from the arguments bundle; without one, question stays null and the
        // field defaults remain.
        Bundle bundle = getArguments();
        if (bundle != null) {
            question = (QuestionModel) bundle.getParcelable("model");
            position = bundle.getString("position");
            isLastQuestion = bundle.getBoolean("isLastQuestion");
            mode = bundle.getInt("mode");
            notPublished=bundle.getBoolean("isNotPublish");
        }
        if (question == null || UrlStringUtils.hasEmptyValue(position)) {
            showNoData();
        }
    }

    /**
     * Rebuilds the question views when loading restarts; setupOptions reattaches the existing
     * adapter instead of creating a new one.
     */
    @Override
    public void startLoading() {
        super.startLoading();
        initStateViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        rootView = createViewWithDefaultToolbar(inflater, R.layout.fragment_exam_question);
        //去掉默认的标题栏
        getTitleBarHelper().hideAll();
        // Views must be bound before initStateViews, which reads the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        initStateViews();
        return rootView;
    }

    /**
     * No presenter is used; this fragment sends its own video-info request.
     */
    @Override
    protected Releasable createPresenter() {
        return null;
    }


    //初始化各个控件
    private void initStateViews() {

        // 题目内容
        showQuestionContent();

        // 设置选项
        setupOptions();
        // Fills text, media and answer area first, then the option list, and only then switches
        // from the loading state to content.
        showContent();

    }

    //播放本地缓存的视频,返回true表示缓存地址为空
    private boolean playCachedVideo(VideoPlayer niceVideoPlayer, VideoCache videoCache) {
        // Marks the source as local and plays the recorded path; an empty path deletes that
        // database record and shows a toast before returning, without touching the player.
        boolean flag = false;
        useLocalCache = true;
        String cachePath = videoCache.getPath();
        if (UrlStringUtils.hasEmptyValue(cachePath)) {
            GreenDaoManager.getInstance().deleteVideoCache(videoCache);
            ToastUtils.showTextToast(activity, "视频地址为空哦～");
            return true;
        }
        LogUtils.print(" cachePath = " + cachePath);
        niceVideoPlayer.setUp(cachePath, null, videoId);
        // If no play/pause tap has supplied a controller yet, the source is set but playback is
        // not started.
        if (currentController != null) {
            currentController.start();
        }
        return flag;
    }

    //播放在线的视频,返回true表示视频地址为空
    private boolean playOnlineVideo(VideoPlayer niceVideoPlayer) {
        // Streams through the caching proxy so the download is written to disk while it plays; an
        // empty URL shows a toast and returns before any proxy work.
        boolean flag = false;
        useLocalCache = false;
        if (UrlStringUtils.hasEmptyValue(videoUrl)) {
            ToastUtils.showTextToast(activity, "视频地址为空哦～");
            return true;
        }
        LogUtils.print(" videoUrl = " + videoUrl);


        // The listener is keyed by videoUrl, which matches the unregister in onDestroyView;
        // passing false to getProxyUrl returns the proxy address even for a fully cached file, so
        // cache progress keeps reaching onCacheAvailable.
        HttpProxyCacheServer videoCacheProxy = VideoProxyProvider.getProxy(RunApplication.getInstance());
        //先注册监听器
        videoCacheProxy.registerCacheListener(this, videoUrl);
        //获取代理地址
        String proxyUrl = videoCacheProxy.getProxyUrl(videoUrl, false);
        LogUtils.print(" proxyUrl = " + proxyUrl);
        //(设置视频链接,null,视频id)
        niceVideoPlayer.setUp(proxyUrl, null, videoId);
        if (currentController != null) {
            currentController.start();
        }
        return flag;
    }

    /**
     * Any playing video is released whenever the fragment leaves the foreground; playback resumes
     * only after another tap on play.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }


    //设置视频播放器
    private ListVideoPlayerController setupPlayer(final VideoPlayer niceVideoPlayer, String coverUrl) {
        // Hands the manager the value of useLocalCache as it stands now; playVideo sets that field
        // later, when the user taps play.
        VideoPlayerManager.instance().setPlayingFromLocalCache(useLocalCache);

        // 控制器
        ListVideoPlayerController controller = new ListVideoPlayerController(activity);
        niceVideoPlayer.setPlayerType(222);
        controller.setLoadingType(2);
        controller.setCenterPlayer(true, 0);

        // Each playback starts from the beginning at normal speed.
        niceVideoPlayer.continueFromLastPosition(false);
        //设置播放速度
        niceVideoPlayer.setSpeed(1f);

        // 视频封面
        if (UrlStringUtils.allPresent(coverUrl)) {
            // The else branch also covers the empty string that showVideo passes when the server
            // gives no cover.
            ImageLoader.displayUrl(coverUrl, controller.getCoverView());
        } else {
            controller.setImage(R.drawable.default_long_pic_round);
        }


        //隐藏顶部栏并设置背景
        controller.setTopVisibility(false);
        controller.getCoverView().setBackgroundResource(R.color.black333);
        // Taps on play/pause come back here, and status false triggers playVideo; the controller
        // is saved first so the play methods can start it.
        controller.setOnPlayOrPauseListener(new OnPlayOrPauseListener() {
            @Override
            public void onPlayOrPauseClick(boolean status, VideoStarter mController) {
                currentController = mController;
                LogUtils.print(" onPlayOrPauseClick " + status);

                if (!status) {
                    playVideo(niceVideoPlayer);
                }

            }
        });

        // The controller must be attached before the user can tap play, since that tap is what
        // starts playback.
        niceVideoPlayer.setController(controller);
        return controller;
    }

    //播放视频
    private void playVideo(VideoPlayer niceVideoPlayer) {

        //先从数据库中查找视频缓存
        VideoCache videoCache = GreenDaoManager.getInstance().queryVideoCache(videoId);
        // Chooses the source on every tap. With no record it streams online, and with a record
        // whose URL differs from the current videoUrl it also streams. A matching record whose
        // file exists plays locally. A matching record whose file is missing is deleted and then
        // streamed, so the proxy downloads it again.
        if (videoCache == null) { //未找到缓存
            playOnlineVideo(niceVideoPlayer);
        } else { //找到缓存
            //查到的缓存地址与获取到的地址不一致,播放在线视频
            if (!TextUtils.equals(videoCache.getUrl(), videoUrl)) {
                playOnlineVideo(niceVideoPlayer);
            } else if (FileUtils.fileExists(videoCache.getPath())) {
                playCachedVideo(niceVideoPlayer, videoCache);
            } else {
                GreenDaoManager.getInstance().deleteVideoCache(videoCache);
                playOnlineVideo(niceVideoPlayer);
            }
        }
    }


    /**
     * Fills the media area for file_type 2 (an image URL) or 1 (a video id fetched from the
     * server), then the question text with its type icon, then the answer area according to mode.
     */
    private void showQuestionContent() {

        switch (question.file_type) {
            case 2:
                if (UrlStringUtils.allPresent(question.file_detail)) {
                    //加载ViewStub
                    if (!viewStubInflated) {
                        // The stub is replaced by the image layout and given a fixed 188dp height
                        // before the image view inside it is looked up.
                        viewStubLayout.setLayoutResource(R.layout.item_exam_img);
                        viewStubLayout.inflate();
                        ViewGroup.LayoutParams layoutParams=viewStubLayout.getLayoutParams();
                        layoutParams.height=DisplayUtils2.dpToPx(188f);
                        viewStubLayout.setLayoutParams(layoutParams);
                        ImageView iv_exam_album = (ImageView) rootView.findViewById(R.id.iv_exam_album);
                        if (iv_exam_album != null) {
                            ImageLoader.displayUrl(question.file_detail, iv_exam_album);
                            // The single-item list opens the image pager on this image at index 0.
                            final ArrayList<String> imageList = new ArrayList<>();
                            imageList.add(question.file_detail);
                            iv_exam_album.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityNavigator.showImagePager(activity, imageList, 0);
                                }
                            });
                        }
                    }

                }
                break;
            case 1:
                if (UrlStringUtils.allPresent(question.file_detail)) {
                    // Here file_detail holds the video id; the player is built only after the
                    // reply to loadVideoInfo arrives.
                    videoId = question.file_detail;
                    loadVideoInfo(videoId);
                }
                break;
            default:
                break;
        }

        if (UrlStringUtils.allPresent(question.content)) {
            mTvShow.setVisibility(View.VISIBLE);
            // The leading spaces give the ImageSpan characters to replace: the span over indices 0
            // to 2 (end exclusive) swaps the first two spaces for the icon and leaves one space
            // before the text.
            String content = "   " + question.content;
            SpannableString spannableString = new SpannableString(content);    //显示的文字前面加三个空格
            // getQuestionTypeIcon also sets the submit button's visibility, so that happens only
            // when there is content to show.
            Drawable drawable = activity.getResources().getDrawable(getQuestionTypeIcon());
            // An ImageSpan draws a drawable within its bounds, so the icon is given its intrinsic
            // size here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvShow.setText(spannableString);
        } else {
            mTvShow.setVisibility(View.GONE);
        }

        // Mode 1 always shows the answer and mode 2 never does; both show the source bank.
        if (mode == 1) {
            showBankName();
            loadData(true);
        } else if (mode == 2) {
            showBankName();
            loadData(false);
        } else if (mode == 3) {
            //隐藏题库来源
            tvBankName.setVisibility(View.GONE);
            // In mode 3 a nonzero status shows the answer at once, while status 0 keeps it hidden.
            if (question.getStatus() != 0) {
                loadData(true);
            } else {
                loadData(false);
            }

            // For type 2 in mode 3 this overrides what getQuestionTypeIcon set: the button stays
            // visible while status is 0 or isEnsure is false.
            if (question.type == 2) {
                if (question.getStatus() == 0 || !question.isEnsure) {
                    //显示提交按钮
                    mTvSubmitMultiAnswer.setVisibility(View.VISIBLE);
                } else {
                    //隐藏提交按钮
                    mTvSubmitMultiAnswer.setVisibility(View.GONE);
                }
            }
        } else {
            // Any other mode, including 0 from a bundle without the key, hides the answer.
            loadData(false);
        }
    }

    //显示题库来源
    private void showBankName() {
        // An empty bank name hides the label rather than showing an empty source.
        if (UrlStringUtils.allPresent(question.bank_name)) {
            tvBankName.setVisibility(View.VISIBLE);
            tvBankName.setText(String.format("来源：%s", question.bank_name));
        } else {
            tvBankName.setVisibility(View.GONE);
        }
    }


    /**
     * Types 1, 2 and 3 each get their own drawable, and any other type falls back to the type 1
     * icon; as a side effect the submit button is hidden except for type 2 in mode 3.
     */
    private int getQuestionTypeIcon() {
        int resId = R.drawable.danxuanti;
        switch (question.type) {
            case 1:
                resId = R.drawable.danxuanti;
                //隐藏提交按钮
                mTvSubmitMultiAnswer.setVisibility(View.GONE);
                break;
            case 2:
                resId = R.drawable.duoxuanti;
                if (mode == 3) {
                    mTvSubmitMultiAnswer.setVisibility(View.VISIBLE);
                } else {
                    mTvSubmitMultiAnswer.setVisibility(View.GONE);
                }
                break;
            case 3:
                resId = R.drawable.panduanti;
                mTvSubmitMultiAnswer.setVisibility(View.GONE);
                break;
            default:
                //隐藏提交按钮
                mTvSubmitMultiAnswer.setVisibility(View.GONE);
                break;
        }
        return resId;
    }


    /**
     * When SignRegionPicker reports the list empty, the recycler is hidden and no adapter is
     * built.
     */
    private void setupOptions() {
        final List<OptionModel> list = question.options;
        if (SignRegionPicker.isEmpty(list)) {
            mRecyclerOption.setVisibility(View.GONE);
        } else {
            mRecyclerOption.setVisibility(View.VISIBLE);


            // The adapter is created once, and the same instance is reattached when startLoading
            // rebuilds the views.
            if (optionAdapter == null) {
                // The host must be an ExamQuestionActivity; any other host throws
                // ClassCastException here.
                final ExamQuestionActivity examActivity = (ExamQuestionActivity) activity;
                optionAdapter = new QuestionOptionAdapter(examActivity, list, question, mode, question.type, notPublished,isLastQuestion, new IndexListener() {
                    @Override
                    public void onIndexSelected(int position) {
                        // After a selection the answer area is revealed and the chosen position is
                        // forwarded to the activity.
                        loadData(true);
                        examActivity.successAnswerPractice(position);
                    }
                });
            }

            mRecyclerOption.setHasFixedSize(true);
            mRecyclerOption.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            mRecyclerOption.setAdapter(optionAdapter);
        }
    }

    /**
     * True reveals the divider, answer area and explanation, styling the right answers and the
     * answer description with TextStyler; false hides all three. Mode 1 passes true regardless of
     * the user's choice.
     */
    private void loadData(boolean isWrong) {
        if (isWrong) {
            String right_answers = question.right_answers;
            mDivider.setVisibility(View.VISIBLE);
            mLlAnswerArea.setVisibility(View.VISIBLE);
            mTvShowAnswerDescription.setVisibility(View.VISIBLE);
            TextStyler.apply(mTvShowRightAnswer, "#999999", "#0bad61", "", right_answers);
            TextStyler.apply(mTvShowAnswerDescription, "#333333", "#333333", "答案说明 : ", question.answer_detail);
        } else {
            mDivider.setVisibility(View.GONE);
            mLlAnswerArea.setVisibility(View.GONE);
            mTvShowAnswerDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Stops listening for this video's cache progress and shuts down the proxy obtained from
     * VideoProxyProvider once the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VideoProxyProvider.getProxy(RunApplication.getInstance()).unregisterCacheListener(this, videoUrl);
        VideoProxyProvider.getProxy(RunApplication.getInstance()).shutdown();
    }

    //多选题的提交按钮
    @OnClick(R.id.tv_submit_multi_answer)
    public void onViewClicked() {
        // Confirming works only in mode 3, and isEnsure, set below, blocks later clicks; an empty
        // answer only shows a toast and changes nothing.
        if (mode == 3) {
            if (!question.isEnsure) {
                if (UrlStringUtils.hasEmptyValue(question.answer)) {
                    ToastUtils.showTextToast(activity, "你还未选择选项～");
                } else {
                    mTvSubmitMultiAnswer.setVisibility(View.GONE);
                    question.isEnsure=true;

                    // The adapter receives the updated question so its rows redraw in the
                    // confirmed state.
                    if (optionAdapter != null) {
                        optionAdapter.setQuestion(question);
                        optionAdapter.notifyDataSetChanged();
                    }

                    ExamQuestionActivity evsuperActivity = (ExamQuestionActivity) activity;
                    loadData(true);
                    // The activity receives the question status, and the updated question is
                    // stored through GreenDaoManager so the confirmation persists.
                    evsuperActivity.successAnswerPractice(question.getStatus());
                    //更新数据库
                    GreenDaoManager.getInstance().insertQuestionModel(question);
                }
            }
        }
    }

    //视频缓存进度回调，当视频从网络中读取时，会一点一点的缓存到本地
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        LogUtils.print(" cacheFile =" + cacheFile.getAbsolutePath() + " url = " + url
                + " percentsAvailable = " + percentsAvailable);
        // Only a complete download is recorded; partial progress is just logged.
        if (percentsAvailable == 100) {
            // 缓存完成了，保存缓存记录
            if (!cacheSaved && UrlStringUtils.allPresent(videoId)) {
                // cacheSaved limits this to one record per fragment; the record keeps the file
                // path, the id's hash as a long, and the source URL that playVideo compares with
                // videoUrl.
                VideoCache videoCache = new VideoCache();
                videoCache.setPath(cacheFile.getAbsolutePath().toString());
                videoCache.setVideo_id((long) videoId.hashCode());
                videoCache.setUrl(url);
                GreenDaoManager.getInstance().insertVideoCache(videoCache);
                cacheSaved = true;
            }
        }

    }

    //加载视频信息
    public void loadVideoInfo(String videoId) {
        // Requests play info for the id through PrivateRequest; status 1 with data builds the
        // player, while any other status or a transport error goes to failLoad.
        RequestParams request = RequestFactory.create(ApiUrls.VIDEO_INFO);
        request.addBodyParameter("videoId", videoId);
        java.lang.reflect.Type type = new TypeToken<Result<ResponseVideoInfo>>() {
        }.getType();
        PrivateRequest.getInstance().send(request, new ResultCallback<Result<ResponseVideoInfo>>() {
            @Override
            protected void onSuccess(Result<ResponseVideoInfo> response) {
                if (response.status == 1) {
                    ResponseVideoInfo data = response.data;
                    // A success reply without data is ignored without any message.
                    if (data != null) {
                        showVideo(data);
                    }
                } else {
                    failLoad(response);
                }
            }

            @Override
            protected void onFailure(String msg) {
                failLoad(msg);
            }
        }, type);
    }

    //加载视频
    public void showVideo(ResponseVideoInfo data) {
        // At least one play entry is needed; otherwise a toast is shown and no player is built.
        if (data == null || data.PlayInfoList  == null ||
                SignRegionPicker.isEmpty(data.PlayInfoList.PlayInfo)) {
            ToastUtils.showTextToast(activity, "获取视频信息失败～");
            return;
        }
        // Only the first play entry's URL is used.
        videoUrl = data.PlayInfoList.PlayInfo.get(0).PlayURL;
        // A missing VideoBase or an empty cover becomes the empty string, which setupPlayer treats
        // as no cover.
        String coverUrl = data.VideoBase == null || !UrlStringUtils.allPresent(data.VideoBase.CoverURL) ? "" : data.VideoBase.CoverURL;


        //加载viewstub
        if(!viewStubInflated){
            // The video layout goes into the same stub used for images, with the same 188dp
            // height; the player view is looked up only afterwards.
            viewStubLayout.setLayoutResource(R.layout.item_exam_video);
            viewStubLayout.inflate();
            ViewGroup.LayoutParams layoutParams=viewStubLayout.getLayoutParams();
            layoutParams.height=DisplayUtils2.dpToPx(188f);
            viewStubLayout.setLayoutParams(layoutParams);
        }


        VideoPlayer niceVideoPlayer = (VideoPlayer) rootView.findViewById(R.id.nice_video_player);
        // Setting up the player does not start playback; that waits for the play tap handled in
        // setupPlayer.
        setupPlayer(niceVideoPlayer, coverUrl);

    }
}
