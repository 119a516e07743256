/*
 * Shows the sports teacher's task list. It asks the presenter for tasks while the loading view is
 * up, copies a successful result into a list that the adapter shares, and draws that list under a
 * header holding the first task's date. The same load runs again on reLoad. A refresh runs
 * whenever a QuitCurrentTest or NextTest event arrives on the event bus, which the activity is
 * registered on from onCreate to onDestroy. Tapping a task opens its detail page, and the
 * toolbar's right text opens the full task list.
 */
package com.melvovan.special.activities.teachersportstask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.teachersportsalltask.TeacherSportsAllTaskActivity;
import com.melvovan.special.activities.teachersportstaskdetail.TeacherSportsTaskDetailActivity;
import com.melvovan.special.adapter.SportsTaskAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.NextTest;
import com.melvovan.special.entity.eventbus.QuitCurrentTest;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeacherSportsTask;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.SignRegionPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 体育老师任务列表
 */

public class TeacherSportsTaskActivity extends LoadActivity implements TeacherSportsTaskContract.TeacherSportsTaskView {

    @BindView(R.id.recyclerView_sports_task)
    RecyclerView recyclerView;

    /**
     * Built with this activity as its view; createPresenter returns this same field, so the base
     * class and the load calls use one instance.
     */
    private TeacherSportsTaskPresenterImpl presenter = new TeacherSportsTaskPresenterImpl(this);

    private SportsTaskAdapter adapter;
    /**
     * Shared with the adapter by reference and only ever cleared and refilled in place, so the
     * adapter and the click listener see each new result without being rebuilt.
     */
    private ArrayList<TeacherSportsTask> tasks = new ArrayList<>();
    /**
     * Set when showTasks first builds the header; bindHeaderDate is only reached from showTasks
     * after that point, so it is non-null there.
     */
    private TextView dateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_teacher_sports_task);
        // Registered here and unregistered in onDestroy, so the two event handlers below only fire
        // between those calls.
        EventBus.getDefault().register(this);
        setupTitles();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }


    @Override
    public void reLoad() {
        // After the base class's own reload handling, repeats the first load with the loading view
        // shown again.
        super.reLoad();
        initViews();
    }

    private void initViews() {
        // Recreates the presenter only if the field is null; the field starts non-null, so
        // normally the existing instance is reused.
        if (presenter == null) {
            presenter = new TeacherSportsTaskPresenterImpl(this);
        }
        loading();
        presenter.loadTasks();
    }

    private void refreshTasks() {
        if (presenter == null) {
            presenter = new TeacherSportsTaskPresenterImpl(this);
        }
        loading();
        // Uses the refresh request, so the answer arrives in successRefreshLoadSportTask rather
        // than successLoadSportTask.
        presenter.refreshTasks();
    }


    private void setupTitles() {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.all_task));
        titleText.setText(getString(R.string.sports_task));
    }


    @OnClick({R.id.default_tool_bar_text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_right:
                // Opens the full task list.
                ActivityNavigator.startActivity(this, TeacherSportsAllTaskActivity.class);
                break;
        }
    }

    @Override
    public void successLoadSportTask(List<TeacherSportsTask> tasks) {
        loadSuccess();
        // On an empty result the empty view is shown, and the held list and adapter keep whatever
        // they had before.
        if (SignRegionPicker.isEmpty(tasks)) {
            loadEmpty(R.drawable.zwrw, getString(R.string.no_sports_task));
        } else {
            this.tasks.clear();
            this.tasks.addAll(tasks);
            showTasks();
        }
    }

    @Override
    public void successRefreshLoadSportTask(List<TeacherSportsTask> task) {
        loadSuccess();
        if (SignRegionPicker.isEmpty(task)) {
            loadEmpty(R.drawable.zwrw, getString(R.string.no_sports_task));
        } else {
            // Same handling as a first load: the list is refilled in place and the header and
            // adapter are updated.
            tasks.clear();
            tasks.addAll(task);
            showTasks();
        }
    }

    /**
     * The first call sets up the layout manager, adapter, header and click listener. Later calls
     * rebind the header date and notify the adapter of the changed list.
     */
    private void showTasks() {
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The adapter keeps the tasks field itself, which is why the success handlers refill
            // that list in place instead of replacing it.
            adapter = new SportsTaskAdapter(tasks);
            View headView = InflaterUtils.inflate(R.layout.header_recyclerview_sports_task, null, false);
            dateText = (TextView) headView.findViewById(R.id.tv_date);
            // Called only after dateText is assigned from the inflated header.
            bindHeaderDate();
            adapter.addHeaderView(headView);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped task travels to the detail page under the "sports_task" key, the
                    // same key TeacherSportsTaskDetailActivity reads back.
                    TeacherSportsTask sportsTask = tasks.get(position);
                    Intent openDetail = new Intent(TeacherSportsTaskActivity.this, TeacherSportsTaskDetailActivity.class);
                    openDetail.putExtra("sports_task", sportsTask);
                    startActivity(openDetail);
                }
            });
        } else {
            bindHeaderDate();
            // The header date is rebound first, because the first task may differ after a refresh.
            adapter.notifyDataSetChanged();
        }
    }

    private void bindHeaderDate() {
        if (!SignRegionPicker.isEmpty(tasks)) {
            // Only the first task's date is shown; with an empty list the header keeps its
            // previous text.
            dateText.setText(tasks.get(0).date);
        }
    }


    /**
     * Quitting a test and moving to the next test both trigger the same refresh request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuitCurrentTest quitCurrentTest) {
        refreshTasks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NextTest nextTest) {
        refreshTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void failLoad(Result result) {
        // The base class handles the failed result, then the page switches to its failed state;
        // the String overload below does the same for transport failures.
        super.failLoad(result);
        loadFailed();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        loadFailed();
    }


}
