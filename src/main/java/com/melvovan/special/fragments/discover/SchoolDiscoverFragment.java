/*
 * Drives a school discover screen. It asks a presenter for the discover data, then fills a banner
 * carousel, a four-column grid of function modules, a vertical headline list and a horizontal
 * recommendation list. Taps on these open activities, web views or a WeChat mini program request.
 * The presenter answers through showSchoolDiscover or showSchoolDiscoverRefresh, both of which go
 * to renderDiscover, and later through showBanners, which adds extra banners after those the
 * response carried. The loaded and bannerRequested flags, shared by the load, refresh and failure
 * paths, tell an initial load from a refresh and stop a second refresh request while one is
 * pending.
 */
package com.melvovan.special.fragments.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.IdentifyActivity;
import com.melvovan.special.activities.ar_game.ARGameActivity;
import com.melvovan.special.activities.club.ClubListHomeActivity;
import com.melvovan.special.activities.competition_activity.MatchesActivity;
import com.melvovan.special.activities.fitness_more.FitnessMoreActivity;
import com.melvovan.special.activities.log_sign.LogSignListActivity;
import com.melvovan.special.activities.onlinecourse.OnlineChooseCourseActivity;
import com.melvovan.special.activities.onlinecourse.OnlineCourseStudentActivity;
import com.melvovan.special.activities.onlineexam.OnlineExamStudentActivity;
import com.melvovan.special.activities.school_notification.SchoolNotificationListActivity;
import com.melvovan.special.activities.school_platform.StudentDiscoverMoreActivity;
import com.melvovan.special.activities.school_top_news.SchoolTopNewsActivity;
import com.melvovan.special.activities.scorestandard.ScoreStandardActivity;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.activities.student_grade_details.StudentInfoDetailActivity;
import com.melvovan.special.activities.test_query_detail.TestQueryDetailActivity;
import com.melvovan.special.activities.test_reservation.TestReservationActivity;
import com.melvovan.special.adapter.DiscoverFunctionAdapter;
import com.melvovan.special.adapter.DiscoverHotAdapter;
import com.melvovan.special.adapter.DiscoverRecommendAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.DiscoverBanner;
import com.melvovan.special.entity.response.DiscoverHeaderNew;
import com.melvovan.special.entity.response.DiscoverRunNew;
import com.melvovan.special.entity.response.ModuleListBean;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SchoolDiscoverResponse;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.GlideImageLoader;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.widget.decoration.GridSpacingItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the discover contract: the presenter is built with this fragment, and
 * the overridden view methods below receive its results and failures.
 */
public class SchoolDiscoverFragment extends LazyLoadFragment implements SchoolDiscoverContract.SchoolDiscoverView {
    @BindView(R.id.rl_school_top)
    RelativeLayout rlSchoolTop;
    Unbinder unbinder;
    @BindView(R.id.rv_function_list)
    RecyclerView rvFunctionList;
    @BindView(R.id.rv_hot_list)
    RecyclerView rvHotList;
    @BindView(R.id.rv_recommend_list)
    RecyclerView rvRecommendList;
    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageViewBack;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.rl_school_more)
    RelativeLayout rlSchoolMore;

    /**
     * Each adapter stays null until its list is first filled; the setup methods use that null to
     * choose between building the list and only swapping its data.
     */
    private DiscoverRecommendAdapter recommendAdapter;
    private DiscoverFunctionAdapter functionAdapter;
    private DiscoverHotAdapter hotAdapter;
    /**
     * Holds the modules whose f_module_id is 201 from the last setupModules call; the grid's click
     * handler reads it when module 201 is tapped.
     */
    private ArrayList<ModuleListBean> fitnessModules;
    @BindView(R.id.banner)
    Banner bannerView;

    /**
     * Built with this fragment as its view when the fragment is constructed; loadData makes a new
     * one only if the field has become null.
     */
    private SchoolDiscoverPresenterImpl presenter = new SchoolDiscoverPresenterImpl(this);
    /**
     * Replaced by each showIdentifyTips call and kept here after the dialog is shown.
     */
    private DialogConfig tipsDialog;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_school_discover);
        // The toolbar's back arrow is hidden and its title set before the layout's views are
        // bound.
        defaultToolBarImageViewBack.setVisibility(View.GONE);
        defaultToolBarTextview.setText("发现");
        // The refresh layout is a bound view, so binding has to happen before initRefreshLayout
        // uses it.
        unbinder = ButterKnife.bind(this, view);
        initRefreshLayout();
        return view;
    }

    /**
     * Set when a refresh asks for discover data and cleared by showSchoolDiscoverRefresh or by a
     * failure outside the initial load; while it is set, further refresh gestures end at once with
     * no request.
     */
    private boolean bannerRequested = false;

    private void initRefreshLayout() {
        // Load-more is switched on with automatic load-more off, and pull-to-refresh is switched
        // off; the listener below still holds the steps for sending a refreshed discover request.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing loaded marks the coming request as a refresh, so a failure takes the
                // refresh branch of onLoadFailed instead of showing the failed state.
                loaded = false;
                // 防止重复请求
                if (!bannerRequested) {
                    bannerRequested = true;
                    presenter.requestSchoolDiscover();
                } else {
                    // A request is already pending, so this gesture ends at once and only the
                    // pending request's answer updates the screen.
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    public static SchoolDiscoverFragment newInstance() {
        return new SchoolDiscoverFragment();
    }

    @Override
    public void initStateViews() {
        // Loading runs only while the fragment is attached; otherwise the call does nothing.
        if (isAdded()) {
            loadData();
        }
    }

    private void loadData() {
        // Setting loaded first marks this as an initial load, which onLoadFailed answers with the
        // failed state rather than by ending a refresh animation.
        loaded = true;
        if (presenter == null) {
            presenter = new SchoolDiscoverPresenterImpl(this);
        }
        presenter.loadData();
    }

    /**
     * Both failLoad overloads let the base class handle the message or result first, then run the
     * shared failure steps in onLoadFailed.
     */
    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        onLoadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the base class the same presenter object the fragment calls directly, typed as a
        // Releasable.
        return this.presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        onLoadFailed();
    }

    /**
     * Chooses the cleanup by the loaded flag. If it is set, an initial load failed, so the failed
     * state is shown and the flag cleared. If it is clear, a refresh failed, so the refresh guard
     * is reset and both refresh and load-more animations end as failed. In both cases banners are
     * still requested, so showBanners can fill the carousel even after a failed discover request.
     */
    private void onLoadFailed() {
        if (loaded) {
            showFailed();
            loaded = false;
        } else {
            bannerRequested = false;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }

        presenter.requestBanners();
    }

    @Override
    public void startLoading() {
        // Runs the base class's handling first, then starts an initial load the same way
        // initStateViews does.
        super.startLoading();
        loadData();
    }

    @Override
    public void showSchoolDiscover(SchoolDiscoverResponse discoverResponse) {
        // Results of the initial load go straight to rendering; unlike the refresh callback, there
        // is no refresh state to clear.
        renderDiscover(discoverResponse);
    }

    /**
     * Holds the list the carousel currently shows; after showBanners it is a new list holding the
     * response banners followed by the extra ones.
     */
    private List<DiscoverBanner> bannerList = new ArrayList<>();
    /**
     * Holds the banners from the last discover response, kept apart so showBanners can put them
     * first; renderDiscover stores the same list object here and in bannerList.
     */
    private List<DiscoverBanner> responseBanners = new ArrayList<>();

    /**
     * Banners are added after the banners that renderDiscover took from the response, so they show
     * after the response's own banners. An empty or null result only switches to content and
     * leaves the banner view as it is.
     */
    @Override
    public void showBanners(List<DiscoverBanner> banners) {
        if (SignRegionPicker.isEmpty(banners)) {
            showContent();
        } else {
            bannerList = new ArrayList<>();
            if (responseBanners != null) {
                bannerList.addAll(responseBanners);
            }
            bannerList.addAll(banners);
            setupBanner(bannerList);
        }
    }

    @Override
    public void showSchoolDiscoverRefresh(SchoolDiscoverResponse discover) {
        // Clearing the guard first lets the next refresh gesture send a new request, and the
        // refresh animation ends as successful before the screen is redrawn.
        bannerRequested = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
        }
        renderDiscover(discover);
    }

    /**
     * Shows the content state, then fills the screen in order: carousel, module grid, headline
     * list, recommendation list. A null response switches to the no-data state instead. Empty head
     * news returns before the two lists and the banner request. Empty run news returns before the
     * recommendation list and the banner request. Extra banners are therefore requested here only
     * when both news lists have items.
     */
    private void renderDiscover(SchoolDiscoverResponse discover) {
        showContent();

        if (discover == null) {
            showNoData();
        } else {
            LogUtils.log(" successLoad = " + discover.toString());
            // 绑定数据
            bannerList = discover.banner;
            responseBanners = discover.banner;
            setupBanner(bannerList);
            // module_list is iterated with no null check, so the response must carry a list here,
            // even an empty one.
            setupModules(discover.module_list);
            if (SignRegionPicker.isEmpty(discover.head_news)) {
                return;
            }
            setupHeadNews(discover.head_news);

            if (SignRegionPicker.isEmpty(discover.run_news)) {
                return;
            }
            setupRunNews(discover.run_news);
            // 加载 banner 列表
            presenter.requestBanners();
        }
    }

    /**
     * Builds parallel image and title lists from the banners and starts the carousel with them; an
     * empty or null list hides the view instead. When hasEmptyValue reports a photo_name empty,
     * that name is overwritten on the banner object itself with its index as text. For example,
     * the third banner with no name gets the title "2", and that text is also the web view title
     * in openBannerLink.
     */
    private void setupBanner(final List<DiscoverBanner> banners) {
        if (SignRegionPicker.isEmpty(banners)) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        // 绑定 banner 数据
        final List<String> images = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            DiscoverBanner banner = banners.get(i);
            images.add(banner.photo_url);
            if (UrlStringUtils.hasEmptyValue(banner.photo_name)) {
                banner.photo_name = "" + i;
            }
            titles.add(banner.photo_name);
        }

        // 设置banner样式
        bannerView.setBannerStyle(6);
        // 设置图片加载器
        bannerView.setImageLoader(new GlideImageLoader());
        // 设置图片集合
        bannerView.setImages(images);

        // Transition, delay and indicator settings are applied before start(), and the click
        // listener is set after it; each image stays 4000 ms before the carousel moves on.
        bannerView.setBannerAnimation(Transformer.Accordion);
        // 设置是否自动轮播
        bannerView.isAutoPlay(titles != null && titles.size() != 0);

        bannerView.setDelayTime(4000);
        // 设置指示器位置
        bannerView.setIndicatorGravity(6);
        bannerView.start();
        // The listener captures this call's banners list, so a tap on position n acts on
        // banners.get(n) from that list. jump_type picks the action: 1 opens html_url in a web
        // view, 2 launches a WeChat mini program, 3 chooses between a web view and the social
        // detail screen by isShowComment, and any other value does nothing.
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(position>-1&&banners.size()>0){
                    DiscoverBanner banner = banners.get(position);
                    if (banner != null) {
                        switch (banner.jump_type) {
                            case 1:
                                openBannerLink(banner);
                                break;
                            case 2:
                                // Without a program_id there is no mini program to name, so the
                                // tap is only logged.
                                if (UrlStringUtils.hasEmptyValue(banner.program_id)) {
                                    LogUtils.log(" program_id is null");
                                    return;
                                }
                                String program_id = banner.program_id;
                                LogUtils.log(" program_id is " + program_id);
                                // The request names the mini program by program_id and opens the
                                // page at program_url; sendReq passes it to WeChat through the
                                // OpenSDK API created for the host activity.
                                com.tencent.mm.opensdk.openapi.IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = program_id; // 小程序 id
                                req.path = banner.program_url; // 小程序页面路径
                                req.miniprogramType = 1; // 小程序版本类型
                                api.sendReq(req);
                                break;
                            case 3:
                                int isShowComment =  banner.isShowComment;
                                // isShowComment 0 opens the plain link, 1 opens the social detail
                                // screen, and any other value leaves the tap with no effect.
                                if(isShowComment==0){
                                    openBannerLink(banner);
                                }else if(isShowComment==1){
                                    String url = banner.html_url;
                                    // buildSignedUrl gets isVerifyUrl==1 as its flag, so only
                                    // banners marked with 1 have that flag set.
                                    String schemeUrl = UrlStringUtils.buildSignedUrl(url, banner.isVerifyUrl==1);
                                    Intent intent = new Intent(activity, SocialDetailActivity.class);
                                    // program_id must hold a decimal number here. Otherwise the
                                    // click is only logged.
                                    Long articleId;
                                    try {
                                        articleId = Long.valueOf(banner.program_id);
                                    } catch (NumberFormatException e) {
                                        LogUtils.log(" program_id is not a number");
                                        break;
                                    }
                                    // The title sent is the app name, not the banner's name; both
                                    // the raw and the signed URL are sent, with social_type 1.
                                    intent.putExtra("articleId", articleId);
                                    intent.putExtra("articleTitle", AppContext.getAppName());
                                    intent.putExtra("articleCover", banner.photo_url);
                                    intent.putExtra("share_url",banner.share_url);
                                    intent.putExtra("articleRawUrl", url);
                                    intent.putExtra("articleSchemeUrl", schemeUrl);
                                    intent.putExtra("social_type",1);
                                    startActivity(intent);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses html_url for all three URL arguments, with the banner's photo_name as the page title.
     */
    private void openBannerLink(DiscoverBanner banner) {
        String url = banner.html_url;
        ActivityNavigator.openWebView(activity, banner.photo_name, url, url, url);
    }



    /**
     * Autoplay runs only between onStart and onStop, so the carousel does not keep turning while
     * the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 开始轮播
        bannerView.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止轮播
        bannerView.stopAutoPlay();
    }

    /**
     * Splits the modules by f_module_id: 201 goes to the fitness sub-module list and every other
     * value to the grid's items. An entry that equals one already kept is dropped. For example,
     * f_module_id values 101, 201, 105, 201 with no equal entries give two grid items and two
     * fitness modules. Each list keeps the response's order.
     */
    private void setupModules(List<ModuleListBean> moduleList) {
        ArrayList<ModuleListBean> functionList = new ArrayList<>();
        ArrayList<ModuleListBean> fitnessList = new ArrayList<>();

        for (int i = 0; i < moduleList.size(); i++) {
            ModuleListBean moduleListBean = moduleList.get(i);
            if (moduleListBean.f_module_id != 201) {
                if (!functionList.contains(moduleListBean)) {
                    functionList.add(moduleListBean);
                }
            } else {
                if (!fitnessList.contains(moduleListBean)) {
                    fitnessList.add(moduleListBean);
                }
            }
        }

        setupFunctionList(functionList, fitnessList);
    }

    /**
     * Head news fill the vertical headline list.
     */
    private void setupHeadNews(List<DiscoverHeaderNew> headNews) {
        setupHotList(headNews);
    }

    /**
     * The dialog is built anew on every call, so each call's message and type set its text,
     * buttons and listener.
     */
    private void showIdentifyTips(String message, final int type) {
        tipsDialog = new DialogConfig("discover_tips");
        // Type 1 gives a confirm button that opens identification and keeps the cancel button; any
        // other type gives an acknowledge button and hides cancel.
        if (type == 1) {
            // 显示
            tipsDialog.setConfirmText(activity.getString(R.string.go_to_identify));
        } else {
            tipsDialog.setConfirmText(activity.getString(R.string.i_know));
            tipsDialog.setCancelHidden(true);
        }
        tipsDialog.setTitle("");
        // The content is set only when allPresent accepts the message; otherwise this call sets no
        // text for it.
        if (UrlStringUtils.allPresent(message)) {
            tipsDialog.setContent(message);
        }
        tipsDialog.setCancelable(true);
        tipsDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment holoDialogFragment) {
                if (type == 1) {
                    startActivity(new Intent(activity, IdentifyActivity.class));
                } else {
                    // 消息提示，不跳转
                    LogUtils.log("不跳转");
                }
            }
        });
        showDialog(2, tipsDialog);
    }

    /**
     * The adapter and click listener are created only on the first call. Every call stores the
     * latest submoduleList and later calls replace the adapter items, so the listener reads the
     * current lists when clicked.
     */
    private void setupFunctionList(final List<ModuleListBean> moduleList, final ArrayList<ModuleListBean> submoduleList) {
        fitnessModules = submoduleList;
        if (functionAdapter == null) {
            // Four columns filled row by row; setPadding takes pixels, and the decoration spaces
            // the cells.
            rvFunctionList.setLayoutManager(new GridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false));
            functionAdapter = new DiscoverFunctionAdapter(activity, moduleList);
            rvFunctionList.setPadding(6, 6, 10, 6);
            rvFunctionList.addItemDecoration(new GridSpacingItemDecoration(6));
            rvFunctionList.setHasFixedSize(true);
            rvFunctionList.setAdapter(functionAdapter);
            functionAdapter.setListener(new IndexClickListener() {
                @Override
                public void onClick(int position) {
                    // The tapped bean is read from the adapter's current items, so after setItems
                    // it comes from the latest modules, not from the list captured when the
                    // listener was made.
                    if(position>-1&&functionAdapter.getItems().size()>0){
                        ModuleListBean bean = functionAdapter.getItems().get(position);
                        if (bean != null) {
                            int module_id = bean.module_id;
                            // 这几个模块不做开发中和提示弹窗的拦截
                            if (module_id!=113&&module_id!=114&&module_id!=115&&module_id!=121) {
                                // For all other modules, a type 2 module with is_redirect 0 shows
                                // the in-development toast. A module with a message shows the tips
                                // dialog, whose type is is_redirect, so is_redirect 1 offers
                                // identification. Either case ends the tap.
                                if (bean.is_redirect == 0 && bean.type == 2) {
                                    ToastUtils.showTextToast(activity, "正在努力开发中。。。");
                                    return;
                                }
                                if (UrlStringUtils.allPresent(bean.msg)) {
                                    showIdentifyTips(bean.msg, bean.is_redirect);
                                    return;
                                }
                            }
                                    // Type 2 still shows the in-development toast here, which
                                    // catches the exempt modules and redirecting type 2 modules
                                    // with no message; only other types reach the switch.
                                    if (bean.type == 2) {
                                        ToastUtils.showTextToast(activity, "正在努力开发中。。。");
                                    } else {
                                        // Dispatches by module_id, not by the f_module_id used in
                                        // setupModules; several cases pass the bean to applyDeploy
                                        // before launching their screen.
                                        switch (module_id) {
                                            case 112:
                                                // 通知
                                                startActivity(new Intent(activity, SchoolNotificationListActivity.class));
                                                break;
                                            case 113:
                                                // 每日头条
                                                startActivity(new Intent(activity, SchoolTopNewsActivity.class));
                                                break;
                                            case 114:
                                                Analytics.onEvent("Android_Discover_Matches");
                                                startActivity(new Intent(activity, MatchesActivity.class));
                                                break;
                                            case 115:
                                                Analytics.onEvent("Android_Discover_ArGame");
                                                startActivity(new Intent(activity, ARGameActivity.class));
                                                break;
                                            case 118:
                                                // The stored term id is cast to int for the sports
                                                // task list.
                                                int termId = (int) AppPrefs.getTermId();
                                                ActivityNavigator.openSportsTaskStudentList(activity, termId);
                                                break;
                                            case 119:
                                                // 选修课
                                                DeployRequest.getInstance().applyDeploy(bean, true);
                                                // intent is declared in this case, but its scope is
                                                // the whole switch block, so later cases assign it
                                                // without declaring it; moving this declaration
                                                // would stop them compiling.
                                                Intent intent = new Intent(activity, OnlineCourseStudentActivity.class);
                                                activity.startActivity(intent);
                                                break;
                                            case 120:
                                                DeployRequest.getInstance().applyDeploy(bean, true);
                                                // 在线考试
                                                intent = new Intent(activity, OnlineExamStudentActivity.class);
                                                activity.startActivity(intent);
                                                break;
                                            case 121:
                                                startActivity(new Intent(activity, StudentDiscoverMoreActivity.class));
                                                break;
                                            case 132:
                                                startActivity(new Intent(activity, StudentDiscoverVideoActivity.class));
                                                break;
                                            case 133:
                                                // 学生信息
                                                DeployRequest.getInstance().applyDeploy(bean, true);
                                                intent = new Intent(activity, StudentInfoDetailActivity.class);
                                                intent.putExtra("role", 1);
                                                startActivity(intent);
                                                break;
                                            case 129:
                                                // 测试查询
                                                DeployRequest.getInstance().applyDeploy(bean, true);
                                                intent = new Intent(activity, TestQueryDetailActivity.class);
                                                intent.putExtra("student_num", bean.student_num);
                                                intent.putExtra("role_type", 1);
                                                startActivity(intent);
                                                break;
                                            case 122:
                                            case 124:
                                                // 个人测试,考勤
                                                if (bean.module_type != 1) {
                                                    if (bean.module_type == 2) {
                                                        String model = "/private_api_fitness_test_student_h5/view/homepage/apply.html";
                                                        String url = UrlStringUtils.addUrlPrefix(bean.module_url, model);
                                                        String moduleUrl = url;
                                                        String schemeUrl = UrlStringUtils.signUrl(url);
                                                        ActivityNavigator.openWebViewWithHideTitle(activity, bean.module_name, schemeUrl, moduleUrl, false, true);
                                                    }
                                                }
                                                break;
                                            case 123:
                                                // 在线录制上课
                                                DeployRequest.getInstance().applyDeploy(bean, true);
                                                intent = new Intent(activity, OnlineChooseCourseActivity.class);
                                                activity.startActivity(intent);
                                                break;
                                            case 125:
                                                // 检测预约
                                                DeployRequest.getInstance().applyDeploy(bean, true);
                                                startActivity(new Intent(activity, TestReservationActivity.class));
                                                break;
                                            case 126:
                                                // 评分标准查询
                                                DeployRequest.getInstance().applyDeploy(bean, true);
                                                startActivity(new Intent(activity, ScoreStandardActivity.class));
                                                break;
                                            case 127:
                                                // 可穿戴运动社团
                                                DeployRequest.getInstance().applyDeploy(bean, true);
                                                startActivity(new Intent(activity, ClubListHomeActivity.class));
                                                break;
                                            case 128:
                                                // 课前签到
                                                DeployRequest.getInstance().applyDeploy(bean, true);
                                                // 学校id
                                                intent = new Intent(activity, LogSignListActivity.class);
                                                intent.putExtra("school_id", bean.school_id + "");
                                                startActivity(intent);
                                                break;
                                            case 201:
                                                // 获取到了数据，才进入活动
                                                if (SignRegionPicker.isEmpty(fitnessModules)) {
                                                    ToastUtils.showTextToast(activity, "暂无数据");
                                                    return;
                                                }
                                                intent = new Intent(activity, FitnessMoreActivity.class);
                                                // putParcelableArrayListExtra needs an ArrayList,
                                                // which is why fitnessModules is held with that
                                                // type.
                                                intent.putParcelableArrayListExtra("subModuleListBeans", fitnessModules);
                                                startActivity(intent);
                                                break;
                                            default:
                                                // Builds the URL the same way as cases 122 and 124,
                                                // but the web view opens with sharing instead of a
                                                // hidden title.
                                                if (bean.module_type != 1) {
                                                    if (bean.module_type == 2) {
                                                        String model = "/private_api_fitness_test_student_h5/view/homepage/apply.html";
                                                        String url = UrlStringUtils.addUrlPrefix(bean.module_url, model);
                                                        String moduleUrl = url;
                                                        String schemeUrl = UrlStringUtils.signUrl(url);
                                                        ActivityNavigator.openWebViewWithShare(activity, bean.module_name, schemeUrl, moduleUrl, false);
                                                    }
                                                }
                                                break;
                                        }
                                    }
                        }
                    }

                }
            });
        } else {
            // Later calls replace the grid's items and redraw them, while the layout manager,
            // decoration and listener from the first call stay; adding the decoration again on
            // each call would stack extra spacing.
            functionAdapter.setItems(moduleList);
            refreshFunctionList();
        }
    }

    private void refreshFunctionList() {
        if (functionAdapter != null) {
            functionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Run news fill the horizontal recommendation list.
     */
    private void setupRunNews(List<DiscoverRunNew> run_news) {
        setupRecommendList(run_news);
    }

    /**
     * Builds the horizontal recommendation list once and afterwards only swaps its data with
     * setNewData, which the click handler reads through getData.
     */
    private void setupRecommendList(final List<DiscoverRunNew> list) {
        if (recommendAdapter == null) {
            rvRecommendList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            recommendAdapter = new DiscoverRecommendAdapter(activity, list);
            rvRecommendList.setAdapter(recommendAdapter);
            rvRecommendList.setHasFixedSize(true);
            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Items with id -1 are ignored. isShowComment 0 opens the article in a web
                    // view along with its id, 1 opens the social detail screen, and other values
                    // do nothing; the signed URL gets isVerifyUrl==1 as its flag.
                    if(position>-1){
                        DiscoverRunNew drn = recommendAdapter.getData().get(position);
                        if (drn != null && drn.id != -1) {
                            int isShowComment = drn.isShowComment;
                            String rawUrl = drn.url;
                            String schemeUrl = UrlStringUtils.buildSignedUrl(rawUrl, drn.isVerifyUrl==1);
                            // 1社交文章
                            if(isShowComment == 0){
                                ActivityNavigator.openWebViewWithArticleId(activity, drn.title, schemeUrl,rawUrl,
                                        rawUrl, drn.id);
                            }else if(isShowComment == 1){
                                Intent intent = new Intent(activity, SocialDetailActivity.class);
                                intent.putExtra("articleId",  drn.id);
                                intent.putExtra("articleTitle", drn.title);
                                intent.putExtra("articleCover", drn.cover);
                                intent.putExtra("articleSchemeUrl", schemeUrl);
                                intent.putExtra("articleRawUrl", drn.url);
                                intent.putExtra("social_type",1);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else {
            recommendAdapter.setNewData(list);
        }
    }

    /**
     * Follows the recommendation list's pattern but vertical and for head news; the click handler
     * casts the adapter's items to DiscoverHeaderNew and applies the same id, isShowComment and
     * signing rules.
     */
    private void setupHotList(List<DiscoverHeaderNew> head_news) {

        if (hotAdapter == null) {
            rvHotList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            hotAdapter = new DiscoverHotAdapter(activity, head_news);
            rvHotList.setHasFixedSize(true);
            rvHotList.setAdapter(hotAdapter);
            hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(position>-1){
                        DiscoverHeaderNew dhn = (DiscoverHeaderNew) hotAdapter.getData().get(position);
                        if (dhn!= null && dhn.id != -1) {
                            int isShowComment = dhn.isShowComment;
                            String rawUrl = dhn.url;
                            String schemeUrl = UrlStringUtils.buildSignedUrl(rawUrl, dhn.isVerifyUrl==1);
                            if(isShowComment == 0){
                                ActivityNavigator.openWebViewWithArticleId(activity,dhn.title, schemeUrl,rawUrl,
                                        rawUrl, dhn.id);
                            }else if(isShowComment == 1){
                                Intent intent = new Intent(activity, SocialDetailActivity.class);
                                intent.putExtra("articleId", dhn.id);
                                intent.putExtra("articleTitle", dhn.title);
                                intent.putExtra("articleCover",dhn.cover);
                                intent.putExtra("articleSchemeUrl", schemeUrl);
                                intent.putExtra("articleRawUrl", dhn.url);
                                intent.putExtra("social_type",1);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else {
            hotAdapter.setNewData(head_news);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The carousel is released when its view is torn down, which in the fragment lifecycle
        // comes after onStop has stopped autoplay.
        if (bannerView != null) {
            bannerView.releaseBanner();
        }
    }





    /**
     * The two header rows open the matches and top news screens, the same screens as grid modules
     * 114 and 113.
     */
    @OnClick({R.id.rl_school_more, R.id.rl_school_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_school_more:
                startActivity(new Intent(activity, MatchesActivity.class));
                break;
            case R.id.rl_school_top:
                startActivity(new Intent(activity, SchoolTopNewsActivity.class));
                break;
        }
    }
}
