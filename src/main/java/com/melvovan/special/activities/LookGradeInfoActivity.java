/*
 * Read-only view of the grades recorded for a sports task, with a way to abandon the whole test.
 * onCreate takes the student list, grade list and task id from the intent, sorts the grades and
 * shows them under a header with their count. The quit dialog resets every student in the list,
 * saves them, deletes the task's grades and posts QuitCurrentTest before finishing. A registered
 * LookTestListActivity finishes on that event as well.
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
import com.melvovan.special.adapter.LookGradeInfoAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.QuitCurrentTest;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.entity.response.GradeInfo;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.dialog.EnsureOrCancelDialog;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class LookGradeInfoActivity extends LoadActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private LookGradeInfoAdapter gradeAdapter;

    /**
     * Both lists come from parcelable intent extras and are null when the extra is absent. Each
     * use below is guarded by SignRegionPicker.isEmpty, except the adapter constructor, which
     * receives gradeList as is.
     */
    private ArrayList<SportsTaskStudent> studentList;
    private ArrayList<GradeInfo> gradeList;

    /**
     * -1 when the intent has no sports_task_id; it is passed unchanged to deleteGradeInfos.
     */
    private int sportsTaskId;


    private EnsureOrCancelDialog quitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first; the calls below expect the layout and its views to be in place.
        setCustomView(R.layout.activity_look_grade_info);
        hide();
        initViews();
        // Must come before initRecyclerView, which hands gradeList to the adapter and counts it
        // for the header.
        readIntentExtras();
        initRecyclerView();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        titleText.setText(getString(R.string.watch_counter_data));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        studentList = intent.getParcelableArrayListExtra("student_list");
        gradeList = intent.getParcelableArrayListExtra("grade_list");
        sportsTaskId = intent.getIntExtra("sports_task_id", -1);
        if (!SignRegionPicker.isEmpty(gradeList)) {
            // Sorts the list in place by GradeInfo's natural order before the adapter receives it.
            Collections.sort(gradeList);
        }
    }

    @SuppressWarnings("all")
    private int getGradeCount() {
        // For example, 12 grade entries give 12. A list that isEmpty reports gives 0 instead of
        // reaching size().
        return SignRegionPicker.isEmpty(gradeList) ? 0 : gradeList.size();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter and its header are built only the first time; the header count is filled
        // once and not refreshed.
        if (gradeAdapter == null) {
            View headView = InflaterUtils.inflate(R.layout.header_look_grade_info, null);
            ((TextView) headView.findViewById(R.id.tv_grade_count)).setText(String.format(getString(R.string.grade_info_count), getGradeCount()));
            gradeAdapter = new LookGradeInfoAdapter(gradeList);
            gradeAdapter.setItemEnabled(false);
            gradeAdapter.addHeaderView(headView);
        }
        recyclerView.setAdapter(gradeAdapter);
    }

    @OnClick(R.id.tv_test_now)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_test_now: //退出测试计时
                showQuitDialog();
                break;
        }
    }

    /**
     * The dialog is built once and reused. Its roles are swapped: the cancel button says "quit
     * test" and runs onCancel, while the ensure button says "cancel" and only dismisses.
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
                                // Each student's result, status and rank go back to 0 and
                                // gradeTime to an empty string, then the whole list is written in
                                // one update call.
                                int size = studentList.size();
                                for (int i = 0; i < size; i++) {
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity's window.
        if (quitDialog != null) {
            quitDialog.dismiss();
        }
    }
}
