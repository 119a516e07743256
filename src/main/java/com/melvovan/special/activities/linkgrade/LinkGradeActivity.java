/*
 * Lets the user attach grades to the students of one sports task and upload them. Students and
 * grades arrive in the launching Intent. Every student is set to status 4, and the grades are
 * sorted and numbered; both are persisted through GreenDaoManager. Tapping a row or a search
 * result opens LinkGradeDialog, and the chosen grade's position, time and grade are copied onto
 * the student before the list re-sorts. Upload sends the students that have a result through
 * LinkGradePresenter. Its callback then sets a final status, prunes stored grades with
 * saveLinkResults and finishes. Back is refused until the student list is empty.
 */
package com.melvovan.special.activities.linkgrade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.SportTaskStudentSearchActivity;
import com.melvovan.special.activities.UploadSportsGradeResultActivity;
import com.melvovan.special.adapter.StudentGradeAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.NextTest;
import com.melvovan.special.entity.eventbus.QuitCurrentTest;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.entity.response.GradeInfo;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UploadSportsGrade;
import com.melvovan.special.entity.upload.UploadGradeTask;
import com.melvovan.special.listener.ItemClickListener;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.dialog.EnsureOrCancelDialog;
import com.melvovan.special.widget.dialog.LinkGradeDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swipe.OnSwipeMenuItemClickListener;
import swipe.SwipeMenu;
import swipe.SwipeMenuBridge;
import swipe.SwipeMenuCreator;
import swipe.SwipeMenuItem;
import swipe.SwipeMenuRecyclerView;

public class LinkGradeActivity extends LoadActivity implements LinkGradeContract.View {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mMenuRecyclerView;

    @BindView(R.id.tv_not_test_count)
    TextView tvWaitingForLinkCount;
    @BindView(R.id.tv_stop_current_test)
    TextView tvStopCurrentTest;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_link_grade)
    TextView tvLinkGrade;

    /**
     * Task id from the Intent, -1 when absent. It keys every grade and student query.
     */
    private int sportsTaskId;
    private Context context;
    private StudentGradeAdapter adapter;

    /**
     * Backing list of the adapter. Rows are removed from it directly and it is re-sorted in place,
     * so adapter positions index into this list.
     */
    private ArrayList<SportsTaskStudent> students;
    /**
     * Grades to choose from. It stays null when neither the Intent nor the database supplies any.
     */
    private ArrayList<GradeInfo> grades;
    private LinkGradeDialog linkGradeDialog;
    //更新成绩的学生
    private SportsTaskStudent selectedStudent;
    private LinkGradePresenter presenter = new LinkGradePresenter(this);

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_link_grade);
        hide();
        // Registered here and unregistered in onDestroy, so the QuitCurrentTest and NextTest
        // handlers can close this screen.
        EventBus.getDefault().register(this);
        // initViews must run first because it fills students, which initView hands to the adapter.
        initViews();
        initView();
    }

    /**
     * 已经记录成绩的数量
     */
    private int linkedCount = 0;
    /**
     * Delete confirmation builder, created on first use and then reused with a new title and
     * listener each time.
     */
    private EnsureOrCancelDialog.EnsureOrCancelDialogBuilder deleteDialog;
    /**
     * Rank preselected in the dialog for a student without a result. It starts at 1 and becomes
     * one past the last chosen position.
     */
    private int nextRank = 1;

    //作为退出前判断，是否所有学生都被测试到了
    private boolean allTested = false;

    /**
     * Reads the Intent extras and sets every student to status 4, the status saveLinkResults later
     * queries for. It sorts both lists, persists the students, and falls back to stored grades
     * when the Intent carried none.
     */
    private void initViews() {
        context = this;
        Intent intent = getIntent();
        students = intent.getParcelableArrayListExtra("student_list");
        grades = intent.getParcelableArrayListExtra("grade_list");
        sportsTaskId = intent.getIntExtra("sports_task_id", -1);
        presenter = new LinkGradePresenter(this);

        if (!SignRegionPicker.isEmpty(students)) {
            //更新所有学生的状态
            int size = students.size();
            for (int i = 0; i < size; i++) {
                SportsTaskStudent student = students.get(i);
                student.status = 4;
            }
        }
        updateDividers();
        // sortGrades runs before loadGrades, so grades read from the database keep their stored
        // order and positions.
        sortGrades();
        GreenDaoManager.getInstance().updateSportsTaskStudents(students);
        loadGrades();
        refreshCounts();
    }

    /**
     * Sorts by GradeInfo's natural order and numbers from 1, e.g. three grades get positions 1, 2
     * and 3; these are the ranks the dialog offers. The numbered list then replaces what is
     * stored.
     */
    private void sortGrades() {
        if (!SignRegionPicker.isEmpty(grades)) {
            Collections.sort(grades);
            int size = grades.size();
            for (int i = 0; i < size; i++) {
                GradeInfo gradeInfo = grades.get(i);
                gradeInfo.position = i + 1;
            }
            GreenDaoManager.getInstance().replaceGradeInfos(grades);
        }
    }

    /**
     * Queried only when the Intent carried no grade list. An empty query leaves grades null.
     */
    private void loadGrades() {
        if (grades == null) {
            List<GradeInfo> gradeInfos = GreenDaoManager.getInstance().queryGradeInfos(sportsTaskId);
            if (!SignRegionPicker.isEmpty(gradeInfos)) {
                grades = new ArrayList<>();
                grades.addAll(gradeInfos);
            }
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        // A row tap records selectedStudent before opening the dialog, so applyGrade knows which
        // student to update.
        titleText.setText(getString(R.string.link_grade));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.watch_counter_data));
        divider.setVisibility(View.GONE);
        mMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mMenuRecyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
        adapter = new StudentGradeAdapter(students);
        mMenuRecyclerView.setAdapter(adapter);
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                selectedStudent = students.get(position);
                showLinkDialog(selectedStudent);
            }
        });
    }

    /**
     * Reuses one dialog, refreshing the name, grades and rank values each time. A student with a
     * result reopens at its own rank; otherwise nextRank is used, e.g. after choosing position 4
     * the next unlinked student starts at 5.
     */
    private void showLinkDialog(SportsTaskStudent student) {
        if (student != null) {
            if (linkGradeDialog == null) {
                linkGradeDialog = new LinkGradeDialog(this);
            }
            linkGradeDialog.setStudentName(student.name);
            linkGradeDialog.setGradeList(grades);
            linkGradeDialog.setValueData(buildRankArray());
            if (student.result > 0) {
                linkGradeDialog.setSelectedPosition(student.rank);
            } else {
                linkGradeDialog.setSelectedPosition(nextRank);
            }
            linkGradeDialog.setGradeListener(new LinkGradeDialog.GradeSelectedListener() {
                @Override
                public void onGradeSelected(GradeInfo gradeInfo) {
                    // applyGrade ignores a null choice, and nextRank only moves for a real one.
                    applyGrade(gradeInfo);
                    if (gradeInfo != null) {
                        nextRank = gradeInfo.position + 1;
                    }
                }
            });
            linkGradeDialog.show();
        }
    }

    /**
     * Builds 1..n to match the positions set by sortGrades, e.g. four grades give {1, 2, 3, 4}.
     * Empty or missing grades give an empty array.
     */
    private Integer[] buildRankArray() {
        Integer[] integers;
        if (SignRegionPicker.isEmpty(grades)) {
            integers = new Integer[0];
        } else {
            int size = grades.size();
            integers = new Integer[size];
            for (int i = 0; i < size; i++) {
                integers[i] = i + 1;
            }
        }
        return integers;
    }

    /**
     * Position becomes rank, time becomes result (a result above 0 marks the student linked) and
     * grade becomes gradeTime. The student is persisted before the counts and the list refresh.
     */
    private void applyGrade(GradeInfo gradeInfo) {
        if (gradeInfo != null && selectedStudent != null) {
            selectedStudent.rank = gradeInfo.position;
            selectedStudent.result = gradeInfo.time;
            selectedStudent.gradeTime = gradeInfo.grade;
            GreenDaoManager.getInstance().updateSportsTaskStudent(selectedStudent);
            refreshCounts();
            refreshList();
        }
    }

    /**
     * Counts students whose result is above 0. With 5 students and 3 linked, the pending count
     * shows 2, the button shows 3, and it stays disabled until all 5 are linked. An empty list
     * shows 0 and 0 with the button enabled.
     */
    private void refreshCounts() {
        linkedCount = 0;
        int size = 0;
        if (!SignRegionPicker.isEmpty(students)) {
            size = students.size();
            for (int i = 0; i < size; i++) {
                if (students.get(i).result > 0) {
                    linkedCount++;
                }
            }
        }
        tvWaitingForLinkCount.setText(String.format(getString(R.string.waiting_for_link_grade_student_count), size - linkedCount));
        tvLinkGrade.setText(String.format(getString(R.string.link_grade_with_count), linkedCount));

        //所有学生都关联成绩后才能上传
        if (linkedCount < size) {
            tvLinkGrade.setEnabled(false);
        } else {
            tvLinkGrade.setEnabled(true);
        }
    }

    private void dismissLinkDialog() {
        // The field is nulled only when the dialog was showing, so a later showLinkDialog then
        // builds a fresh one.
        if (linkGradeDialog != null && linkGradeDialog.isShowing()) {
            linkGradeDialog.dismiss();
            linkGradeDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissLinkDialog();
    }

    /**
     * 创建菜单：
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Adds a single right-hand item, so menuPosition 0 in the click listener is always
            // this remove action. Its width is the row-height dimension.
            int height = getResources().getDimensionPixelSize(R.dimen.item_height);
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_delete)
                    .setText("移出")
                    .setTextColor(Color.WHITE)
                    .setWidth(height)
                    .setHeight(-1);
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };

    /**
     * 菜单点击监听。
     */
    private OnSwipeMenuItemClickListener swipeItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuPosition, int direction) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            if (menuPosition == 0) {
                confirmDelete(adapterPosition);
            }
        }
    };

    /**
     * 确定删除
     */
    private void confirmDelete(final int adapterPosition) {
        // The student is read here for the title and read again inside onEnsure with the same
        // captured index.
        final SportsTaskStudent student = students.get(adapterPosition);
        if (deleteDialog == null) {
            deleteDialog = new EnsureOrCancelDialog.EnsureOrCancelDialogBuilder(this);
            deleteDialog.setCancelTextColor(R.color.theme_color);
        }
        deleteDialog.setTipsGravity(Gravity.CENTER);
        deleteDialog.setTitle(String.format(getString(R.string.ensure_to_delete_student), student.name));
        deleteDialog.setListener(new EnsureOrCancelDialog.EnsureOrCancelListener() {
            @Override
            public void onEnsure() {
                // Clearing result, status, rank and gradeTime and persisting them detaches the
                // student from this link before the row leaves the list. notifyItemRemoved
                // animates just that row instead of refreshing the whole list.
                SportsTaskStudent student = students.get(adapterPosition);
                student.result = 0;
                student.status = 0;
                student.rank = 0;
                student.gradeTime = "";
                GreenDaoManager.getInstance().updateSportsTaskStudent(student);
                students.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
                refreshCounts();
                // An emptied list is the only way allTested becomes true, and that is what lets
                // back leave the screen.
                checkEmpty();
            }

            @Override
            public void onCancel() {

            }
        }).build().show();
    }

    private void checkEmpty() {
        if (SignRegionPicker.isEmpty(students)) {
            rlEmpty.setVisibility(View.VISIBLE);
            allTested = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles any returned Intent, whatever the request code. The returned student is matched
        // to a list entry by uid, so the dialog edits the instance the adapter shows. Without a
        // match, selectedStudent is left unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            SportsTaskStudent student = data.<SportsTaskStudent>getParcelableExtra("student");
            if (student != null) {
                int size = students.size();
                for (int i = 0; i < size; i++) {
                    SportsTaskStudent taskStudent = students.get(i);
                    if (student.uid == taskStudent.uid) {
                        selectedStudent = taskStudent;
                        break;
                    }
                }
                showLinkDialog(selectedStudent);
            } else {
                ToastUtils.showTextToast(this, getString(R.string.student_not_found));
            }
        }
    }

    /**
     * Re-sorts after a result changes, so linked and unlinked students regroup and the divider
     * flags are recomputed.
     */
    private void refreshList() {
        updateDividers();
        Collections.sort(students);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * After sorting, a student gets a divider only when it has no result and the next student
     * does, e.g. results [0, 0, 12, 15] flag index 1. The last student never gets one.
     */
    private void updateDividers() {
        if (!SignRegionPicker.isEmpty(students)) {
            Collections.sort(students);
            int size = students.size();
            for (int i = 0; i < size; i++) {
                SportsTaskStudent student = students.get(i);
                if (i != size - 1) {
                    SportsTaskStudent nStudent = students.get(i + 1);
                    student.isShowDivider = student.result <= 0 && nStudent.result > 0;
                } else {
                    student.isShowDivider = false;
                }
            }
        }
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right, R.id.ll_search, R.id.tv_stop_current_test, R.id.tv_link_grade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                handleBack();
                break;
            case R.id.default_tool_bar_text_right:
                // Viewing the counter data needs both grades and students.
                if (SignRegionPicker.isEmpty(grades)) {
                    ToastUtils.showTextToast(this, getString(R.string.no_link_list));
                } else if (SignRegionPicker.isEmpty(students)) {
                    ToastUtils.showTextToast(this, getString(R.string.no_student_list));
                } else {
                    ActivityNavigator.openLookGradeInfo(this, grades, students, sportsTaskId);
                }
                break;
            case R.id.ll_search:
                // Request code 334 is used here; the chosen student comes back through
                // onActivityResult.
                Intent intent = new Intent(this, SportTaskStudentSearchActivity.class);
                intent.putExtra("student_list", students);
                intent.putExtra("search_title", getString(R.string.link_grade));
                startActivityForResult(intent, 334);
                break;
            case R.id.tv_stop_current_test:
                // Stored grades are pruned before QuitCurrentTest is posted. This activity also
                // receives that event and finishes.
                saveLinkResults();
                EventBus.getDefault().post(new QuitCurrentTest());
                finish();
                break;
            case R.id.tv_link_grade:
                confirmUpload();
                break;
        }
    }

    private void handleBack() {
        if (allTested) {
            finish();
        } else {
            ToastUtils.showTextToast(this, getString(R.string.can_not_back_for_testing));
        }
    }

    private EnsureOrCancelDialog.EnsureOrCancelDialogBuilder uploadDialog;

    /**
     * The builder and its listener are created once. Each time, only the title is refreshed with
     * the current linkedCount.
     */
    private void confirmUpload() {
        if (uploadDialog == null) {
            uploadDialog = new EnsureOrCancelDialog.EnsureOrCancelDialogBuilder(this)
                    .setEnsureText(getString(R.string.ensure_upload))
                    .setTipsGravity(Gravity.CENTER)
                    .setListener(new EnsureOrCancelDialog.EnsureOrCancelListener() {
                        @Override
                        public void onEnsure() {
                            doUpload();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
        uploadDialog.setTitle(String.format(getString(R.string.have_selected_student_and_ensure_link_grade), linkedCount));
        uploadDialog.setTipsGravity(Gravity.CENTER);
        uploadDialog.build().show();
    }

    /**
     * Kept as a field so failUpload can store exactly the tasks that were sent.
     */
    private ArrayList<UploadGradeTask> uploadTasks;

    /**
     * Only students with a result above 0 become tasks. The list is serialized to JSON with
     * GsonUtils and posted, and the students are persisted right after the request is sent.
     */
    private void doUpload() {
        if (!SignRegionPicker.isEmpty(students)) {
            if (uploadTasks == null) {
                uploadTasks = new ArrayList<>();
            } else {
                uploadTasks.clear();
            }
            int size = students.size();
            for (int i = 0; i < size; i++) {
                UploadGradeTask task = toUploadTask(students.get(i));
                if (task != null && task.result > 0) {
                    uploadTasks.add(task);
                }
            }
            showWaitingDialog();
            String results = GsonUtils.getGson().toJson(uploadTasks);
            presenter.uploadGrades(sportsTaskId, results);
            GreenDaoManager.getInstance().updateSportsTaskStudents(students);
        }
    }

    /**
     * Copies the fields the upload needs. A null student yields null, which doUpload skips.
     */
    private UploadGradeTask toUploadTask(SportsTaskStudent student) {
        UploadGradeTask task = null;
        if (student != null) {
            task = new UploadGradeTask();
            task.rank = student.rank;
            task.result = student.result;
            task.uid = student.uid;
            task.roundNum = student.roundNum;
            task.studentName = student.name;
            task.studentNum = student.student_num;
            task.taskId = student.taskId;
            task.teacherId = student.teacherId;

        }
        return task;
    }

    @Override
    public void successUpload(Result<UploadSportsGrade> result) {
        // When data is present, its num is passed to the result screen as grade_count; otherwise
        // that screen opens without it.
        dismissWaitingDialog();
        if (result != null && result.data != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("grade_count", result.data.num);
            ActivityNavigator.startActivityWithBundle(this, UploadSportsGradeResultActivity.class, bundle);
        } else {
            ActivityNavigator.startActivity(this, UploadSportsGradeResultActivity.class);
        }
        // Status 1 must be written to the database before saveLinkResults, which queries students
        // of this task still at status 4.
        setAllStatus(1);
        saveLinkResults();
        finish();
    }

    /**
     * 保存或删除联考结果，由联考结果，已联系剩余 的学生而定
     */
    private void saveLinkResults() {
        // With no students left, every grade stored for the task is deleted. Otherwise, for each
        // linked student, the first grade whose time equals its result is collected, e.g. result
        // 12 matches the grade with time 12. If no student of the task is still at status 4, all
        // its grades are deleted; otherwise only the collected ones are deleted, leaving unused
        // grades in place. Nothing happens when there are students but no grades.
        if (SignRegionPicker.isEmpty(students)) {
            //没有学生，直接删除所有成绩
            GreenDaoManager.getInstance().deleteGradeInfos(sportsTaskId);
        } else {
            if (!SignRegionPicker.isEmpty(grades)) {
                //有学生有成绩，开始进行过滤
                List<GradeInfo> saveGrades = new ArrayList<>();
                int size = students.size();
                for (int i = 0; i < size; i++) {
                    SportsTaskStudent student = students.get(i);
                    if (student.result > 0) {
                        int length = grades.size();
                        for (int j = 0; j < length; j++) {
                            GradeInfo gradeInfo = grades.get(j);
                            if (student.result == gradeInfo.time) {
                                saveGrades.add(gradeInfo);
                                break;
                            }
                        }
                    }
                }
                List<SportsTaskStudent> taskStudents = GreenDaoManager.getInstance().querySportsTaskStudents(sportsTaskId, 4);
                if (SignRegionPicker.isEmpty(taskStudents)) {
                    //没有未联考的学生，直接删除所有
                    GreenDaoManager.getInstance().deleteGradeInfos(sportsTaskId);
                } else {
                    GreenDaoManager.getInstance().deleteGradeInfoList(saveGrades);
                }
            }
        }

    }

    /**
     * Sets one status on every student and persists them all in a single batch call.
     */
    private void setAllStatus(int status) {
        if (!SignRegionPicker.isEmpty(students)) {
            int size = students.size();
            for (int i = 0; i < size; i++) {
                SportsTaskStudent student = students.get(i);
                student.status = status;
            }
            GreenDaoManager.getInstance().updateSportsTaskStudents(students);
        }
    }

    @Override
    public void failUpload(String error) {
        // Stores the tasks built by doUpload with insertUploadGradeTasks, moves the students to
        // status 5 before saveLinkResults runs its status-4 query, and finishes as on success.
        dismissWaitingDialog();
        //缓存未上传成功的成绩
        GreenDaoManager.getInstance().insertUploadGradeTasks(uploadTasks);
        ActivityNavigator.startActivity(this, UploadSportsGradeResultActivity.class);
        setAllStatus(5);
        saveLinkResults();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same allTested rule as the toolbar arrow.
        handleBack();
    }

    /**
     * 终止当前项目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuitCurrentTest event) {
        finish();
    }

    /**
     * 继续下一个项目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NextTest event) {
        finish();
    }
}
