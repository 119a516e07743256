/*
 * Shows the students of one sports task, named by the sports_task_id intent extra, and lets the
 * teacher tick up to 100 of them before going on to the test list screen. The presenter loads or
 * refreshes the list. Its success callbacks refill the students list, build the RecyclerView with
 * a search header on the first data, and reset the summary text and the disabled next button. Taps
 * in the list and students picked on the search screen both go through toggleStudentChecked, which
 * flips isChecked and rebuilds selectedStudents from the students list. EventBus events close the
 * screen or trigger a refresh, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.melvovan.special.activities.sportstaskstudentlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.LookTestListActivity;
import com.melvovan.special.activities.SportTaskStudentSearchActivity;
import com.melvovan.special.adapter.SportsStudentAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.NextTest;
import com.melvovan.special.entity.eventbus.QuitCurrentTest;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SportsTaskStudentEntity;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.lp_base.uitls.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择测试名单页面
 */

public class SportsTaskStudentListActivity extends LoadActivity implements SportsTaskStudentListContract.View {

    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.recyclerView_student)
    RecyclerView recyclerViewStudent;


    private SportsTaskStudentPresenter presenter = new SportsTaskStudentPresenter(this);
    /**
     * students is the single list behind the adapter. It is cleared and refilled in place, never
     * replaced, so the adapter created once keeps seeing current data.
     */
    private ArrayList<SportsTaskStudent> students = new ArrayList<>();
    //记录选中的学生
    private ArrayList<SportsTaskStudent> selectedStudents;
    private SportsStudentAdapter studentAdapter;
    /**
     * Taken from the list header, so it stays null until initRecyclerView has run for the first
     * time.
     */
    private TextView tvNotTestCount;
    private int sportsTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_sport_task_student_list);
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initViews() {
        titleText.setText(getString(R.string.choose_test_list));
        divider.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without a task id, the default -1 leaves the screen without any load request.
        sportsTaskId = intent.getIntExtra("sports_task_id", -1);
        if (sportsTaskId != -1) {
            loadStudents();
        }
    }

    private void loadStudents() {
        if (presenter == null) {
            presenter = new SportsTaskStudentPresenter(this);
        }
        loading();
        presenter.loadStudentList(sportsTaskId);
    }

    private void refreshStudents() {
        if (presenter == null) {
            presenter = new SportsTaskStudentPresenter(this);
        }
        loading();
        presenter.refreshStudentList(sportsTaskId);
    }


    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @OnClick({R.id.tv_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next_step:
                // The next step needs at least one ticked student. The chosen list, the task id
                // and the STUDENT_LIST mode are passed to the test list screen.
                if (SignRegionPicker.isEmpty(selectedStudents)) {
                    ToastUtils.showTextToast(this, getString(R.string.please_choose_test_student));
                } else {
                    ActivityNavigator.openLookTestList(this, selectedStudents, sportsTaskId, LookTestListActivity.STUDENT_LIST);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void successLoadSportsTaskStudentList(SportsTaskStudentEntity SportsTaskStudentEntity) {
        if (SportsTaskStudentEntity != null) {
            // A null entity, or one whose student_list is empty after the presenter's filtering,
            // shows the empty state instead.
            if (!SignRegionPicker.isEmpty(SportsTaskStudentEntity.student_list)) {
                //有数据
                loadSuccess();
                students.clear();
                students.addAll(SportsTaskStudentEntity.student_list);

                // initRecyclerView must run before updateSummary, because it is what first assigns
                // tvNotTestCount from the header.
                initRecyclerView();

                updateSummary(SportsTaskStudentEntity);
            } else {
                loadEmpty(R.drawable.zwrw, getString(R.string.no_student_list));
            }
        } else {
            loadEmpty(R.drawable.zwrw, getString(R.string.no_student_list));
        }
    }

    @Override
    public void successRefreshSportsTaskStudentList(SportsTaskStudentEntity SportsTaskStudentEntity) {
        if (SportsTaskStudentEntity != null) {
            if (!SignRegionPicker.isEmpty(SportsTaskStudentEntity.student_list)) {
                //有数据
                loadSuccess();
                students.clear();
                students.addAll(SportsTaskStudentEntity.student_list);

                // Unlike the first load, a refresh drops the previous selection, so the selection
                // cannot refer to students from the old list.
                selectedStudents = null;
                initRecyclerView();

                updateSummary(SportsTaskStudentEntity);

            } else {
                loadEmpty(R.drawable.zwrw, getString(R.string.no_student_list));
            }
        } else {
            loadEmpty(R.drawable.zwrw, getString(R.string.no_student_list));
        }
    }


    //设置按钮样式,体测人数
    private void updateSummary(SportsTaskStudentEntity SportsTaskStudentEntity) {
        if (SportsTaskStudentEntity != null) {
            // The header count shows the entity's student_count, which the presenter has already
            // reduced by the students that have local upload records. The button goes back to
            // plain text and stays disabled until a student is ticked.
            tvNotTestCount.setText(String.format(getString(R.string.not_selected_student_count), SportsTaskStudentEntity.student_count));
        }

        tvNextStep.setText(getString(R.string.next_step));
        tvNextStep.setEnabled(false);
    }

    private void initRecyclerView() {
        // The layout manager, search header, adapter and listeners are built only once. Later data
        // just triggers notifyDataSetChanged on the same students list.
        if (studentAdapter == null) {
            recyclerViewStudent.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));


            View headView = InflaterUtils.inflate(R.layout.header_sports_task_student_list, null);

            headView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SportsTaskStudentListActivity.this, SportTaskStudentSearchActivity.class);

                    // The search screen receives the full current list, isChecked flags included,
                    // and returns the chosen student through onActivityResult.
                    intent.putExtra("student_list", students);
                    intent.putExtra("search_title", getString(R.string.choose_test_list));
                    startActivityForResult(intent, 334);
                }
            });

            tvNotTestCount = headView.findViewById(R.id.tv_not_test_count);
            studentAdapter = new SportsStudentAdapter(students);
            studentAdapter.addHeaderView(headView);

            recyclerViewStudent.setAdapter(studentAdapter);

            studentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A click on a row and a click on one of its child views both toggle the
                    // student at the clicked position.
                    toggleStudentChecked(students.get(position));
                }
            });
            studentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    toggleStudentChecked(students.get(position));
                }
            });
        } else {
            notifyAdapterChanged();
        }
    }

    //切换学生选中状态
    private void toggleStudentChecked(SportsTaskStudent sportsTaskStudent) {
        if (sportsTaskStudent == null) {
            return;
        }

        if (SignRegionPicker.isEmpty(students)) {
            return;
        }

        // The first toggle only creates the list. On later toggles, ticking an unchecked student
        // is refused with a toast once 100 are already selected, while unticking a student always
        // goes through.
        if (selectedStudents == null) {
            selectedStudents = new ArrayList<>();
        } else {
            //选择的学生数量限制
            if (!sportsTaskStudent.isChecked && selectedStudents.size() >= 100) {
                ToastUtils.showTextToast(this, String.format(getString(R.string.one_time_most_one_hundred_student), 100));
                return;
            }
        }

        // selectedStudents is rebuilt from scratch on each toggle. Every student whose student_num
        // equals the toggled one is flipped, and every checked student is collected in list order.
        selectedStudents.clear();
        int size = students.size();
        for (int i = 0; i < size; i++) {
            SportsTaskStudent temp = students.get(i);
            if (TextUtils.equals(temp.student_num, sportsTaskStudent.student_num)) {
                temp.isChecked = !temp.isChecked;
            }

            if (temp.isChecked) {
                selectedStudents.add(temp);
            }

        }
        notifyAdapterChanged();

        int selectedSize = selectedStudents.size();
        // The remaining count here is students.size() minus the selection. For example, 30
        // students with 4 ticked shows 4 on the button and 26 remaining. The button is enabled
        // only while the selection is non-empty.
        tvNextStep.setText(String.format(getString(R.string.next_step_with_data), selectedSize));
        tvNotTestCount.setText(String.format(getString(R.string.not_selected_student_count), students.size() - selectedSize));
        if (selectedSize <= 0) {
            tvNextStep.setEnabled(false);
        } else {
            tvNextStep.setEnabled(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data is handled, whatever the request or result code. A null student
        // extra makes both calls below return without effect.
        if (data != null) {

            SportsTaskStudent student = data.getParcelableExtra("student");

            //改变选择的学生
            toggleStudentChecked(student);

            scrollToStudent(student);
        }
    }

    private void scrollToStudent(SportsTaskStudent student) {
        if (student == null || SignRegionPicker.isEmpty(students)) {
            return;
        }
        int size = students.size();
        for (int i = 0; i < size; i++) {
            SportsTaskStudent temp = students.get(i);
            if (TextUtils.equals(temp.student_num, student.student_num)) {
                // The student is found by student_num. If the student is not among the last five,
                // the list scrolls to four positions past it. For example, with 20 students, index
                // 3 scrolls to position 7 while index 17 scrolls to 17.
                if (i < (size - 5)) {
                    recyclerViewStudent.scrollToPosition(i + 4);
                } else {
                    recyclerViewStudent.scrollToPosition(i);
                }
                return;
            }
        }
    }

    private void notifyAdapterChanged() {
        if (studentAdapter != null) {
            studentAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuitCurrentTest quitCurrentTest) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NextTest nextTest) {
        refreshStudents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in onCreate, so the bus no longer holds this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void failLoad(Result result) {
        // Both failure forms switch the screen to its load-failed state after the base handling.
        super.failLoad(result);
        loadFailed();
    }

    @Override
    public void failLoad(String s) {
        super.failLoad(s);
        loadFailed();
    }

    @Override
    public void reLoad() {
        // Retrying repeats the first-load request, not the refresh.
        super.reLoad();
        loadStudents();
    }
}
