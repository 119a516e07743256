/*
 * Shows a four-column grid of module tiles taken from the list in the launching intent, and turns
 * a tap on a tile into a new screen, a web page, a toast or a tips dialog. onCreate reads the
 * list, and initViews passes it to setupModules. setupModules builds the adapters and installs a
 * click handler that keeps a reference to that same list. The handler first decides whether a
 * toast or dialog blocks the tap, and only then dispatches on module_id. A tile with module_id 201
 * reopens this activity with a sublist, so the screen can nest inside itself.
 */
package com.melvovan.special.activities.fitness_more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.base.ItemClickListener;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.IdentifyActivity;
import com.melvovan.special.activities.ar_game.ARGameActivity;
import com.melvovan.special.activities.club.ClubListHomeActivity;
import com.melvovan.special.activities.competition_activity.MatchesActivity;
import com.melvovan.special.activities.log_sign.LogSignListActivity;
import com.melvovan.special.activities.onlinecourse.OnlineChooseCourseActivity;
import com.melvovan.special.activities.onlinecourse.OnlineCourseStudentActivity;
import com.melvovan.special.activities.onlineexam.OnlineExamStudentActivity;
import com.melvovan.special.activities.school_notification.SchoolNotificationListActivity;
import com.melvovan.special.activities.school_platform.StudentDiscoverMoreActivity;
import com.melvovan.special.activities.school_top_news.SchoolTopNewsActivity;
import com.melvovan.special.activities.scorestandard.ScoreStandardActivity;
import com.melvovan.special.activities.student_grade_details.StudentInfoDetailActivity;
import com.melvovan.special.activities.test_query_detail.TestQueryDetailActivity;
import com.melvovan.special.activities.test_reservation.TestReservationActivity;
import com.melvovan.special.adapter.ModuleAdapter;
import com.melvovan.special.adapter.HeaderWrapperAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.ModuleListBean;
import com.melvovan.special.fragments.discover.StudentDiscoverVideoActivity;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.DeployRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 体质测试更多
 * </pre>
 */
public class FitnessMoreActivity extends LoadActivity {
    /**
     * Set by FitnessMoreActivity_ViewBinding and cleared again when that binding is unbound;
     * setupModules configures it directly, so it must be bound before initViews runs.
     */
    @BindView(R.id.recycle_admin_platform)
    RecyclerView mRecycleAdminPlatform;
    /**
     * Tiles shown in the grid. It is never null after onCreate, because a missing extra is
     * replaced by an empty list.
     */
    private List<ModuleListBean> modules;
    /**
     * Holds the most recently built dialog config; each showTipsDialog call replaces it.
     */
    private DialogConfig tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.fragment_school_discover_more);
        titleText.setText("体质测试");
        // The list arrives as a parcelable extra under "subModuleListBeans", the same key the
        // module_id 201 branch uses when it relaunches this activity.
        modules = getIntent().getParcelableArrayListExtra("subModuleListBeans");
        // Defaulting to an empty list keeps both the adapter and the click handler's size check
        // from ever seeing null.
        if (modules == null) {
            modules = new ArrayList<>();
        }
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        // No presenter is created, and nothing is fetched here; the grid comes only from the
        // intent's list.
        return null;
    }

    private void initViews() {
        setupModules(modules);
        loadSuccess();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // Nothing is read from the intent again, so a reload rebuilds the adapters around the same
        // modules list and shows the same tiles.
        initViews();
    }

    /**
     * The dialog is built anew on every call, so each call's msg and redirectType set its text,
     * buttons and listener.
     */
    private void showTipsDialog(String msg, final int redirectType) {
        tipsDialog = new DialogConfig("discover_tips");
        // A redirectType of 1 gives a confirm button that opens IdentifyActivity. Any other value
        // gives a single acknowledge button with the cancel button hidden, and its confirm only
        // logs.
        if (redirectType == 1) {
            tipsDialog.setConfirmText(context.getString(R.string.go_to_identify));
        } else {
            tipsDialog.setConfirmText(context.getString(R.string.i_know));
            tipsDialog.setCancelHidden(true);
        }
        tipsDialog.setCancelText("");
        // The content is set only when msg passes allPresent; otherwise no content is set on the
        // config.
        if (UrlStringUtils.allPresent(msg)) {
            tipsDialog.setContent(msg);
        }
        tipsDialog.setCancelable(true);
        tipsDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialogFragment) {
                if (redirectType == 1) {
                    startActivity(new Intent(context, IdentifyActivity.class));
                } else {
                    LogUtils.log("不跳转");
                }
            }
        });
        showDialogFragment(2, tipsDialog);

    }

    /**
     * The click handler keeps moduleList and uses each position it receives as an index into this
     * list, so tile positions must follow this list's order.
     */
    private void setupModules(final List<ModuleListBean> moduleList) {
        List<HeaderWrapperAdapter.HeaderItem> adminSections = new ArrayList<>();
        mRecycleAdminPlatform.setHasFixedSize(true);
        mRecycleAdminPlatform.setLayoutManager(new GridLayoutManager(context, 4));
        ModuleAdapter moduleAdapter = new ModuleAdapter(context, moduleList);
        moduleAdapter.setLoader(new ItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, int position) {
                // Negative positions and an empty list end the tap with no toast, dialog or
                // navigation.
                if (position <= -1 || moduleList.size() <= 0) {
                    return;
                }
                ModuleListBean mModuleListBean = moduleList.get(position);
                if (mModuleListBean == null)
                    return;
                //注意 学校新闻/比赛/AR游戏/更多 不做提示处理
                switch (mModuleListBean.module_id) {
                    case 113:
                    case 114:
                    case 115:
                    case 121:
                        break;
                    default:
                        //下发的消息中，并没有消息时 和配置了跳转到认证时 这些是弹出提示
                        if (mModuleListBean.is_redirect == 0 && mModuleListBean.type == 2) {
                            ToastUtils.showTextToast(context, "正在努力开发中。。。");
                            return;
                        } else if (UrlStringUtils.allPresent(mModuleListBean.msg)) {
                            showTipsDialog(mModuleListBean.msg, mModuleListBean.is_redirect);
                            return;
                        }
                        break;
                }
                // Reached by the exempt ids, and by other ids that have no msg and are not
                // is_redirect 0 with type 2. A type of 2 still only toasts here. For example,
                // module_id 114 with type 2 shows the toast instead of opening MatchesActivity.
                if (mModuleListBean.type == 2) {
                    ToastUtils.showTextToast(context, "正在努力开发中。。。");
                } else {
                    switch (mModuleListBean.module_id) {
                        case 112:
                            //打开学校公告
                            startActivity(new Intent(context, SchoolNotificationListActivity.class));
                            break;
                        case 113:
                            //打开学校新闻
                            startActivity(new Intent(context, SchoolTopNewsActivity.class));
                            break;
                        case 114:
                            //打开比赛
                            Analytics.onEvent("Android_Discover_Matches");
                            startActivity(new Intent(context, MatchesActivity.class));
                            break;
                        case 115:
                            //打开AR游戏
                            Analytics.onEvent("Android_Discover_ArGame");
                            startActivity(new Intent(context, ARGameActivity.class));
                            break;
                        case 118:
                            // The term id from AppPrefs is cast to int before it is passed on.
                            ActivityNavigator.openSportsTaskStudentList(context, (int) AppPrefs.getTermId());
                            break;
                        case 119:
                            // In this case and several below, applyDeploy receives the tapped bean
                            // before the target screen starts.
                            DeployRequest.getInstance().applyDeploy(mModuleListBean, true);
                            Intent intent = new Intent(context, OnlineCourseStudentActivity.class);
                            context.startActivity(intent);
                            break;
                        case 120:
                            DeployRequest.getInstance().applyDeploy(mModuleListBean, true);
                            Intent examIntent = new Intent(context, OnlineExamStudentActivity.class);
                            context.startActivity(examIntent);
                            break;
                        case 121:
                            startActivity(new Intent(context, StudentDiscoverMoreActivity.class));
                            break;
                        case 123:
                            //学生端选课
                            DeployRequest.getInstance().applyDeploy(mModuleListBean, true);
                            Intent chooseIntent = new Intent(context, OnlineChooseCourseActivity.class);
                            context.startActivity(chooseIntent);
                            break;
                        case 128://及时签、日志签等
                            DeployRequest.getInstance().applyDeploy(mModuleListBean, true);
                            Intent signIntent = new Intent(context, LogSignListActivity.class);
                            // school_id is concatenated with "" so that the extra is stored as a
                            // String.
                            signIntent.putExtra("school_id", mModuleListBean.school_id + "");
                            startActivity(signIntent);
                            break;
                        case 122:
                        case 124:
                            // module_type 2 opens a signed web page with its title hidden.
                            // module_type 1, and any other value, does nothing.
                            if (mModuleListBean.module_type == 1) {
                                // 不处理
                            } else if (mModuleListBean.module_type == 2) {
                                // The page URL is built from module_url and the fixed page path
                                // and then signed. The web view receives both the signed URL and
                                // the unsigned one.
                                String mTeacherTaskOrFanceUrl = UrlStringUtils.addUrlPrefix(mModuleListBean.module_url, "/private_api_fitness_test_student_h5/view/homepage/apply.html");
                                String signedUrl = UrlStringUtils.signUrl(mTeacherTaskOrFanceUrl);
                                ActivityNavigator.openWebViewWithHideTitle(context, mModuleListBean.module_name,
                                        signedUrl, mTeacherTaskOrFanceUrl, false, true);
                            }
                            break;
                        case 125://预约测试
                            DeployRequest.getInstance().applyDeploy(mModuleListBean, true);
                            startActivity(new Intent(context, TestReservationActivity.class));
                            break;
                        case 126://体测评分标准
                            DeployRequest.getInstance().applyDeploy(mModuleListBean, true);
                            startActivity(new Intent(context, ScoreStandardActivity.class));
                            break;
                        case 127://体测社团
                            DeployRequest.getInstance().applyDeploy(mModuleListBean, true);
                            startActivity(new Intent(context, ClubListHomeActivity.class));
                            break;
                        case 129:
                            DeployRequest.getInstance().applyDeploy(mModuleListBean, true);
                            Intent queryIntent = new Intent(context, TestQueryDetailActivity.class);
                            queryIntent.putExtra("student_num", mModuleListBean.student_num);
                            // The student's number travels with a fixed role_type of 1.
                            queryIntent.putExtra("role_type", 1);
                            startActivity(queryIntent);
                            break;
                        case 133:
                            DeployRequest.getInstance().applyDeploy(mModuleListBean, true);
                            Intent studentIntent = new Intent(context, StudentInfoDetailActivity.class);
                            studentIntent.putExtra("role", 1);
                            startActivity(studentIntent);
                            break;
                        case 132:
                            //打开发现视频
                            startActivity(new Intent(context, StudentDiscoverVideoActivity.class));
                            break;
                        case 201:
                            //收集父模块为201的子模块
                            ArrayList<ModuleListBean> mModuleListBeans = new ArrayList<>();
                            for (int j = 0; j < moduleList.size(); j++) {
                                ModuleListBean bean = moduleList.get(j);
                                if (bean.f_module_id == 201 && !mModuleListBeans.contains(bean)) {
                                    mModuleListBeans.add(bean);
                                }
                            }
                            // An empty result shows a toast and opens nothing.
                            if (SignRegionPicker.isEmpty(mModuleListBeans)) {
                                ToastUtils.showTextToast(context, "暂无数据");
                                return;
                            }
                            // Relaunches this same activity with the sublist under the key
                            // onCreate reads, so the child tiles get the same tip and dispatch
                            // handling.
                            Intent discoverIntent = new Intent(context, FitnessMoreActivity.class);
                            discoverIntent.putParcelableArrayListExtra("subModuleListBeans", mModuleListBeans);
                            startActivity(discoverIntent);
                            break;
                        default:
                            // Builds the URL the same way as cases 122 and 124, but opens it in
                            // the shareable web view. module_type 1, and any other value, does
                            // nothing.
                            if (mModuleListBean.module_type == 1) {
                                // 不处理
                            } else if (mModuleListBean.module_type == 2) {
                                String mTeacherTaskOrFanceUrl = UrlStringUtils.addUrlPrefix(mModuleListBean.module_url, "/private_api_fitness_test_student_h5/view/homepage/apply.html");
                                String signedUrl = UrlStringUtils.signUrl(mTeacherTaskOrFanceUrl);
                                //进入可进行分享的web页面
                                ActivityNavigator.openWebViewWithShare(context, mModuleListBean.module_name,
                                        signedUrl, mTeacherTaskOrFanceUrl, false);
                            }
                            break;
                    }
                }
            }
        });

        // adminSections stays empty in this method, so setSections receives a zero-length array.
        HeaderWrapperAdapter.HeaderItem[] mSignSections = new HeaderWrapperAdapter.HeaderItem[adminSections.size()];
        HeaderWrapperAdapter mPlatformSectionAdapter = new HeaderWrapperAdapter(context,
                R.layout.section_admin_platform, mRecycleAdminPlatform, moduleAdapter);
        mPlatformSectionAdapter.setSections(adminSections.toArray(mSignSections));
        // The RecyclerView displays the wrapper adapter, which holds moduleAdapter, not
        // moduleAdapter itself.
        mRecycleAdminPlatform.setAdapter(mPlatformSectionAdapter);
        loadSuccess();
    }
}
