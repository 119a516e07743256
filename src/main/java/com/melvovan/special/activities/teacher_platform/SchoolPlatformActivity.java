/*
 * Shows the school management back office as a four-column grid of modules grouped under category
 * headers, and sends a tap on a module to a native screen, a web page, a toast or a tip dialog. On
 * create and on reload it asks SchoolDiscoverPresenter for the module categories, and the
 * presenter answers through successLoad. setupModules then flattens the categories' modules into
 * the shared modules list and records where each category header starts. The tap handler reads
 * that same list by position, so the list order and the header positions must come from the same
 * flattening pass.
 */
package com.melvovan.special.activities.teacher_platform;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melvovan.lp_base.uitls.base.ItemClickListener;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.IdentifyActivity;
import com.melvovan.special.activities.ar_game.ARGameActivity;
import com.melvovan.special.activities.club.ClubListManageActivity;
import com.melvovan.special.activities.competition_activity.MatchesActivity;
import com.melvovan.special.activities.discover.SchoolDiscoverContract;
import com.melvovan.special.activities.discover.SchoolDiscoverPresenter;
import com.melvovan.special.activities.discovergame.GameCenterActivity;
import com.melvovan.special.activities.onlinecourse.OnlineCourseManagementActivity;
import com.melvovan.special.activities.onlineexam.OnlineExamTeacherActivity;
import com.melvovan.special.activities.school_notification.SchoolNotificationListActivity;
import com.melvovan.special.activities.school_top_news.SchoolTopNewsActivity;
import com.melvovan.special.activities.special_subject.SpecialSubjectActivity;
import com.melvovan.special.activities.test_query_detail.TestQueryActivity;
import com.melvovan.special.activities.video.main.SchoolVideoActivity;
import com.melvovan.special.adapter.ModuleAdapter;
import com.melvovan.special.adapter.HeaderWrapperAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.SchoolDiscoverMore;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.ModuleListBean;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园管理后台
 */

public class SchoolPlatformActivity extends LoadActivity implements SchoolDiscoverContract.View {
    /**
     * Filled by SchoolPlatformActivity_ViewBinding from the layout set in onCreate.
     */
    @BindView(R.id.recycle_admin_platform)
    RecyclerView mRecycleAdminPlatform;
    /**
     * Flat list of the modules across all categories, in display order. ModuleAdapter is built on
     * this list and the click handler indexes into it with the tapped position.
     */
    private List<ModuleListBean> modules = new ArrayList<>();
    /**
     * Created together with the activity and handed to the base class through createPresenter.
     */
    private SchoolDiscoverPresenter presenter = new SchoolDiscoverPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.fragment_school_discover_more);
        titleText.setText("校园管理后台");
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Only starts the asynchronous request; the grid is built later, when the presenter calls
     * successLoad.
     */
    private void initViews() {
        presenter.loadDiscoverList();
    }

    /**
     * A reload repeats the same request as onCreate.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    /**
     * Holds the tip dialog shown most recently; each showTipDialog call replaces it.
     */
    private DialogConfig tipDialog;

    /**
     * @param redirect 是否需要跳转 1 需要 0 不需要
     */
    private void showTipDialog(String msg, final int redirect) {
        // The dialog is built anew on every call, so the text, buttons and confirm action follow
        // the current module.
        tipDialog = new DialogConfig("discover_tips");
        // A redirect of 1 gives a confirm button leading to identity verification. Any other value
        // shows a single acknowledge button and hides cancel.
        if (redirect == 1) {
            //需要跳转的页面
            tipDialog.setConfirmText(context.getString(R.string.go_to_identify));
        } else {
            tipDialog.setConfirmText(context.getString(R.string.i_know));
            tipDialog.setCancelHidden(true);
        }
        // The cancel text is emptied in both cases.
        tipDialog.setCancelText("");
        // Content is set only when msg passes allPresent; otherwise no content is set on the
        // dialog.
        if (UrlStringUtils.allPresent(msg)) {
            tipDialog.setContent(msg);
        }
        tipDialog.setCancelable(true);
        tipDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                // The listener reads the redirect value captured when the dialog was built, so the
                // action matches the button text chosen above.
                if (redirect == 1) {
                    startActivity(new Intent(context, IdentifyActivity.class));
                } else {
                    LogUtils.log("不跳转");
                }
            }
        });
        showDialogFragment(2, tipDialog);
    }

    /**
     * Each header records idx, which is the module count before that category's own modules are
     * appended, so it is the flat position where the section starts. Example: category A with 3
     * modules and category B with 2 give headers at 0 and 3 and a modules list of 5. A category
     * whose module_list is null still gets a header at the current count, so it shares its
     * position with the next category's header.
     */
    private void setupModules(List<SchoolDiscoverMore> list) {
        final List<HeaderWrapperAdapter.HeaderItem> items = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            SchoolDiscoverMore sectionData = list.get(i);
            int idx = modules == null ? 0 : modules.size();
            items.add(new HeaderWrapperAdapter.HeaderItem(idx, sectionData.module_category_name));
            List<ModuleListBean> m = sectionData.module_list;
            if (m != null)
                modules.addAll(m);
        }
        mRecycleAdminPlatform.setHasFixedSize(true);
        // Four modules per row.
        mRecycleAdminPlatform.setLayoutManager(new GridLayoutManager(context, 4));
        final ModuleAdapter moduleAdapter = new ModuleAdapter(context, modules);
        moduleAdapter.setLoader(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos is taken directly as an index into modules.
                final ModuleListBean bean = modules.get(pos);
                //这里判断先对需要走原生的进行判断
                switch (bean.module_id) {
                    case 113://推荐新闻 走原生
                    case 114://赛事直播
                    case 115://ar游戏
                    case 121:
                        break;
                    default://非原生的进行判断是否开发下线
                        if (bean.is_redirect == 0 && bean.type == 2) {
                            ToastUtils.showTextToast(context, "正在努力开发中。。。");
                            return;
                        }
                        if (UrlStringUtils.allPresent(bean.msg)) {
                            showTipDialog(bean.msg, bean.is_redirect);
                            return;
                        }
                        break;
                }
                // A module that is still type 2 here only shows the in-development toast. Example:
                // a type 2 module with is_redirect 1 and no msg reaches this point, and so does a
                // type 2 module 121.
                if (bean.type == 2) {
                    ToastUtils.showTextToast(context, "正在努力开发中。。。");
                } else {
                    // Second pass: the destination is picked by module_id. Any id not listed falls
                    // to the default web-page branch.
                    switch (bean.module_id) {
                        case 103://体测项目
                        case 106:
                            // module_type 1 does nothing. Type 2 builds the URL from module_url
                            // and the fixed page path through addUrlPrefix, signs it, and opens it
                            // with the title hidden, passing both the signed and the unsigned URL.
                            // Other types do nothing.
                            if (bean.module_type == 1) {//不用判断
                            } else if (bean.module_type == 2) {
                                String finalUrl = UrlStringUtils.addUrlPrefix(bean.module_url, "/private_api_fitness_test_student_h5/view/homepage/apply.html");
                                String signedUrl = UrlStringUtils.signUrl(finalUrl);
                                ActivityNavigator.openWebViewWithHideTitle(context,
                                        bean.module_name,
                                        signedUrl,
                                        finalUrl,
                                        false,
                                        true);
                            }
                            break;
                        case 109://线上考试
                            // applyDeploy is called with the module before the screen opens, as in
                            // branches 105, 130 and 131.
                            DeployRequest.getInstance().applyDeploy(bean, true);
                            Intent intent = new Intent(context, OnlineExamTeacherActivity.class);
                            context.startActivity(intent);
                            break;
                        case 105://体测综合 成绩管理
                            DeployRequest.getInstance().applyDeploy(bean, true);
                            intent = new Intent(context, TestQueryActivity.class);
                            // TestQueryActivity receives role_type 2 and uses the module name as
                            // its title.
                            intent.putExtra("role_type", 2);
                            intent.putExtra("title", bean.module_name);
                            context.startActivity(intent);
                            break;
                        // Taps on modules 110 and 111 have no effect.
                        case 111:
                        case 110:
                            break;
                        case 112://校园通知列表
                            startActivity(new Intent(context, SchoolNotificationListActivity.class));
                            break;
                        case 113://推荐新闻
                            startActivity(new Intent(context, SchoolTopNewsActivity.class));
                            break;
                        case 114://赛事直播
                            Analytics.onEvent("Android_Discover_Matches");
                            startActivity(new Intent(context, MatchesActivity.class));
                            break;
                        case 115://ar游戏
                            Analytics.onEvent("Android_Discover_ArGame");
                            startActivity(new Intent(context, ARGameActivity.class));
                            break;
                        case 116:
                            // Module 116 only shows the waiting dialog.
                            showWaitingDialog();
                            break;
                        case 117://游戏中心
                            startActivity(new Intent(context, GameCenterActivity.class));

                            break;
                        case 122:
                            Analytics.onEvent("Android_Discover_Subject");
                            Intent subjectIntent = new Intent(context, SpecialSubjectActivity.class);
                            subjectIntent.putExtra("article_cid_title", bean.module_name);
                            startActivity(subjectIntent);
                            break;
                        case 130://体育会
// 原生实现
                            DeployRequest.getInstance().applyDeploy(bean, true);
                            intent = new Intent(context, ClubListManageActivity.class);
                            context.startActivity(intent);
                            break;
                        case 131://线上上课
// h5实现
                            if (bean.module_type == 2) {
                                // Unlike the default branch, this URL is BASE_URL joined directly
                                // to module_url, and the page opens with sharing.
                                String finalUrl = ApiUrls.BASE_URL + bean.module_url;
                                String signedUrl = UrlStringUtils.signUrl(finalUrl);
                                ActivityNavigator.openWebViewWithShare(context,
                                        bean.module_name,
                                        signedUrl,
                                        finalUrl,
                                        false);
                            } else {
// 原生实现
                                DeployRequest.getInstance().applyDeploy(bean, true);
                                intent = new Intent(context, OnlineCourseManagementActivity.class);
                                intent.putExtra("title", bean.module_name);
                                context.startActivity(intent);
                            }
                            break;

                        case 132:
                            // Stores the school id, the card id and the student number in AppPrefs
                            // before SchoolVideoActivity opens. A blank card_id or student_num
                            // becomes "0" and is written back into the bean, so later taps see "0"
                            // as well.
                            AppPrefs.setSchoolId(bean.school_id);
                            if (UrlStringUtils.hasEmptyValue(new String[]{bean.student_num})) {
                                bean.student_num = "0";
                            }
                            if (UrlStringUtils.hasEmptyValue(new String[]{bean.card_id})) {
                                bean.card_id = "0";
                            }
                            AppPrefs.setCardId(bean.card_id);
                            AppPrefs.setUserNum(bean.student_num);
                            startActivity(new Intent(context, SchoolVideoActivity.class));
                            break;
                        // Same URL handling as 103 and 106, but the page opens with sharing
                        // instead of a hidden title.
                        default://所有h5页面
                            if (bean.module_type == 1) {//不用判断
                            } else if (bean.module_type == 2) {
                                String finalUrl = UrlStringUtils.addUrlPrefix(bean.module_url, "/private_api_fitness_test_student_h5/view/homepage/apply.html");
                                String signedUrl = UrlStringUtils.signUrl(finalUrl);
                                ActivityNavigator.openWebViewWithShare(context,
                                        bean.module_name,
                                        signedUrl,
                                        finalUrl,
                                        false);
                            }
                            break;
                    }
                }
            }

            // Long clicks are not consumed.
            @Override
            public boolean onItemLongClick(View v, int pos) {
                return false;
            }
        });
        // The header list is turned into an array and given to HeaderWrapperAdapter, which wraps
        // moduleAdapter with the section_school_platform layout. The wrapper, not moduleAdapter,
        // becomes the RecyclerView's adapter.
        HeaderWrapperAdapter.HeaderItem[] sections = new HeaderWrapperAdapter.HeaderItem[items.size()];
        HeaderWrapperAdapter sectionAdapter = new HeaderWrapperAdapter(context, R.layout.section_school_platform, mRecycleAdminPlatform, moduleAdapter);
        sectionAdapter.setSections(items.toArray(sections));
        mRecycleAdminPlatform.setAdapter(sectionAdapter);
        loadSuccess();
    }

    /**
     * Presenter callback carrying the loaded categories, in the order the grid will show them.
     */
    @Override
    public void successLoad(List<SchoolDiscoverMore> schoolDiscoverMores) {
        setupModules(schoolDiscoverMores);
        loadSuccess();
    }

    /**
     * User details need no handling on this screen.
     */
    @Override
    public void successLoadUserInfo(UserDetails response) {

    }
}
