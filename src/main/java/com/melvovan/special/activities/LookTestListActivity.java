/*
 * Lists the students selected for a sports task and, depending on look_sports_entrance, either
 * starts the test or abandons it. readIntentExtras reads the list, task id and entrance type, and
 * sets the bottom button's text and background. onClick routes the button by the same entrance
 * type to one of two dialogs, each built on first use. Starting opens the stopwatch through
 * ActivityNavigator with the same list and id; quitting resets and saves the students, deletes the
 * task's grades and posts QuitCurrentTest. The EventBus registration from onCreate lets this
 * screen close on QuitCurrentTest or NextTest until onDestroy unregisters it.
 */
package com.melvovan.special.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.adapter.SportsStudentAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.NextTest;
import com.melvovan.special.entity.eventbus.QuitCurrentTest;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.dialog.EnsureOrCancelDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the students picked for a sports task. The bottom button depends on the entrance:
 * STUDENT_LIST starts the test, while STOP_WATCH and EDIT_GRADE_INFO quit it.
 */
public class LookTestListActivity extends LoadActivity {

    /**
     * 学生列表
     */
    public static final int STUDENT_LIST = 1;
    /**
     * 计时界面
     */
    public static final int STOP_WATCH = 2;
    /**
     * 录入成绩
     */
    public static final int EDIT_GRADE_INFO = 3;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Bound to the same tv_test_now view that onClick listens to; its label and background depend
     * on entranceType.
     */
    @BindView(R.id.tv_test_now)
    TextView tvButton;


    private SportsStudentAdapter testAdapter;
    private ArrayList<SportsTaskStudent> studentList;
    private int sportsTaskId;
    /**
     * -1 when the extra is missing. That matches no case, so the button keeps its layout look and
     * clicks on it do nothing.
     */
    private int entranceType;
    private EnsureOrCancelDialog quitDialog;
    /**
     * Each dialog is built on first use and kept; onDestroy dismisses whichever exist.
     */
    private EnsureOrCancelDialog startDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_look_test_list);
        // Registered early so QuitCurrentTest and NextTest are received for the whole life of the
        // screen.
        EventBus.getDefault().register(this);
        hide();
        initViews();
        // tvButton must already be bound when this runs, since each matched entrance writes to it.
        readIntentExtras();
        initRecyclerView();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        titleText.setText(getString(R.string.test_list));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        studentList = intent.getParcelableArrayListExtra("student_list");
        sportsTaskId = intent.getIntExtra("sports_task_id", -1);
        entranceType = intent.getIntExtra("look_sports_entrance", -1);
        switch (entranceType) {
            case STUDENT_LIST:
                // For example, with 5 students the selected-count string is formatted with 5; the
                // header in initRecyclerView shows the same count.
                tvButton.setText(String.format(getString(R.string.selected_student_count), getSelectedCount()));
                tvButton.setBackgroundResource(R.drawable.selector_textview_full_corner);
                break;
            case STOP_WATCH:
            case EDIT_GRADE_INFO:
                tvButton.setText(getString(R.string.quit_current_test));
                tvButton.setBackgroundResource(R.drawable.selector_textview_red_corner);
                break;
        }
    }

    @SuppressWarnings("all")
    private int getSelectedCount() {
        // Returns 0 for a list that SignRegionPicker.isEmpty reports, so a missing extra doesn't
        // reach size().
        return SignRegionPicker.isEmpty(studentList) ? 0 : studentList.size();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Built once; the header count is set at that point only.
        if (testAdapter == null) {
            View headView = InflaterUtils.inflate(R.layout.header_look_sports_task_student_list, null);
            ((TextView) headView.findViewById(R.id.tv_test_count)).setText(String.format(getString(R.string.have_selected_count), getSelectedCount()));
            testAdapter = new SportsStudentAdapter(studentList, false);
            testAdapter.setItemEnabled(false);
            testAdapter.addHeaderView(headView);
        }
        recyclerView.setAdapter(testAdapter);
    }

    @OnClick(R.id.tv_test_now)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_test_now:
                // An unknown entrance type falls through both cases, so the click has no effect.
                switch (entranceType) {
                    case STUDENT_LIST: //开始测试
                        showStartDialog();
                        break;
                    case STOP_WATCH:
                    case EDIT_GRADE_INFO: //退出测试计时
                        showQuitDialog();
                        break;
                }
                break;
        }
    }

    private void showStartDialog() {
        if (startDialog == null) {
            EnsureOrCancelDialog.EnsureOrCancelDialogBuilder builder = new EnsureOrCancelDialog.EnsureOrCancelDialogBuilder(this)
                    .setListener(new EnsureOrCancelDialog.EnsureOrCancelListener() {
                        @Override
                        public void onEnsure() {
                            // Only the ensure side acts, and the cancel side is empty. It opens
                            // the stopwatch with this screen's list and task id without finishing
                            // here; the screen closes later on a NextTest or QuitCurrentTest
                            // event.
                            ActivityNavigator.openStopWatch(LookTestListActivity.this, studentList, sportsTaskId);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            // Only the cancel colour and the title are set; the ensure colour and both button
            // texts keep the builder's defaults.
            builder.setCancelTextColor(R.color.theme_color);
            builder.setTitle(getString(R.string.have_selected_student_and_start_test));
            builder.setTipsGravity(Gravity.CENTER);
            startDialog = builder.build();

        }
        if (startDialog != null) {
            startDialog.show();
        }
    }

    /**
     * Same setup as the quit dialog in LookGradeInfoActivity: the cancel button carries the quit
     * action and the ensure button only dismisses.
     */
    private void showQuitDialog() {
        if (quitDialog == null) {
            EnsureOrCancelDialog.EnsureOrCancelDialogBuilder builder = new EnsureOrCancelDialog.EnsureOrCancelDialogBuilder(this)
                    .setListener(new EnsureOrCancelDialog.EnsureOrCancelListener() {
                        @Override
                        public void onEnsure() {
                            if (quitDialog != null) {
                                quitDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            //重置studentList
                            if (!SignRegionPicker.isEmpty(studentList)) { //如果有记录,重置数据
                                int size = studentList.size();
                                for (int i = 0; i < size; i++) {
                                    // Every student gets result, status and rank 0 and an empty
                                    // gradeTime, and the list is saved in one update.
                                    SportsTaskStudent taskStudent = studentList.get(i);
                                    taskStudent.result = 0;
                                    taskStudent.status = 0;
                                    taskStudent.rank = 0;
                                    taskStudent.gradeTime = "";
                                }
                                GreenDaoManager.getInstance().updateSportsTaskStudents(studentList);
                            }
                            //删除当前测试所录入的成绩
                            GreenDaoManager.getInstance().deleteGradeInfos(sportsTaskId);
                            //通知退出测试
                            EventBus.getDefault().post(new QuitCurrentTest());
                            //当前界面就会finish，关闭记录界面
                            finish();

                        }
                    });
            builder.setCancelTextColor(R.color.theme_color);
            builder.setEnsureTextColor(R.color.theme_color);
            builder.setCancelText(getString(R.string.quit_test));
            builder.setEnsureText(getString(R.string.cancel));
            builder.setTitle(getString(R.string.are_you_sure_to_quit_current_test));
            builder.setTipsGravity(Gravity.CENTER);
            quitDialog = builder.build();

        }
        if (quitDialog != null) {
            quitDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuitCurrentTest quitCurrentTest) {
        // Reached when any screen, this one included, posts QuitCurrentTest.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NextTest nextTest) {
        // No data from NextTest is used here; its arrival alone closes the screen.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, no further events reach the destroyed instance; then both dialogs are closed
        // if they were ever built.
        EventBus.getDefault().unregister(this);
        if (quitDialog != null) {
            quitDialog.dismiss();
        }
        if (startDialog != null) {
            startDialog.dismiss();
        }
    }
}
