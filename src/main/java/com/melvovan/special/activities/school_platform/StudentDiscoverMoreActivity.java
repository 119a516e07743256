/*
 * Shows the student "discover more" screen: a four-column grid of modules grouped under category
 * headers. On create and on reLoad it asks the presenter for the discover list. successLoad
 * flattens each category's modules into one list, records where each header starts, and builds the
 * grid adapter wrapped in a section adapter. Tapping a module passes permission and
 * under-development checks, then switches on module_id to open a screen or web page, or to fetch
 * cabinet info. Cabinet results return through successGetCabinet or failGetCabinet, which close
 * the waiting dialog.
 */
package com.melvovan.special.activities.school_platform;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.base.ItemClickListener;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.IdentifyActivity;
import com.melvovan.special.activities.ar_game.ARGameActivity;
import com.melvovan.special.activities.budao_cabinet.BudaoCabinetActivity;
import com.melvovan.special.activities.cabinet_status.CabinetStatusActivity;
import com.melvovan.special.activities.club.ClubListHomeActivity;
import com.melvovan.special.activities.competition_activity.MatchesActivity;
import com.melvovan.special.activities.discovergame.GameCenterActivity;
import com.melvovan.special.activities.log_sign.LogSignListActivity;
import com.melvovan.special.activities.onlinecourse.OnlineChooseCourseActivity;
import com.melvovan.special.activities.onlinecourse.OnlineCourseStudentActivity;
import com.melvovan.special.activities.onlineexam.OnlineExamStudentActivity;
import com.melvovan.special.activities.school_notification.SchoolNotificationListActivity;
import com.melvovan.special.activities.school_top_news.SchoolTopNewsActivity;
import com.melvovan.special.activities.scorestandard.ScoreStandardActivity;
import com.melvovan.special.activities.student_grade_details.StudentInfoDetailActivity;
import com.melvovan.special.activities.test_query_detail.TestQueryDetailActivity;
import com.melvovan.special.activities.test_reservation.TestReservationActivity;
import com.melvovan.special.adapter.HeaderWrapperAdapter;
import com.melvovan.special.adapter.StudentModuleAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.SchoolDiscoverMore;
import com.melvovan.special.entity.response.BudaoCabinet;
import com.melvovan.special.entity.response.ModuleListBean;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.fragments.discover.StudentDiscoverVideoActivity;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:学生端发现更多
 */

public class StudentDiscoverMoreActivity extends LoadActivity implements SchoolPlatformContract.View {
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recycle_admin_platform)
    RecyclerView mRecycleAdminPlatform;

    /**
     * Built at field initialisation with this activity as its view; initViews recreates it only if
     * it is null.
     */
    private SchoolPlatformPresenter presenter = new SchoolPlatformPresenter(this);
    /**
     * The last list received; bindModules reads it, so it must be set before bindModules runs.
     */
    private List<SchoolDiscoverMore> discoverList;
    private DialogConfig discoverTipsDialog;
    /**
     * True while a list request started by initViews is outstanding. Success or the first failure
     * clears it, so the failure page is shown at most once per request. Later failLoad calls, such
     * as those from failGetCabinet, then do not replace the page.
     */
    private boolean pendingLoad = false;
    /**
     * The flat list of every category's modules. The click listener indexes it by grid position,
     * and bindModules clears and refills it.
     */
    private List<ModuleListBean> moduleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomView(R.layout.activity_discover_more);

        initToolbar();
        initViews();
    }

    private void initViews() {
        // Set before sending so that a failure of this request reaches the failure page.
        pendingLoad = true;
        if (presenter == null) {
            presenter = new SchoolPlatformPresenter(this);
        }
        requestDiscoverList();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // After the base reload, the list is requested again with pendingLoad set anew.
        initViews();
    }

    private void requestDiscoverList() {
        presenter.loadDiscoverList();
    }

    private void initToolbar() {
        defaultToolBarTextview.setText("更多");
    }

    @Override
    public void successLoad(List<SchoolDiscoverMore> discoverMores) {
        discoverList = discoverMores;
        pendingLoad = false;
        bindModules();
    }

    public void failLoadList() {
        loadEmpty();
    }

    @Override
    public void failLoad(String errorMsg) {
        // Both failLoad overloads let the base class handle the error first, then show the failure
        // page only if a list load is pending.
        super.failLoad(errorMsg);
        showLoadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadFailed();
    }

    private void showLoadFailed() {
        if (pendingLoad) {
            loadFailed(getString(R.string.load_failed_error));
            pendingLoad = false;
        }
    }

    /**
     * Built afresh on each call from the tips and redirectType it is given. redirectType 1 offers
     * a jump to IdentifyActivity; any other value gives a single acknowledge button with cancel
     * hidden.
     */
    private void showRedirectDialog(String tips, final int redirectType) {
        // A new DialogConfig under the tag "discover_tips" is built on every call, so settings
        // from a previous call do not carry over.
        discoverTipsDialog = new DialogConfig("discover_tips");
        if (redirectType == 1) {//需要跳转
            discoverTipsDialog.setConfirmText(mActivity.getString(R.string.go_to_identify));
        } else {
            discoverTipsDialog.setConfirmText(mActivity.getString(R.string.i_know));
            discoverTipsDialog.setCancelHidden(true);
        }
        // The cancel text is empty in both branches.
        discoverTipsDialog.setCancelText("");

        // The content is set only when tips has text; otherwise no content is set here.
        if (UrlStringUtils.allPresent(tips)) {
            discoverTipsDialog.setContent(tips);
        }
        discoverTipsDialog.setCancelable(true);
        // The confirm action repeats the redirectType test: 1 opens IdentifyActivity, and any
        // other value only logs.
        discoverTipsDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                if (redirectType == 1) {
                    startActivity(new Intent(mActivity, IdentifyActivity.class));
                } else {
                    LogUtils.log("不跳转");
                }
            }
        });

        showDialogFragment(2, discoverTipsDialog);
    }

    /**
     * Flattens discoverList into moduleList. Each category gets a HeaderItem whose position is the
     * number of modules already added, followed by that category's modules. For example,
     * categories holding 3, 0 and 5 modules give headers at positions 0, 3 and 3, and a moduleList
     * of 8.
     */
    private void bindModules() {
        List<HeaderWrapperAdapter.HeaderItem> items = new ArrayList<>();
        // The clear stops a second successLoad, for example after reLoad, from appending duplicate
        // modules.
        moduleList.clear();
        int discoverCount = discoverList.size();
        for (int i = 0; i < discoverCount; i++) {
            SchoolDiscoverMore discoverMore = discoverList.get(i);
            int moduleSize = moduleList == null ? 0 : moduleList.size();
            items.add(new HeaderWrapperAdapter.HeaderItem(moduleSize, discoverMore.module_category_name));
            List<ModuleListBean> modules = discoverMore.module_list;
            // A category whose module_list is null still gets a header; it just adds no modules.
            if (modules != null) {
                moduleList.addAll(modules);
            }
        }
        mRecycleAdminPlatform.setHasFixedSize(true);
        // Four columns per row.
        mRecycleAdminPlatform.setLayoutManager(new GridLayoutManager(mContext, 4));
        StudentModuleAdapter moduleAdapter = new StudentModuleAdapter(mContext, moduleList);
        moduleAdapter.setLoader(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos indexes moduleList directly. A negative position or an empty list does
                // nothing.
                if (pos > -1 && moduleList.size() > 0) {
                    ModuleListBean moduleListBean = moduleList.get(pos);
                    if (moduleListBean != null) {
                        int module_id = moduleListBean.module_id;

                        // 113、114、115、121 不受权限提示限制
                        if (module_id != 113 && module_id != 114 && module_id != 115 && module_id != 121) {
                            if (moduleListBean.is_redirect == 0 && moduleListBean.type == 2) {//正在开发..
                                ToastUtils.showTextToast(mActivity, "正在努力开发中。。。");
                                return;
                            }
                            if (UrlStringUtils.allPresent(moduleListBean.msg)) {
                                showRedirectDialog(moduleListBean.msg, moduleListBean.is_redirect);
                                return;
                            }
                        }

                        // This check also covers the exempt modules. For example, module 113 with
                        // type 2 shows the toast instead of opening school news.
                        if (moduleListBean.type == 2) {//正在开发..
                            ToastUtils.showTextToast(mActivity, "正在努力开发中。。。");
                            return;
                        }

                        switch (module_id) {
                            case 112://全校通知
                                startActivity(new Intent(mActivity, SchoolNotificationListActivity.class));
                                break;
                            case 113://学校动态

                                startActivity(new Intent(mActivity, SchoolTopNewsActivity.class));
                                break;
                            case 114://锦标赛时
                                Analytics.onEvent("Android_Discover_Matches");
                                startActivity(new Intent(mActivity, MatchesActivity.class));
                                break;
                            case 115://ar 游戏
                                Analytics.onEvent("Android_Discover_ArGame");
                                startActivity(new Intent(mActivity, ARGameActivity.class));
                                break;
                            case 116://保到柜
                                // The waiting dialog is closed in successGetCabinet or
                                // failGetCabinet once the cabinet response arrives.
                                showWaitingDialog();
                                presenter.loadBudaoCabinet();
                                break;
                            case 117://小游戏
                                startActivity(new Intent(mActivity, GameCenterActivity.class));
                                break;
                            case 118://学校基本情况
                                ActivityNavigator.openSchoolGrade(mActivity, AppPrefs.getTermId());
                                break;
                            case 119://精品课程
                                // Cases 119, 120, 123, 125 to 129 and 133 call applyDeploy with
                                // the module before launching their screen; 122, 124, 132 and the
                                // default do not.
                                DeployRequest.getInstance().applyDeploy(moduleListBean, true);
                                Intent courseIntent = new Intent(mActivity, OnlineCourseStudentActivity.class);
                                mActivity.startActivity(courseIntent);
                                break;
                            case 120://在线测试
                                DeployRequest.getInstance().applyDeploy(moduleListBean, true);
                                Intent testIntent = new Intent(mActivity, OnlineExamStudentActivity.class);
                                mActivity.startActivity(testIntent);
                                break;
                            case 122://实施方案
                            case 124://线上报名
                                // Only module_type 2 acts in this case. It builds the page URL
                                // from module_url and the fixed apply.html path, and passes a
                                // signed copy as the share URL to a web view with the title
                                // hidden.
                                if (moduleListBean.module_type == 1) {

                                } else if (moduleListBean.module_type == 2) {
                                    String onlineApplyUrl = UrlStringUtils.addUrlPrefix(moduleListBean.module_url,
                                            "/private_api_fitness_test_student_h5/view/homepage/apply.html");
                                    String onlineApplyShareUrl = UrlStringUtils.signUrl(onlineApplyUrl);
                                    ActivityNavigator.openWebViewWithHideTitle(mActivity, moduleListBean.module_name,
                                            onlineApplyShareUrl, onlineApplyUrl, false, true);
                                }
                                break;
                            case 123://在线选课
                                DeployRequest.getInstance().applyDeploy(moduleListBean, true);
                                Intent intent = new Intent(mActivity, OnlineChooseCourseActivity.class);
                                mActivity.startActivity(intent);
                                break;
                            case 125://测试预约
                                DeployRequest.getInstance().applyDeploy(moduleListBean, true);
                                startActivity(new Intent(mActivity, TestReservationActivity.class));
                                break;
                            case 126://评分标准
                                DeployRequest.getInstance().applyDeploy(moduleListBean, true);
                                DeployRequest.getInstance().applyDeploy(moduleListBean, true);
                                startActivity(new Intent(mActivity, ScoreStandardActivity.class));
                                break;
                            case 127://雨露"社团
                                DeployRequest.getInstance().applyDeploy(moduleListBean, true);
                                startActivity(new Intent(mActivity, ClubListHomeActivity.class));
                                break;
                            case 128://签到记录
                                DeployRequest.getInstance().applyDeploy(moduleListBean, true);
                                Intent logsignIntent = new Intent(mActivity, LogSignListActivity.class);
                                // school_id is sent as a String extra, built by concatenation.
                                logsignIntent.putExtra("school_id", "" + moduleListBean.school_id);
                                startActivity(logsignIntent);
                                break;
                            case 129://学生成绩查询
                                DeployRequest.getInstance().applyDeploy(moduleListBean, true);
                                Intent intent2 = new Intent(mActivity, TestQueryDetailActivity.class);
                                // The student number, role_type 1 and the module name as the title
                                // go to the query screen.
                                intent2.putExtra("student_num", moduleListBean.student_num);
                                intent2.putExtra("role_type", 1);
                                intent2.putExtra("title", moduleListBean.module_name);
                                startActivity(intent2);
                                break;
                            case 133://信息查询
                                DeployRequest.getInstance().applyDeploy(moduleListBean, true);
                                Intent infoIntent = new Intent(mActivity, StudentInfoDetailActivity.class);
                                // The extra "role" is set to 1 for the info screen.
                                infoIntent.putExtra("role", 1);
                                startActivity(infoIntent);
                                break;
                            case 132://阳光课堂
                                startActivity(new Intent(mActivity, StudentDiscoverVideoActivity.class));
                                break;
                            default:
                                // For any other module_id, module_type 2 opens the same
                                // apply.html-based URL. It differs from 122/124 only in using the
                                // web view that offers sharing.
                                if (moduleListBean.module_type == 1) {
                                    //原生
                                } else if (moduleListBean.module_type == 2) {
                                    String url = UrlStringUtils.addUrlPrefix(moduleListBean.module_url,
                                            "/private_api_fitness_test_student_h5/view/homepage/apply.html");
                                    String shareUrl = UrlStringUtils.signUrl(url);
                                    ActivityNavigator.openWebViewWithShare(mActivity, moduleListBean.module_name,
                                            shareUrl, url, false);
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View v, int pos) {
                return false;
            }
        });

        HeaderWrapperAdapter.HeaderItem[] sections = new HeaderWrapperAdapter.HeaderItem[items.size()];
        HeaderWrapperAdapter sectionAdapter = new HeaderWrapperAdapter(mContext, R.layout.section_admin_platform,
                mRecycleAdminPlatform, moduleAdapter);
        sectionAdapter.setSections(items.toArray(sections));
        mRecycleAdminPlatform.setAdapter(sectionAdapter);
        loadSuccess();
    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onClick() {
        finish();
    }

    @Override
    public void successGetCabinet(BudaoCabinet budaoCabinet) {
        // The dialog opened for module 116 is closed first, whatever the response holds. A null
        // cabinet then does nothing more.
        dismissWaitingDialog();
        if (budaoCabinet != null) {
            Intent intent = new Intent();
            // Types 1, 2 and 3 open CabinetStatusActivity, and every other type opens
            // BudaoCabinetActivity. Both receive the cabinet under the extra "budao_cabinet".
            switch (budaoCabinet.type) {
                case 1://未分配
                case 2://租用时间未到
                case 3://初始
                    intent.setClass(mActivity, CabinetStatusActivity.class);
                    break;
                default:
                    intent.setClass(mActivity, BudaoCabinetActivity.class);
                    break;
            }
            intent.putExtra("budao_cabinet", budaoCabinet);
            startActivity(intent);
        }
    }

    @Override
    public void failGetCabinet(String errorInfo) {
        dismissWaitingDialog();
        // An empty message leads to the generic loadFailed. Otherwise failLoad runs, which
        // replaces the page only if a list load is pending, and the message is also toasted.
        if (UrlStringUtils.hasEmptyValue(errorInfo)) {
            loadFailed();
        } else {
            failLoad(errorInfo);
            ToastUtils.showTextToast(mActivity, errorInfo);
        }
    }

    public void failGetCabinet(Result result) {
        // This Result variant mirrors the String one: it closes the waiting dialog, reports
        // through failLoad, and toasts result.info when it has text.
        dismissWaitingDialog();
        failLoad(result);
        if (result != null && UrlStringUtils.allPresent(result.info)) {
            ToastUtils.showTextToast(mActivity, result.info);
        }
    }
}
