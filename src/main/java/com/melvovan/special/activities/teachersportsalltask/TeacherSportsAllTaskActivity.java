/*
 * Lists sports tasks grouped under date headers and opens a task's detail screen when it is
 * tapped. onCreate and reLoad show the loading state and ask TeacherSportsAllTaskPresenter for the
 * tasks. The presenter reports back through successLoadSportTask or one of the failLoad methods.
 * On success the tasks become taskItems, a flat list of header rows and task rows that both the
 * adapter and the click handler read by position.
 */
package com.melvovan.special.activities.teachersportsalltask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.teachersportstaskdetail.TeacherSportsTaskDetailActivity;
import com.melvovan.special.adapter.SportsTaskSectionAdapter;
import com.melvovan.special.adapter.TeacherSportsTaskSection;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeacherSportsTask;
import com.melvovan.special.utils.SignRegionPicker;

import java.util.ArrayList;
import java.util.List;

public class TeacherSportsAllTaskActivity extends LoadActivity implements TeacherSportsAllTaskContract.View {

    @BindView(R.id.recyclerView_sports_task)
    RecyclerView recyclerView;

    /**
     * Created together with the activity and returned to the base class from createPresenter.
     */
    private TeacherSportsAllTaskPresenter presenter = new TeacherSportsAllTaskPresenter(this);

    /**
     * Header and task rows in display order; the adapter shows this list and the click handler
     * indexes into it.
     */
    private ArrayList<TeacherSportsTaskSection> taskItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_teacher_sports_all_task);
        setupTitle();
        initViews();
    }

    private void initViews() {
        // Re-created if it is null, so the request below always has a presenter.
        if (presenter == null) {
            presenter = new TeacherSportsAllTaskPresenter(this);
        }
        loading();
        presenter.loadSportTasks();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    private void setupTitle() {
        titleText.setText(getString(R.string.all_sports_task));
    }

    @Override
    public void successLoadSportTask(List<TeacherSportsTask> list) {
        // The loading state ends first; then either the list or the empty state, with its image
        // and text, is shown.
        loadSuccess();
        if (!SignRegionPicker.isEmpty(list)) {
            //转换数据，变成section形式的数据
            buildTaskItems(list);
            setupRecyclerView();
        } else {
            loadEmpty(R.drawable.zwrw,getString(R.string.no_sports_task));
        }
    }

    /**
     * A header row is added before the first task and wherever a task's date differs from the
     * previous task's date, so only neighbouring tasks with the same date are grouped. Example:
     * dates d1, d1, d2 give header d1, task, task, header d2, task, which is five rows.
     */
    private void buildTaskItems(List<TeacherSportsTask> list) {
        if (!SignRegionPicker.isEmpty(list)) {
            for (int i = 0, size = list.size(); i < size; i++) {
                TeacherSportsTask t = list.get(i);
                if (i == 0) {
                    taskItems.add(new TeacherSportsTaskSection(true, t.date));
                } else {
                    TeacherSportsTask lt = list.get(i - 1);
                    // TextUtils.equals treats two null dates as equal, so those tasks share one
                    // header.
                    if (!TextUtils.equals(t.date, lt.date)) {
                        taskItems.add(new TeacherSportsTaskSection(true, t.date));
                    }
                }
                TeacherSportsTaskSection taskSection = new TeacherSportsTaskSection(t);
                taskItems.add(taskSection);
            }
        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SportsTaskSectionAdapter adapter = new SportsTaskSectionAdapter(taskItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes taskItems directly. Header rows ignore taps, and a task row
                // passes its task under the "sports_task" extra.
                TeacherSportsTaskSection section = taskItems.get(position);
                if (!section.isHeader) {
                    Intent intent = new Intent(TeacherSportsAllTaskActivity.this, TeacherSportsTaskDetailActivity.class);
                    intent.putExtra("sports_task", section.t);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Both failure variants run the base handling and then switch to the failed state.
     */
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
}
