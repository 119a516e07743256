/*
 * Shows the detail screen of a managed online course and routes its shortcut tiles by role.
 * onCreate reads the course id, name and role type from the intent, and finishes the activity when
 * the id is empty. Otherwise it labels the tiles for the role and asks the CoursePresenter for the
 * detail. Results arrive through the CourseView callbacks: successGetCourseDetail stores and
 * displays the detail, and failGetCourseDetail marks the load failed. Every click target except
 * back, and the teaching-plan tile for roles other than 2, does nothing until bindCourseDetail has
 * stored courseDetail.
 */
package com.melvovan.special.activities.onlinecourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.activities.ask_for.AskForLeaveActivity;
import com.melvovan.special.activities.ask_for_management.AskForManagementActivity;
import com.melvovan.special.activities.course_memberlist.CourseMemberListActivity;
import com.melvovan.special.activities.letter.LetterActivity;
import com.melvovan.special.activities.signup_list.SignUpListActivity;
import com.melvovan.special.activities.signup_record.SignUpRecordListActivity;
import com.melvovan.special.activities.teaching_plan.TeachingPlanActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.OnlineCourseDetail;
import com.melvovan.special.entity.response.ChooseResult;
import com.melvovan.special.entity.response.OptionType;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.fragments.feed.FeedHomeActivity;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.widget.dialog.BottomOptionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理页面-- 在线课程详情
 */
public class OnlineManageCourseDetailActivity extends LoadActivity implements OnlineCourseContract.CourseView {


    @BindView(R.id.tv_course_teacher_name)
    TextView mTvCourseTeacherName;
    @BindView(R.id.tv_course_available_num)
    TextView mTvCourseAvailableNum;
    @BindView(R.id.tv_course_time)
    TextView mTvCourseTime;
    @BindView(R.id.tv_course_location)
    TextView mTvCourseLocation;
    @BindView(R.id.tv_student_list)
    TextView mTvStudentList;
    @BindView(R.id.tv_course_sign_up)
    TextView mTvCourseSignUp;
    @BindView(R.id.tv_sign_up_record_list)
    TextView mTvSignUpRecordList;
    @BindView(R.id.ll_detail_teacher)
    LinearLayout mRlDetailTeacher;
    @BindView(R.id.root_scrollView)
    ScrollView mRootScrollView;
    /**
     * Stays null until bindCourseDetail receives a non-null detail. onViewClicked checks it to
     * decide whether most tiles react.
     */
    private OnlineCourseDetail courseDetail;
    /**
     * Is 0 when the intent has no extras, and -1 when extras exist but lack role_type. Only 1 and
     * 2 get their own tile labels in initViews. Any other value keeps the layout's labels and
     * takes the else branches in onViewClicked.
     */
    private int roleType;

    /**
     * Created here with this activity as its view. createPresenter hands this same instance to the
     * base class.
     */
    private CoursePresenter presenter = new CoursePresenter(this);
    /**
     * Stays empty when the intent has no extras. The hasEmptyValue check in onCreate then finishes
     * the screen before any request is made.
     */
    private String courseId = "";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_teaching_plan)
    TextView tvTeachingPlan;
    @BindView(R.id.tv_ask_for)
    TextView tvAskFor;
    @BindView(R.id.tv_course_communicate)
    TextView tvCourseCommunicate;
    @BindView(R.id.tv_course_letter)
    TextView tvCourseLetter;
    private String courseName;
    /**
     * Built on the first communicate click that finds several class teachers, then reused.
     * onBackPressed and onDestroy dismiss it if it is showing.
     */
    private BottomOptionDialog teacherDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system title bar is hidden. The layout's own tv_title and iv_back serve as the
        // header.
        setCustomView(R.layout.activity_online_choose_course_detail);
        getTitleBarManager().hideAll();
        Intent intent = getIntent();
        // The extras are read only when a bundle is present. A missing course_id key still yields
        // null, which the next check must catch.
        if (intent.getExtras() != null) {
            courseId = intent.getStringExtra("course_id");
            courseName = intent.getStringExtra("course_name");
            roleType = intent.getIntExtra("role_type", -1);
        }
        // Runs before initViews and the load, so an empty id never reaches the presenter. The
        // return stops onCreate right after finish().
        if (UrlStringUtils.hasEmptyValue(new String[]{courseId})) {
            finish();
            return;
        }
        initViews();
        // Called after initViews, so the role labels are in place before the detail arrives.
        loadCourseDetail();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void reLoad() {
        // Retries with the same roleType and courseId that onCreate read. No state is reset here,
        // so a previously stored courseDetail stays until a new one is bound.
        super.reLoad();
        loadCourseDetail();
    }

    private void initViews() {
        // Keeps a long course name on one line. When the name is absent, the fixed fallback title
        // is shown.
        tvTitle.setMaxLines(1);
        if (UrlStringUtils.allPresent(courseName))
            tvTitle.setText(courseName);
        else {
            tvTitle.setText("课程详情");
        }
        // Role 1 relabels the tiles so their text matches the routing in onViewClicked. For
        // example, tvTeachingPlan reads 请假申请 and opens AskForLeaveActivity, and
        // tvCourseCommunicate reads 私信 and opens a private letter to a class teacher.
        if (roleType == 1) {
            mTvStudentList.setText("成员列表");
            ViewHelper.setTopDrawable(context, mTvSignUpRecordList, R.drawable.qdjl_student, 10);
            ViewHelper.setTopDrawable(context, tvTeachingPlan, R.drawable.qjsq_student, 10);
            ViewHelper.setTopDrawable(context, tvAskFor, R.drawable.ssjl, 10);
            mTvSignUpRecordList.setText("签到记录");
            tvTeachingPlan.setText("请假申请");
            tvAskFor.setText("师生交流");
            tvCourseCommunicate.setText("私信");
            ViewHelper.setTopDrawable(context, tvCourseCommunicate, R.drawable.ssjl_sx, 10);
        } else if (roleType == 2) {
            mTvStudentList.setText("学生信息");
            ViewHelper.setTopDrawable(context, mTvSignUpRecordList, R.drawable.xylp, 10);
            ViewHelper.setTopDrawable(context, tvTeachingPlan, R.drawable.wdja, 10);
            ViewHelper.setTopDrawable(context, tvAskFor, R.drawable.qjsp, 10);
            tvAskFor.setText("请假审批");
            tvTeachingPlan.setText("我的教案");
            tvCourseCommunicate.setText("师生交流");
            ViewHelper.setTopDrawable(context, tvCourseCommunicate, R.drawable.ssjl, 10);
            mTvSignUpRecordList.setText("校园乐跑");
        }
    }

    private void loadCourseDetail() {
        // The field initializer already sets presenter, so this branch matters only if the field
        // has been set to null elsewhere.
        if (presenter == null) {
            presenter = new CoursePresenter(this);
        }
        presenter.loadCourseDetail(roleType, courseId);
    }

    @OnClick({R.id.iv_back, R.id.tv_student_list, R.id.tv_course_sign_up, R.id.tv_sign_up_record_list, R.id.tv_teaching_plan, R.id.tv_ask_for, R.id.tv_course_communicate})
    public void onViewClicked(View view) {
        // Each case forwards courseId and roleType to the opened screen. Only the record-list case
        // with a role other than 1 opens a web page instead.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Role 2 opens the teaching plan only once the detail has loaded. Every other role
            // opens the leave request immediately, without checking courseDetail.
            case R.id.tv_teaching_plan:
                if (roleType == 2) {
                    if (courseDetail != null) {
                        Intent skipIntent = new Intent(context, TeachingPlanActivity.class);
                        skipIntent.putExtra("course_id", courseId);
                        skipIntent.putExtra("role_type", roleType);
                        startActivity(skipIntent);
                    }
                } else {
                    Intent intent = new Intent(context, AskForLeaveActivity.class);
                    intent.putExtra("course_id", courseId);
                    intent.putExtra("role_type", roleType);
                    startActivity(intent);
                }
                break;
            // Role 2 goes to leave management and every other role to FeedHomeActivity. Both wait
            // for the detail.
            case R.id.tv_ask_for:
                if (courseDetail != null) {
                    if (roleType == 2) {
                        Intent intent = new Intent(context, AskForManagementActivity.class);
                        intent.putExtra("course_id", courseId);
                        intent.putExtra("role_type", roleType);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, FeedHomeActivity.class);
                        intent.putExtra("course_id", courseId);
                        intent.putExtra("role_type", roleType);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_course_communicate:
                if (this.courseDetail != null) {
                    // Role 1 writes to a class teacher. One teacher opens LetterActivity directly,
                    // several show the picker, and an empty list does nothing. Other roles go to
                    // FeedHomeActivity instead.
                    if (roleType == 1) {
                        ArrayList<OnlineCourseDetail.TeacherInfo> class_teacher = courseDetail.class_teacher;
                        if (!SignRegionPicker.isEmpty(class_teacher)) {
                            if (class_teacher.size() == 1) {
                                Intent intent = new Intent(OnlineManageCourseDetailActivity.this, LetterActivity.class);
                                OnlineCourseDetail.TeacherInfo admin_info = class_teacher.get(0);
                                intent.putExtra("nick_name", admin_info.admin_name);
                                // uid arrives as a String and is parsed to a long. A null or
                                // non-numeric uid opens nothing, as in showTeacherOptions.
                                try {
                                    intent.putExtra("visit_uid", Long.valueOf(admin_info.uid).longValue());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                startActivity(intent);
                            } else {
                                showTeacherOptions(class_teacher);
                            }
                        }
                    } else {
                        Intent intent = new Intent(context, FeedHomeActivity.class);
                        intent.putExtra("course_id", courseId);
                        intent.putExtra("role_type", roleType);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_course_sign_up:
                if (courseDetail != null) {
                    // Both branches open the same SignUpListActivity with the same extras. The
                    // role is passed through for the target screen to use.
                    if (roleType == 1) {
                        Intent intent = new Intent(context, SignUpListActivity.class);
                        intent.putExtra("course_id", courseId);
                        intent.putExtra("role_type", roleType);
                        startActivity(intent);
                    } else {
                        if (courseDetail != null) {
                            Intent intent = new Intent(context, SignUpListActivity.class);
                            intent.putExtra("course_id", courseId);
                            intent.putExtra("role_type", roleType);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.tv_sign_up_record_list:
                if (courseDetail != null) {
                    // Role 1 opens the sign-in record list. Other roles open a web page built from
                    // the loaded detail.
                    if (roleType == 1) {
                        Intent intent = new Intent(context, SignUpRecordListActivity.class);
                        intent.putExtra("course_id", courseId);
                        intent.putExtra("role_type", roleType);
                        startActivity(intent);
                    } else {
                        if (courseDetail != null) {
                            String term_id = courseDetail.term_id;
                            String school_id = courseDetail.school_id;
                            String course = courseId;
                            // The path is a sequence of key/value segments. For example, term_id
                            // "T1", school_id "S2" and courseId "C3" give RUN_SCORE_URL +
                            // "/termId/T1/schoolId/S2/gym_classId/C3/type/1".
                            StringBuilder sb = new StringBuilder(ApiUrls.RUN_SCORE_URL);
                            sb.append("/").append("termId").append("/").append(term_id)
                                    .append("/").append("schoolId").append("/").append(school_id)
                                    .append("/").append("gym_classId").append("/").append(course)
                                    .append("/").append("type").append("/").append("1");
                            String urlStr = sb.toString();
                            // Both the signed URL and the unsigned string are passed to
                            // openWebViewWithShare.
                            String url = UrlStringUtils.signUrl(urlStr);
                            ActivityNavigator.openWebViewWithShare(context, "乐跑成绩", url, urlStr, false);
                        }
                    }
                }
                break;
            case R.id.tv_student_list:
                if (courseDetail != null) {
                    // Both roles open CourseMemberListActivity with the same extras. Only the
                    // label set in initViews differs.
                    if (roleType == 1) {
                        //成员列表
                        Intent intent = new Intent(context, CourseMemberListActivity.class);
                        intent.putExtra("course_id", courseId);
                        intent.putExtra("role_type", roleType);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, CourseMemberListActivity.class);
                        intent.putExtra("course_id", courseId);
                        intent.putExtra("role_type", roleType);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 显示老师选择
     */
    private void showTeacherOptions(final ArrayList<OnlineCourseDetail.TeacherInfo> class_teacher) {
        // Options and listener are built only once. A later call with a different teacher list
        // reuses the first list, because the listener captured it.
        if (teacherDialog == null) {
            int size = class_teacher.size();
            // The extra slot is for the trailing cancel entry.
            List<OptionType> options = new ArrayList<>(size + 1);
            for (int i = 0; i < size; i++) {
                OnlineCourseDetail.TeacherInfo teacherInfo = class_teacher.get(i);
                // The option carries the teacher's index. Its uid is parsed as a long when picked,
                // and a missing or non-numeric uid opens nothing.
                options.add(new OptionType(i, teacherInfo.admin_name, false));
            }
            // -1 marks cancel and the listener ignores it.
            options.add(new OptionType(-1, "取消", true));
            teacherDialog = new BottomOptionDialog(context, size);
            teacherDialog.setListener(new BottomOptionDialog.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(OptionType optionType) {
                    // type is the teacher's position in class_teacher. For example, picking the
                    // second teacher gives type 1, which reads class_teacher.get(1).uid, and the
                    // visible name becomes nick_name.
                    if (optionType.type != -1) {
                        Intent intent = new Intent(context, LetterActivity.class);
                        intent.putExtra("nick_name", optionType.content);
                        try {
                            intent.putExtra("visit_uid", Long.valueOf(class_teacher.get(optionType.type).uid).longValue());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        startActivity(intent);
                    }
                }
            });
            if (options != null) {
                teacherDialog.setOptions(options);
            }
        }
        // Acts as a toggle: a call while the dialog is showing dismisses it. Otherwise the dialog
        // is shown, unless the activity is already finishing.
        if (teacherDialog != null && teacherDialog.isShowing()) {
            teacherDialog.dismiss();
        } else {
            if (!context.isFinishing()) {
                teacherDialog.show();
            } else {
                teacherDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), so a dialog still showing is closed as the screen goes
        // away.
        if (teacherDialog != null && teacherDialog.isShowing()) {
            teacherDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window does not outlive the destroyed activity.
        if (teacherDialog != null && teacherDialog.isShowing()) {
            teacherDialog.dismiss();
        }
    }

    private void bindCourseDetail(OnlineCourseDetail courseDetail) {
        // A null detail counts as a failed load and leaves courseDetail as it was.
        if (courseDetail == null) {
            loadFailed();
            return;
        }
        // Stored before the views are filled, so the click targets work once binding finishes.
        this.courseDetail = courseDetail;
        // The quota shows as left/total after the label. For example, 3 left of 20 reads
        // 课程名额：3/20, with both parts in the same gray.
        TextStyler.setColoredText(mTvCourseAvailableNum, "#666666", "#666666", "课程名额：", courseDetail.course_quota_left + "/" + courseDetail.course_quota);
        // The course time is shown as sent, with no label. Without it, only the label is shown.
        if (UrlStringUtils.allPresent(courseDetail.course_time)) {
            mTvCourseTime.setText(courseDetail.course_time);
        } else {
            mTvCourseTime.setText("上课时间：");
        }
        if (UrlStringUtils.allPresent(courseDetail.course_address)) {
            TextStyler.setColoredText(mTvCourseLocation, "#666666", "#666666", "上课地点：", courseDetail.course_address);
        } else {
            mTvCourseLocation.setText("上课地点：");
        }
        if (UrlStringUtils.allPresent(courseDetail.teacher_name)) {
            mTvCourseTeacherName.setText(courseDetail.teacher_name);
        } else {
            // Cleared to an empty string, so a teacher name from an earlier bind does not remain.
            mTvCourseTeacherName.setText("");
        }
        // Reached only after every field has been set.
        loadSuccess();
    }

    /**
     * Left empty, as are the cancel, favor, choose and unchoose callbacks below: this screen does
     * nothing with those results.
     */
    @Override
    public void successChoose(ChooseResult result) {

    }

    @Override
    public void successUnChoose(ChooseResult result) {

    }

    @Override
    public void successCancel(Result result) {

    }

    @Override
    public void successFavor(Result result) {

    }

    @Override
    public void successGetCourseDetail(OnlineCourseDetail result) {
        bindCourseDetail(result);
    }

    @Override
    public void failGetCourseDetail(String message) {
        // The toast appears only when a message is present. loadFailed runs in either case.
        if (UrlStringUtils.allPresent(message)) {
            ToastUtils.showTextToast(context, message);
        }
        loadFailed();
    }

    @Override
    public void failCancel(String message) {

    }

    @Override
    public void failFavor(String message) {

    }

    @Override
    public void failChoose(String message) {

    }

    @Override
    public void failUnChoose(String message) {

    }
}
