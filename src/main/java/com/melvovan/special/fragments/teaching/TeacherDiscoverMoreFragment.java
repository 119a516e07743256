/*
 * Shows a teacher's "discover more" page as a four-column grid of modules grouped under category
 * headers. The grid is built from a category list passed in the fragment arguments, not from a
 * network request. onCreate reads that list, and both initStateViews and startLoading rebuild the
 * grid from it through loadModules and showModules. Tapping a module runs permission and message
 * checks, then dispatches on module_id to a native screen, a signed web page, or a cabinet lookup.
 * The cabinet lookup goes through the shared presenter, and its callbacks successGetCabinet and
 * failGetCabinet choose the next screen or report the error.
 */
package com.melvovan.special.fragments.teaching;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.base.ItemClickListener;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.IdentifyActivity;
import com.melvovan.special.activities.ar_game.ARGameActivity;
import com.melvovan.special.activities.budao_cabinet.BudaoCabinetActivity;
import com.melvovan.special.activities.cabinet_status.CabinetStatusActivity;
import com.melvovan.special.activities.club.ClubListManageActivity;
import com.melvovan.special.activities.competition_activity.MatchesActivity;
import com.melvovan.special.activities.discovergame.GameCenterActivity;
import com.melvovan.special.activities.onlinecourse.OnlineCourseManagementActivity;
import com.melvovan.special.activities.onlineexam.OnlineExamTeacherActivity;
import com.melvovan.special.activities.school_notification.SchoolNotificationListActivity;
import com.melvovan.special.activities.school_platform.SchoolPlatformContract;
import com.melvovan.special.activities.school_platform.SchoolPlatformPresenter;
import com.melvovan.special.activities.school_top_news.SchoolTopNewsActivity;
import com.melvovan.special.activities.special_subject.SpecialSubjectActivity;
import com.melvovan.special.activities.test_query_detail.TestQueryActivity;
import com.melvovan.special.activities.video.main.SchoolVideoActivity;
import com.melvovan.special.adapter.ModuleAdapter;
import com.melvovan.special.adapter.HeaderWrapperAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.SchoolDiscoverMore;
import com.melvovan.special.entity.response.BudaoCabinet;
import com.melvovan.special.entity.response.ModuleListBean;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;

import java.util.ArrayList;
import java.util.List;

public class TeacherDiscoverMoreFragment extends LazyLoadFragment implements SchoolPlatformContract.View {

    @BindView(R.id.recycle_admin_platform)
    RecyclerView mRecycleAdminPlatform;
    /**
     * Flat list of every category's modules in display order; the click handler indexes it by
     * adapter position, and showModules clears and refills it on each rebuild.
     */
    private List<ModuleListBean> moduleList = new ArrayList<>();
    private DialogConfig tipDialog;
    /**
     * Created in the constructor and returned from createPresenter, so the base class receives the
     * same instance that the cabinet lookup uses.
     */
    private SchoolPlatformPresenter presenter;

    /**
     * Categories read from the arguments in onCreate; stays null when the fragment was created
     * without arguments.
     */
    ArrayList<SchoolDiscoverMore> discoverMoreList;

    /**
     * Builds the presenter at construction so it already exists when the base class calls
     * createPresenter.
     */
    public TeacherDiscoverMoreFragment() {
        presenter = new SchoolPlatformPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Whoever builds this fragment's arguments must store the list under this same key.
            discoverMoreList = arguments.getParcelableArrayList("mSchoolDiscoverMoreList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_school_discover_more);
        getTitleBarHelper().init();
        return view;
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void initStateViews() {
        // Builds the grid only from the argument data, so no request is made here.
        loadModules();
    }

    private void loadModules() {
        showModules(discoverMoreList);
    }

    @Override
    public void startLoading() {
        super.startLoading();
        // A reload repeats the same rebuild from discoverMoreList, so it shows the same modules
        // again.
        loadModules();
    }

    @Override
    public void successLoad(List<SchoolDiscoverMore> modules) {

    }

    @Override
    public void successGetCabinet(BudaoCabinet cabinet) {
        // Closes the waiting dialog that a tap on module 116 opened before the lookup.
        dismissLoadingDialog();
        // A null cabinet closes the dialog and opens nothing.
        if (cabinet != null) {
            Intent intent = new Intent();
            // Cabinet types 1, 2 and 3 open the status screen; any other type opens
            // BudaoCabinetActivity. For example, type 2 opens CabinetStatusActivity and type 4
            // opens BudaoCabinetActivity.
            switch (cabinet.type) {
                case 1:
                case 2:
                case 3:
                    intent.setClass(activity, CabinetStatusActivity.class);
                    break;
                default:
                    intent.setClass(activity, BudaoCabinetActivity.class);
                    break;
            }
            // Both target screens receive the cabinet under the key "budao_cabinet".
            intent.putExtra("budao_cabinet", cabinet);
            startActivity(intent);
        }
    }

    @Override
    public void failGetCabinet(String msg) {
        dismissLoadingDialog();
        // An empty message shows the generic failed state; otherwise the failure is recorded with
        // the message and also shown as a toast.
        if (UrlStringUtils.hasEmptyValue(msg)) {
            showFailed();
        } else {
            failLoad(msg);
            ToastUtils.showTextToast(activity, msg);
        }
    }

    /**
     * 弹出提示弹窗，type 为 1 时点击跳转去认证
     */
    private void showTipDialog(final String msg, final int type) {
        // The dialog is built afresh on each call, so the tapped module's text and action apply.
        tipDialog = new DialogConfig("discover_tips");
        if (type == 1) {
            tipDialog.setCancelText(activity.getString(R.string.go_to_identify));// 去认证
        } else {
            tipDialog.setCancelText(activity.getString(R.string.i_know));// 我知道了
            tipDialog.setCancelHidden(true);
        }
        // The confirm text is blank; the tap action lives in the confirm listener set below.
        tipDialog.setConfirmText("");
        // Content is set only when the message is present, so a blank message leaves the dialog's
        // default content.
        if (UrlStringUtils.allPresent(msg)) tipDialog.setContent(msg);
        tipDialog.setCancelable(true);
        tipDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                // Only type 1 opens IdentifyActivity; any other type just logs.
                if (type == 1) {
                    Intent intent = new Intent(activity, IdentifyActivity.class);
                    startActivity(intent);
                } else {
                    LogUtils.debug("不跳转");
                }
            }
        });
        showDialog(2, tipDialog);
    }

    /**
     * 显示管理平台
     */
    private void showModules(List<SchoolDiscoverMore> mSchoolDiscoverMoreList) {

        //管理平台
        final List<HeaderWrapperAdapter.HeaderItem> mSectionItems = new ArrayList<>();
        moduleList.clear();
        // Each category adds exactly one header, even when it has no modules.
        int allCount = mSchoolDiscoverMoreList.size();
        for (int i = 0; i < allCount; i++) {
            SchoolDiscoverMore mModule = mSchoolDiscoverMoreList.get(i);
            // Read the size before this category's modules are appended, so each section header
            // starts at its first module's index in the flat list. For example, categories of 3
            // and 5 modules give section starts 0 and 3. The list is cleared above, so a rebuild
            // does not append the modules again.
            int mStartCount = moduleList == null ? 0 : moduleList.size();
            mSectionItems.add(new HeaderWrapperAdapter.HeaderItem(mStartCount, mModule.module_category_name));

            // A null module list adds nothing, so the next category's header gets the same start
            // index as this one.
            List<ModuleListBean> module_list = mModule.module_list;
            if (module_list != null) {
                moduleList.addAll(module_list);
            }
        }
        // 第1步： 使用setHasFixedSize()方法。可以提高RecyclerView的效率。
        mRecycleAdminPlatform.setHasFixedSize(true);

        // 第2步：给RecyclerView设置布局管理者 这里用的网格
        mRecycleAdminPlatform.setLayoutManager(new GridLayoutManager(activity, 4));
        // 第3步：创建适配器
        final ModuleAdapter moduleAdapter = new ModuleAdapter(activity, moduleList);

        // 第4步：注册回调接口ItemClickListener，实现点击事件
        moduleAdapter.setLoader(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used directly as an index into moduleList, the list the adapter
                // was built over.
                ModuleListBean bean = moduleList.get(position);
                // Modules 113, 114, 115 and 121 skip the permission and message checks and go
                // straight to the dispatch below. Module 121 has no case of its own, so it ends in
                // the default URL handling.
                if (bean.module_id == 113 ||
                        bean.module_id == 114 ||
                        bean.module_id == 115 ||
                        bean.module_id == 121) {//热点资讯、活动比赛、AR互动、智能学习直接跳转
                } else {
                    // An is_redirect of 0 means no permission. With type 2 the tap stops at the
                    // toast; for example, is_redirect 0 and type 2 shows the toast, while
                    // is_redirect 0 and type 1 goes on to the message check.
                    boolean hasPermission = bean.is_redirect != 0;
                    if (!hasPermission && bean.type == 2) {
                        ToastUtils.showTextToast(activity, "正在努力开发中。。。");
                        return;
                    }
                    // Any module with a message shows the tip dialog and stops here, even when it
                    // has permission. Its is_redirect decides whether the dialog leads to
                    // identification.
                    if (UrlStringUtils.allPresent(bean.msg)) {
                        showTipDialog(bean.msg, bean.is_redirect);
                        return;
                    }
                }
                // Every module of type 2 that reaches this point also ends at this toast and never
                // opens a screen.
                if (bean.type == 2) {
                    ToastUtils.showTextToast(activity, "正在努力开发中。。。");
                } else {
                    switch (bean.module_id) {
                        case 105://体测查询
                            // Module 105 and some others apply the module's deploy settings
                            // through DeployRequest before opening their native screen.
                            DeployRequest.getInstance().applyDeploy(bean, true);
                            Intent intent1 = new Intent(activity, TestQueryActivity.class);
                            intent1.putExtra("role_type", 2); // 2 teacher端
                            activity.startActivity(intent1);
                            break;
                        case 130://社团管理
                            DeployRequest.getInstance().applyDeploy(bean, true);
                            Intent intent6 = new Intent(activity, ClubListManageActivity.class);
                            activity.startActivity(intent6);
                            break;
                        case 110:
                        case 111:
                            break;
                        case 112://校园公告
                            startActivity(new Intent(activity, SchoolNotificationListActivity.class));
                            break;
                        case 113://校园资讯
                            startActivity(new Intent(activity, SchoolTopNewsActivity.class));
                            break;
                        case 114://活动比赛
                            Analytics.onEvent("Android_Discover_Matches");
                            startActivity(new Intent(activity, MatchesActivity.class));
                            break;
                        case 115://AR互动
                            Analytics.onEvent("Android_Discover_ArGame");
                            startActivity(new Intent(activity, ARGameActivity.class));
                            break;
                        case 116:
                            // The waiting dialog opened here is closed in successGetCabinet or
                            // failGetCabinet.
                            showWaitingDialog();
                            // Reuses the presenter built in the constructor and creates one only
                            // if it is missing.
                            if (presenter == null) {
                                presenter = new SchoolPlatformPresenter(TeacherDiscoverMoreFragment.this);
                            }
                            // The answer arrives in successGetCabinet or failGetCabinet, and each
                            // of them closes the waiting dialog.
                            presenter.loadBudaoCabinet();
                            break;
                        case 103://普通老师分班管理,管理员
                        case 106:
                            // For web modules, module_url goes through addUrlPrefix with the apply
                            // page path and is then signed. The signed and unsigned URLs are both
                            // passed to a web view with its title hidden.
                            if (bean.module_type == 2) {//h5
                                String url = UrlStringUtils.addUrlPrefix(bean.module_url, "/private_api_fitness_test_student_h5/view/homepage/apply.html");
                                String finalUrl = UrlStringUtils.signUrl(url);
                                ActivityNavigator.openWebViewWithHideTitle(activity, bean.module_name, finalUrl, url, false, true);
                            } else {//原生
                            }
                            break;
                        case 117://游戏中心
                            startActivity(new Intent(activity, GameCenterActivity.class));
                            break;
                        case 109: // 在线考试
                            DeployRequest.getInstance().applyDeploy(bean, true);
                            Intent intent2 = new Intent(activity, OnlineExamTeacherActivity.class);
                            activity.startActivity(intent2);
                            break;
                        case 122://专题课
                            Analytics.onEvent("Android_Discover_Subject");
                            Intent intent5 = new Intent(activity, SpecialSubjectActivity.class);
                            intent5.putExtra("article_cid_title", bean.module_name);
                            startActivity(intent5);
                            break;
                        case 131:// 在线课程管理
                            if (bean.module_type == 2) {//h5
                                // Unlike 103 and 106, this URL is the web base URL joined directly
                                // to module_url. It is then signed and opened in a web view that
                                // allows sharing.
                                String url = ApiUrls.WEB_BASE_URL + bean.module_url;
                                String finalUrl = UrlStringUtils.signUrl(url);
                                ActivityNavigator.openWebViewWithShare(activity, bean.module_name, finalUrl, url, false);
                            } else {//原生
                                // The native branch passes the module name as the screen title.
                                DeployRequest.getInstance().applyDeploy(bean, true);
                                Intent intent = new Intent(activity, OnlineCourseManagementActivity.class);
                                intent.putExtra("title", bean.module_name);
                                activity.startActivity(intent);
                            }
                            break;
                        case 132: // 视频管理
                            // The video screen takes no extras, so the school id, card id and
                            // student count are stored in AppPrefs before it opens.
                            AppPrefs.setSchoolId(bean.school_id);

                            // Empty values are replaced with "0" in the bean itself before they
                            // are stored. For example, a card_id of "" is saved as "0".
                            if (UrlStringUtils.hasEmptyValue(bean.student_num)) {
                                bean.student_num = "0";
                            }
                            if (UrlStringUtils.hasEmptyValue(bean.card_id)) {
                                bean.card_id = "0";
                            }
                            AppPrefs.setCardId(bean.card_id);
                            AppPrefs.setUserNum(bean.student_num);
                            // 跳转到视频列表页
                            startActivity(new Intent(activity, SchoolVideoActivity.class));
                            break;
                        default: // 其它的都走给定的 url 地址
                            // Only module_type 2 opens anything here: its URL is prefixed, signed
                            // and opened in a web view that allows sharing.
                            if (bean.module_type == 1) {  // local
                            } else if (bean.module_type == 2) {  // web
                                String url = UrlStringUtils.addUrlPrefix(bean.module_url, "/private_api_fitness_test_student_h5/view/homepage/apply.html");
                                String finalUrl = UrlStringUtils.signUrl(url);
                                ActivityNavigator.openWebViewWithShare(activity, bean.module_name, finalUrl, url, false);
                            }
                            break;
                    }
                }
            }

            // 第5步：注册回调接口ItemLongClickListener，实现长按事件
            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        // The array is sized to the header count so that toArray fills it in place.
        HeaderWrapperAdapter.HeaderItem[] dummy = new HeaderWrapperAdapter.HeaderItem[mSectionItems.size()];
        // Wraps moduleAdapter so the category headers in mSectionItems are shown with the
        // section_admin_platform layout.
        HeaderWrapperAdapter mSectionedAdapter = new HeaderWrapperAdapter(activity, R.layout.section_admin_platform, mRecycleAdminPlatform, moduleAdapter);

        //设置标题
        mSectionedAdapter.setSections(mSectionItems.toArray(dummy));
        // Each rebuild installs a new wrapper adapter, replacing the one set before.
        mRecycleAdminPlatform.setAdapter(mSectionedAdapter);
        initRecyclerView();
    }

    /** The grid is built: the page shows it instead of the loading view. */
    private void initRecyclerView() {
        showContent();
    }
}
