/*
 * Shows one sports test task and routes the teacher into the right step of testing it. The task
 * passed in from the list page supplies the title, the id to request and the status, while the
 * presenter's reply supplies the counts and descriptive fields. On each successful load the
 * activity reads the locally stored students and grade records for the task id and picks a test
 * state from them. It then fills the page, with the bottom button's look set by the task status.
 * Test events on the event bus reload the page or close it, and a finished task with records not
 * yet uploaded brings up a dialog.
 */
package com.melvovan.special.activities.teachersportstaskdetail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.NextTest;
import com.melvovan.special.entity.eventbus.QuitCurrentTest;
import com.melvovan.special.entity.eventbus.SuccessUploadSportsGrade;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.entity.response.GradeInfo;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeacherSportsTask;
import com.melvovan.special.entity.response.TeacherSportsTaskDetail;
import com.melvovan.special.entity.upload.UploadGradeTask;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.SpannableStringUtils;
import com.melvovan.special.widget.dialog.EnsureOrCancelDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 体育老师任务详情
 */

public class TeacherSportsTaskDetailActivity extends LoadActivity implements TeacherSportsTaskDetailContract.TeacherSportsTaskDetailView {

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_finish_number)
    TextView tvFinishNumber;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.tv_test_item)
    TextView tvTestItem;
    @BindView(R.id.tv_test_time)
    TextView tvTestTime;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_test_location)
    TextView tvTestLocation;
    @BindView(R.id.tv_other_state)
    TextView tvOtherState;
    @BindView(R.id.tv_start_test)
    TextView tvStartTest;

    private TeacherSportsTaskDetailPresenter presenter = new TeacherSportsTaskDetailPresenter(this);

    private TeacherSportsTask task;//从上一个页面跳转过来的任务
    private TeacherSportsTaskDetail taskDetail;//从服务器获取的任务

    /**
     * Students read from local storage for the chosen state; null until a load first finds some,
     * and cleared rather than replaced on later loads.
     */
    private ArrayList<SportsTaskStudent> students;
    /**
     * Grade records for the task, filled only when a state other than stateNone is chosen and some
     * records exist.
     */
    private ArrayList<GradeInfo> grades;
    /**
     * Taken from the server's detail, not from the passed-in task; it keys every local query and
     * the record page, and stays 0 until the first detail arrives.
     */
    private int taskId;
    private EnsureOrCancelDialog unfinishedDialog;
    /**
     * Number of unuploaded records found at the last check of a finished task.
     */
    private int unfinishedCount;
    /**
     * The count that the current dialog's title was built with.
     */
    private int unfinishedDialogCount;

    /**
     * These values serve both as query keys for locally stored students and as the cases in
     * startTest.
     */
    private final int stateAll = 1;
    private final int stateSecond = 2;
    private final int stateThird = 3;
    private final int stateNone = 4;
    /**
     * Starts at stateNone's value until local records are read.
     */
    private int currentState = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_teacher_sports_task_detail);
        EventBus.getDefault().register(this);
        // initViews must run before initToolbar and loadDetail, because both read the task that it
        // takes from the intent.
        initViews();
        initToolbar();
        loadDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuitCurrentTest quitCurrentTest) {
        // Quitting the current test closes this page.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NextTest nextTest) {
        // Moving to the next test reloads the detail and local records, so the state and button
        // follow the new data; a successful grade upload below does the same.
        loadDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessUploadSportsGrade successUploadSportsGrade) {
        loadDetail();
    }

    private void initViews() {
        // Read with the same "sports_task" key the list page writes; without it task stays null
        // and nothing is requested.
        task = getIntent().getParcelableExtra("sports_task");
    }

    private void loadDetail() {
        // With no task from the intent no request is made, and the page keeps its initial state.
        if (task != null) {
            // A new presenter is made for every load.
            presenter = new TeacherSportsTaskDetailPresenter(this);
            loading();
            presenter.loadSportTaskDetail(task.id);
        }
    }

    private void initToolbar() {
        rightText.setVisibility(View.VISIBLE);
        // Caps the title width at 200 dp converted to pixels.
        titleText.setMaxWidth(DisplayUtils2.dpToPx(200));
        rightText.setText(getString(R.string.test_record));
        // Without a task the title is left unset.
        if (task != null) {
            titleText.setText(task.name);
        }
    }

    @OnClick({R.id.default_tool_bar_text_right,R.id.tv_start_test})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_right:
                openGradeRecord();
                break;
            case R.id.tv_start_test:
                // Passes the fields as they stand after the last load; before any load succeeds
                // the state is stateNone and the student list page opens.
                startTest(currentState,students,grades);
                break;
        }

    }

    /**
     * 打开体测记录页面
     */
    private void openGradeRecord() {
        // Uses taskId, so before the first detail arrives the page is opened with 0.
        ActivityNavigator.openPhysicalTestRecord(this, taskId);
    }

    /**
     * 读取本地保存的体测数据，确定当前的测试状态
     */
    private void loadLocalRecords() {
        // Clearing first keeps repeated loads from piling duplicates into the same lists.
        if (students != null) {
            students.clear();
        }
        if (grades != null) {
            grades.clear();
        }
        // The three student groups and the grade records are all read for the same taskId before
        // any branch is chosen.
        List<SportsTaskStudent> noneStudent = GreenDaoManager.getInstance().querySportsTaskStudents(taskId, stateNone);
        List<SportsTaskStudent> thirdStudent = GreenDaoManager.getInstance().querySportsTaskStudents(taskId, stateThird);
        List<SportsTaskStudent> secondStudent = GreenDaoManager.getInstance().querySportsTaskStudents(taskId, stateSecond);
        List<GradeInfo> gradeInfos = GreenDaoManager.getInstance().queryGradeInfos(taskId);
        // Priority is stateNone, then stateThird, then stateSecond. If any students are left at
        // stateNone, all groups are merged and stateAll is chosen. For example, 2 students at
        // stateNone, 1 at stateSecond and none at stateThird give a list of 3 with the stateNone
        // ones first, and startTest then opens the link-grade page.
        if (!SignRegionPicker.isEmpty(noneStudent)) {
            if (students == null) {
                students = new ArrayList<>();
            }
            students.addAll(noneStudent);
            if (!SignRegionPicker.isEmpty(secondStudent)) {
                students.addAll(secondStudent);
            }
            if (!SignRegionPicker.isEmpty(thirdStudent)) {
                students.addAll(thirdStudent);
            }
            if (!SignRegionPicker.isEmpty(gradeInfos)) {
                if (grades == null) {
                    grades = new ArrayList<>();
                }
                grades.addAll(gradeInfos);
            }
            currentState = stateAll;
        } else if (!SignRegionPicker.isEmpty(thirdStudent)) {
            if (students == null) {
                students = new ArrayList<>();
            }
            students.addAll(thirdStudent);
            if (!SignRegionPicker.isEmpty(gradeInfos)) {
                if (grades == null) {
                    grades = new ArrayList<>();
                }
                grades.addAll(gradeInfos);
            }
            currentState = stateThird;
        } else if (!SignRegionPicker.isEmpty(secondStudent)) {
            if (students == null) {
                students = new ArrayList<>();
            }
            students.addAll(secondStudent);
            if (!SignRegionPicker.isEmpty(gradeInfos)) {
                if (grades == null) {
                    grades = new ArrayList<>();
                }
                grades.addAll(gradeInfos);
            }
            currentState = stateSecond;
        } else {
            currentState = stateNone;
        }
    }

    private void startTest(int currentState ,ArrayList<SportsTaskStudent> students,ArrayList<GradeInfo> grades) {
        // Each state opens a different page; only stateSecond leaves out the grades and only
        // stateNone leaves out the student list.
        switch (currentState) {
            case stateAll:
                ActivityNavigator.openLinkGrade(this, grades, students, taskId);
                break;
            case stateSecond:
                ActivityNavigator.openStopWatch(this, students, taskId);
                break;
            case stateThird:
                ActivityNavigator.openPhysicalTestGrade(this, grades, students, taskId);
                break;
            case stateNone:
                ActivityNavigator.openSportsTaskStudentList(this, taskId);
                break;
        }
    }

    @Override
    public void successLoadSportTaskDetail(TeacherSportsTaskDetail detail) {
        // Order matters: taskId must be set before loadLocalRecords queries with it, and the state
        // that query sets is what showDetail reads for the button.
        loadSuccess();
        taskDetail = detail;
        taskId = taskDetail.id;
        loadLocalRecords();
        showDetail();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        loadFailed();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        loadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void showDetail() {
        // Needs both objects, because the bottom button is driven by task.status from the list
        // page and not by the server detail.
        if (taskDetail != null && task != null) {
            //已预约
            tvOrderNumber.setText(new SpannableStringUtils.SpannableBuilder()
                    .append("已预约：")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black333))
                    .append(taskDetail.enrollNum + "人")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black666))
                    .create());

            //总名额
            tvTotalNumber.setText(new SpannableStringUtils.SpannableBuilder()
                    .append("总名额：")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black333))
                    .append(taskDetail.totalNum + "人")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black666))
                    .create());

            //已完成
            tvFinishNumber.setText(new SpannableStringUtils.SpannableBuilder()
                    .append("已完成：")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black333))
                    .append(taskDetail.testNum + "人")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black666))
                    .create());

            //测试项目
            tvTestItem.setText(new SpannableStringUtils.SpannableBuilder()
                    .append("测试项目：")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black333))
                    .append(taskDetail.name)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black666))
                    .create());

            //测试时间
            tvTestTime.setText(new SpannableStringUtils.SpannableBuilder()
                    .append("测试时间：")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black333))
                    .append(taskDetail.date)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black666))
                    .create());

            //指导老师
            tvTeacher.setText(new SpannableStringUtils.SpannableBuilder()
                    .append("指导老师：")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black333))
                    .append(taskDetail.teacher_name)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black666))
                    .create());

            //测试地点
            tvTestLocation.setText(new SpannableStringUtils.SpannableBuilder()
                    .append("测试地点：")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black333))
                    .append(taskDetail.location)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black666))
                    .create());

            //其他说明
            tvOtherState.setText(new SpannableStringUtils.SpannableBuilder()
                    .append("其他说明：")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black333))
                    .append(taskDetail.description)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black666))
                    .create());

            //底部按钮
            switch (task.status) {
                // Status 1 changes the button only when local records exist, turning it into the
                // green continue button; otherwise it keeps its layout default.
                case 1:
                    if (currentState != stateNone) {
                        tvStartTest.setText(getString(R.string.continue_test));//继续测试
                        tvStartTest.setBackgroundResource(R.drawable.selector_textview_full_corner_green);
                    }
                    break;
                // Status 3 disables the button and shows the stopped-order text.
                case 3:
                    tvStartTest.setEnabled(false);
                    tvStartTest.setText(getString(R.string.order_have_stop));
                    break;
                // Status 4 always shows the continue button, whatever the local state.
                case 4:
                    tvStartTest.setText(getString(R.string.continue_test));//继续测试
                    tvStartTest.setBackgroundResource(R.drawable.selector_textview_full_corner_green);
                    break;
                // Status 5 disables the button and looks for records still waiting to upload;
                // statuses not listed here leave the button as it was.
                case 5://已完成
                    tvStartTest.setEnabled(false);
                    tvStartTest.setText(getString(R.string.test_finished));
                    checkUnuploadedRecords();//查看是否存在未上传的测试记录
                    break;

            }
        }
    }

    /**
     * 审查是否存在未上传的体测记录
     */
    private void checkUnuploadedRecords() {
        // Stored in a field so showUnfinishedDialog can compare it with the count the dialog was
        // built with.
        unfinishedCount = countUnuploaded();
        // Zero means nothing is waiting to upload, so no dialog is shown.
        if (unfinishedCount > 0) {
            showUnfinishedDialog();
        }
    }

    /**
     * 显示未完成弹窗
     */
    private void showUnfinishedDialog() {
        // The dialog is built again whenever the count differs from the one in its title.
        if (unfinishedDialog == null || unfinishedDialogCount != unfinishedCount) {
            // The title formats the count into the local_sports_test_exist string.
            unfinishedDialog = new EnsureOrCancelDialog.EnsureOrCancelDialogBuilder(this)
                    .setTitle(String.format(getString(R.string.local_sports_test_exist), unfinishedCount))
                    .setTipsGravity(Gravity.CENTER)
                    .setListener(new EnsureOrCancelDialog.EnsureOrCancelListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onEnsure() {
                            // Confirming opens this task's test record page, the same page the
                            // toolbar's right text opens.
                            openGradeRecord();
                        }
                    }).build();
            // Recording the count lets a later call reuse this dialog; for example, a dialog built
            // for 3 is shown again as is if the next check finds 3, while finding 2 builds a new
            // one.
            unfinishedDialogCount = unfinishedCount;
        }
        // Shown on every call, which means after each load of a finished task that still has
        // records to upload.
        unfinishedDialog.show();
    }

    /**
     * 统计本地未上传的测试记录数量
     */
    private int countUnuploaded() {
        // Counts the upload tasks stored locally for this task id; an empty query gives 0.
        List<UploadGradeTask> uploadGradeTasks = GreenDaoManager.getInstance().queryUploadGradeTasks(taskId);
        return SignRegionPicker.isEmpty(uploadGradeTasks)?0:uploadGradeTasks.size();
    }

    @Override
    public void reLoad() {
        // A reload after a failure repeats the detail request.
        super.reLoad();
        loadDetail();
    }
}
