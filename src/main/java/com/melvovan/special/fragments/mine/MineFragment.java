/*
 * Shows the signed-in user's profile page inside MainActivity and sends taps on its rows to other
 * screens. A MinePresenter loads the user details and reports back through showUserDetails or one
 * of the two failLoad overloads. showUserDetails stores identifiers in AppPrefs, draws the views
 * and caches the details in UserState, which onResume reuses when they carry a rank. EventBus
 * events for a refresh request, a bound phone, an identity result or a submitted identity either
 * reload through the presenter or redraw the cached details. The fragment registers with EventBus
 * in onCreate and unregisters in onDestroy, so handlers can run whenever the fragment exists, not
 * only while its view is visible.
 */
package com.melvovan.special.fragments.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.activities.bindtel.BindTelActivity;
import com.melvovan.special.activities.help_and_feedback.HelpAndFeedBackActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.my_qrcode.MyQRCodeActivity;
import com.melvovan.special.activities.run_level.RunLevelActivity;
import com.melvovan.special.activities.school_run_record.DirectionRunRecordActivity;
import com.melvovan.special.activities.set_student_class.StudentClassActivity;
import com.melvovan.special.activities.setting.SettingActivity;
import com.melvovan.special.activities.teacher_platform.SchoolPlatformActivity;
import com.melvovan.special.activities.teachersportstask.TeacherSportsTaskActivity;
import com.melvovan.special.activities.unittest.SchoolRunZoneListActivity;
import com.melvovan.special.activities.userjudgegame.UserJudgeGameActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.eventbus.IdentifyResultNotification;
import com.melvovan.special.entity.eventbus.SuccessBindTel;
import com.melvovan.special.entity.eventbus.SuccessSubmitIdentifyInfo;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.RefreshUserInfoEvent;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.badgeview.BGABadgeTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of MineContract: the presenter created below holds this fragment and calls
 * showUserDetails or failLoad with the result of each load.
 */
public class MineFragment extends LoadFragment implements MineContract.MineContractView {
    @BindView(R.id.ctv_universal_problem)
    BGABadgeTextView badgeTextViewKefu;
    @BindView(R.id.rl_popup)
    RelativeLayout rlPopup;
    @BindView(R.id.user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.user_nickname)
    TextView mUserNickname;
    @BindView(R.id.user_uid)
    TextView mUserUid;
    @BindView(R.id.iv_user_rank)
    ImageView iv_user_rank;
    @BindView(R.id.user_progress_need_exp)
    TextView mUserProgressNeedExp;
    @BindView(R.id.user_judge_game)
    RelativeLayout mUserJudgeGame;
    @BindView(R.id.tv_points_count)
    TextView tvPointCount;
    @BindView(R.id.tv_record_count)
    TextView tvRecordCount;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.modify_user_info_sports_class_button)
    RelativeLayout rlSportsClass;
    @BindView(R.id.modify_user_info_administration_class_button)
    RelativeLayout rlAdminnistrationClass;
    @BindView(R.id.teacher_manager)
    RelativeLayout rlTeacherManager;
    @BindView(R.id.rl_sports_test)
    RelativeLayout rl_sports_test;
    @BindView(R.id.rl_lesson_manager)
    RelativeLayout rl_lesson_manager;
    @BindView(R.id.rl_test)
    RelativeLayout rl_test;
    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageview;
    private MainActivity mainActivity;
    /**
     * Created together with the fragment and handed to the base class by createPresenter; loadData
     * builds a new one only if this field has become null.
     */
    private MinePresenter presenter = new MinePresenter(this);
    @BindView(R.id.tv_platform_tel_info)
    TextView tvPlatformTelInfo;
    @BindView(R.id.tv_red_wallet)
    TextView tvRedWallet;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity, and any other host throws
        // ClassCastException here. The stored activity is the Context for almost every Intent and
        // navigator call in onClick.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the whole fragment lifetime and is undone only in onDestroy, so the
        // event handlers below must tolerate being called between onCreate and onDestroy.
        EventBus.getDefault().register(this);
        // Lets onLoadFailed switch to the failure state; startLoading sets the flag again before
        // each load it starts.
        shouldShowFailed = true;
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void startLoading() {
        // Sets the flag after the base class has run so that a failure of the load started here
        // reaches showFailed.
        super.startLoading();
        shouldShowFailed = true;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUserInfoEvent event) {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached details count as complete only when user_rank is present. Details without a rank
        // are not drawn and a fresh load is requested instead.
        UserDetails userDetails = UserState.getInstance().getUserDetails();
        if (userDetails != null && userDetails.user_rank != null) {
            showContent();
            drawUserDetails(userDetails);
        } else {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The base class inflates fragment_mine under a default toolbar, and initToolbar runs
        // after this call because it uses the toolbar views titleText, backImage and rightImage.
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_mine);
        initToolbar();
        return view;
    }

    /**
     * Shows a fixed title, hides the back arrow and turns the right toolbar image into the
     * settings icon, whose click opens SettingActivity in onClick.
     */
    private void initToolbar() {
        titleText.setText("我的");
        titleText.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.seetings_black);
    }

    /**
     * The result is not returned here; it arrives through showUserDetails on success or one of the
     * failLoad overloads on failure.
     */
    public void loadData() {
        if (presenter == null) presenter = new MinePresenter(this);
        presenter.loadUserDetails();
    }

    /**
     * Copies the details into views and AppPrefs and sets row visibility from role, permissions
     * and status. A null argument leaves every view as it was. The method is fed both fresh server
     * data and cached UserState data, so each row's visibility is set explicitly in every branch
     * instead of relying on the layout default.
     */
    private void drawUserDetails(UserDetails userDetails) {
        if (userDetails != null) {

            String pic = userDetails.img;
            if (userDetails.user_rank != null) {
                String rank_icon = userDetails.user_rank.rank_icon;
                // When rank_icon is absent or rejected by allPresent, nothing is loaded and the
                // rank image keeps whatever it showed before.
                if (UrlStringUtils.allPresent(rank_icon)) {
                    ImageLoader.displayUrl(rank_icon, iv_user_rank);
                }
            }

            loadAvatar(pic);
            // Nickname and phone are written to AppPrefs before updateBindTelPopup runs, because
            // that method reads the phone back from AppPrefs.
            AppPrefs.setUserNickname(userDetails.name);
            AppPrefs.setUserPhone(userDetails.phone);
            updateBindTelPopup();
            mUserNickname.setText(userDetails.name);
            // Role 1 labels the id line with the student number, role 2 with the school card id,
            // and any other role shows the student number under a plain "ID:" label.
            if (userDetails.role == 1) {
                mUserUid.setText("学号:" + userDetails.school_student_num);
            } else if (userDetails.role == 2) {
                mUserUid.setText("工号:" + userDetails.school_card_id);
            } else {
                mUserUid.setText("ID:" + userDetails.school_student_num);
            }

            // For example a run_record_num of 12 produces the text "12次运动".
            tvRecordCount.setText((userDetails.run_record_num + "次运动"));

            if (userDetails.task_count > 0) {
                mUserJudgeGame.setVisibility(View.GONE);
            } else {
                mUserJudgeGame.setVisibility(View.GONE);
            }
            // teacherAuthority holds permission codes, and code 1 shows the teacher manager row.
            // When SignRegionPicker.isEmpty reports the list empty, the teacher manager, sports
            // test and lesson manager rows are all hidden.
            ArrayList<Integer> teacherAuthority = userDetails.teacherAuthority;
            if (!SignRegionPicker.isEmpty(teacherAuthority)) {
                if (teacherAuthority.contains(1)) {
                    rlTeacherManager.setVisibility(View.VISIBLE);
                } else {
                    rlTeacherManager.setVisibility(View.GONE);
                }
                if (teacherAuthority.contains(2)) {
                    rl_sports_test.setVisibility(View.GONE);
                } else {
                    rl_sports_test.setVisibility(View.GONE);
                }
                if (teacherAuthority.contains(3)) {
                    rl_lesson_manager.setVisibility(View.GONE);
                } else {
                    rl_lesson_manager.setVisibility(View.GONE);
                }
            } else {
                rlTeacherManager.setVisibility(View.GONE);
                rl_sports_test.setVisibility(View.GONE);
                rl_lesson_manager.setVisibility(View.GONE);
            }

            // A pointManage of exactly 1 shows the row that opens SchoolRunZoneListActivity; any
            // other value hides it.
            if (userDetails.pointManage == 1) {
                rl_test.setVisibility(View.VISIBLE);
            } else {
                rl_test.setVisibility(View.GONE);
            }

            // Both class-setting rows appear only for role 1 with student_status 2. For example
            // role 1 with status 1, or role 2 with status 2, hides both rows.
            if (userDetails.student_status == 2 && userDetails.role == 1) {
                rlAdminnistrationClass.setVisibility(View.VISIBLE);
                rlSportsClass.setVisibility(View.VISIBLE);
            } else {
                rlAdminnistrationClass.setVisibility(View.GONE);
                rlSportsClass.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessBindTel success) {
        updateBindTelPopup();
    }

    /**
     * The bind-phone prompt shows only while no phone is stored and the login platform is 2 or 3,
     * which fill the message template with "QQ" or "微信". Any other platform, or a stored phone,
     * hides it.
     */
    private void updateBindTelPopup() {
        if (TextUtils.isEmpty(AppPrefs.getUserPhone())) {
            switch (AppPrefs.getPlatform()) {
                case 2:
                    rlPopup.setVisibility(View.VISIBLE);
                    tvPlatformTelInfo.setText(String.format(getString(R.string.platform_info_unbind_tel), "QQ"));
                    break;
                case 3:
                    rlPopup.setVisibility(View.VISIBLE);
                    tvPlatformTelInfo.setText(String.format(getString(R.string.platform_info_unbind_tel), "微信"));
                    break;
                default:
                    rlPopup.setVisibility(View.GONE);
                    break;
            }
        } else {
            rlPopup.setVisibility(View.GONE);
        }
    }

    private void loadAvatar(String url) {
        ImageLoader.displayAvatar(url, mUserAvatar);
        AppPrefs.setUserAvatarUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdentifyResultNotification event) {
        refreshIdentifyInfo();
    }

    /**
     * Deletes the UserDetails stored through GreenDaoManager before reloading, so that a stale
     * record is not read back. Unlike loadData, this does not rebuild a null presenter; it simply
     * skips the reload.
     */
    private void refreshIdentifyInfo() {
        GreenDaoManager.getInstance().deleteUserDetails();
        if (presenter != null) presenter.loadUserDetails();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessSubmitIdentifyInfo event) {
        UserDetails user = UserState.getInstance().getUserDetails();
        if (user != null) {
            user.student_status = event.student_status;
            drawUserDetails(user);
        } else {
            refreshIdentifyInfo();
        }
    }

    @OnClick({R.id.default_tool_bar_imageView_right, R.id.user_nickname, R.id.rl_score_store, R.id.rl_my_rank,
            R.id.rl_run_record,
            R.id.rl_my_qrcode, R.id.rl_popup, R.id.user_message_layout, R.id.rl_help_and_feed_back,
            R.id.rl_lesson_manager, R.id.ll_uid_exp,
            R.id.modify_user_info_administration_class_button,
            R.id.modify_user_info_my_level,
            R.id.modify_user_info_sports_class_button, R.id.user_judge_game, R.id.teacher_manager,
            R.id.rl_sports_test,
            R.id.rl_test, R.id.iv_user_rank,
            R.id.rl_red_wallet})
    public void onClick(View view) {
        // ButterKnife sends clicks on every id listed in the annotation here, so a case is
        // reachable only if its id also appears in that list. Most cases log an Analytics event
        // and start an activity with mainActivity as the context.
        switch (view.getId()) {
            case R.id.rl_red_wallet:
                String appealUrl = "https://www.app.example/index.php/user/appeal.html";
                // The URL is signed before opening, and both the signed and the plain URL are
                // passed to openWebViewWithShare; the help and feedback and lesson cases follow
                // the same pattern.
                String signAppealUrl = UrlStringUtils.signUrl(appealUrl);
                ActivityNavigator.openWebViewWithShare(mainActivity, "在线申诉", signAppealUrl, appealUrl, false);
                break;
            case R.id.iv_user_rank:
                // The rank icon and the my-level row both open RunLevelActivity.
                Intent intentLevel = new Intent(mainActivity, RunLevelActivity.class);
                startActivity(intentLevel);
                break;
            case R.id.modify_user_info_my_level:
                startActivity(new Intent(mainActivity, RunLevelActivity.class));
                break;
            case R.id.rl_help_and_feed_back://意见反馈
                String helpUrl = "https://test.app.example/admin/index.php/Feedback/index/";
                String signHelpUrl = UrlStringUtils.signUrl(helpUrl);
                ActivityNavigator.openWebViewWithShare(mainActivity, "意见反馈", signHelpUrl, helpUrl, false);
                break;
            case R.id.modify_user_info_sports_class_button:
                Analytics.onEvent("Android_Mine_Set_Sports_Class");
                Intent intentSportsClass = new Intent(mainActivity, StudentClassActivity.class);
                // The two class rows differ only in student_class_type: the sports-class row
                // passes 1 and the administration-class row below passes 2.
                intentSportsClass.putExtra("student_class_type", 1);
                startActivity(intentSportsClass);
                break;
            case R.id.modify_user_info_administration_class_button:
                Analytics.onEvent("Android_Mine_Set_Common_Class");
                Intent intentClass = new Intent(mainActivity, StudentClassActivity.class);
                intentClass.putExtra("student_class_type", 2);
                startActivity(intentClass);
                break;
            case R.id.rl_run_record://跑步记录
                Analytics.onEvent("Android_Mine_Record");
                startActivity(new Intent(mainActivity, DirectionRunRecordActivity.class));
                break;
            case R.id.rl_score_store:
                // This case opens HelpAndFeedBackActivity under the "Android_Mine_HelpFeedBack"
                // event name, even though its view id is rl_score_store.
                Analytics.onEvent("Android_Mine_HelpFeedBack");
                startActivity(new Intent(mainActivity, HelpAndFeedBackActivity.class));
                break;
            case R.id.default_tool_bar_imageView_right:
                Analytics.onEvent("Android_Mine_Setting");
                startActivity(new Intent(mainActivity, SettingActivity.class));
                break;
            case R.id.rl_my_qrcode://个人二维码
                Analytics.onEvent("Android_Mine_QrCode");
                startActivity(new Intent(mainActivity, MyQRCodeActivity.class));
                break;
            // Nickname, id line and message layout all open the user center for the stored user
            // id; of these, only the message layout logs an Analytics event.
            case R.id.user_nickname:
            case R.id.ll_uid_exp:
                ActivityNavigator.openUserCenter(mainActivity, AppPrefs.getUserId());
                break;
            case R.id.user_message_layout://查看个人中心
                Analytics.onEvent("Android_Mine_Avatar");
                ActivityNavigator.openUserCenter(mainActivity, AppPrefs.getUserId());
                break;
            case R.id.rl_my_rank:
                Analytics.onEvent("Android_Mine_Rank");
                ActivityNavigator.openRunRanks(mainActivity);
                break;
            case R.id.rl_popup:
                Analytics.onEvent("bind_tel_tips");
                Intent intent = new Intent(mainActivity, BindTelActivity.class);
                // bind_tel_entrance 2 marks this prompt as the entry point, and the activity is
                // started for a result with request code 189.
                intent.putExtra("bind_tel_entrance", 2);
                startActivityForResult(intent, 189);
                break;
            case R.id.teacher_manager:
                Intent schoolIntent = new Intent(mainActivity, SchoolPlatformActivity.class);
                startActivity(schoolIntent);
                break;

            case R.id.rl_sports_test://老师体测任务
                Intent taskIntent = new Intent(mainActivity, TeacherSportsTaskActivity.class);
                startActivity(taskIntent);
                break;
            case R.id.rl_test:
                Intent zoneIntent = new Intent(mainActivity, SchoolRunZoneListActivity.class);
                startActivity(zoneIntent);
                break;
            case R.id.rl_lesson_manager://老师课程安排
                String lessonUrl = ApiUrls.LESSON_URL;
                String signLessonUrl = UrlStringUtils.signUrl(lessonUrl);
                // Uses getActivity() instead of mainActivity. Both refer to the same host once the
                // fragment is attached.
                ActivityNavigator.openWebViewWithShare(getActivity(), getString(R.string.my_lesson), signLessonUrl, lessonUrl, false);
                break;
            case R.id.user_judge_game:
                Intent intent1 = new Intent(mainActivity, UserJudgeGameActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep delivering
        // events to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showUserDetails(UserDetails info) {
        LogUtils.log("successLoadUserInfo");
        if (info != null) {
            // The student number and card id are saved only when allPresent accepts them, so an
            // empty value from the server does not overwrite the stored one.
            if (UrlStringUtils.allPresent(info.school_student_num))
                AppPrefs.setUserNum(info.school_student_num);
            if (UrlStringUtils.allPresent(info.school_card_id))
                AppPrefs.setCardId(info.school_card_id);
            showContent();
            info.uid = AppPrefs.getUserId();
            drawUserDetails(info);

            UserState.getInstance().setUserDetails(info);

            // Link info is stored only when the lingqi_map block is present; without it,
            // UserLocalStore is not called at all.
            if (info.lingqi_map != null) {
                UserLocalStore.setLqInfo(info.lingqi_map.lq_url, info.lingqi_map.vice_url, info.lingqi_map.lq_code);
            }
        } else {
            onLoadFailed();
        }
    }

    public void onLoadFailed() {
        // The failure state is shown only while shouldShowFailed is set, which onCreate and
        // startLoading do.
        if (shouldShowFailed) showFailed();
    }

    @Override
    public void failLoad(String error) {
        // Both failLoad overloads run the base handling first, log the error and then share
        // onLoadFailed.
        super.failLoad(error);
        LogUtils.log("请求失败：" + error);
        onLoadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        // Returns the field created at construction, so the base class and this fragment work with
        // a single presenter instance.
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        // result.info is read without a check, so a null Result throws here.
        LogUtils.log("请求失败:" + result.info);
        onLoadFailed();
    }
}
