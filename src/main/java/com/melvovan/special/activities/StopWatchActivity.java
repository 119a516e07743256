/*
 * Runs a stopwatch for one sports task, recording up to 100 lap times that are shown in a list and
 * stored per task through GreenDaoManager. One button starts the watch and, once it runs, records
 * a lap on each further tap. A Handler re-posts a tick about every millisecond that recomputes the
 * elapsed time from a saved start time and redraws it. When the screen opens with laps already
 * stored for the task, the start time saved in UserLocalStore is reused, so the watch resumes
 * instead of starting over. Reset clears the laps and the stored rows; finish hands the laps and
 * students to the grade screen and closes. Leaving is blocked while running, and two EventBus
 * events close the screen.
 */
package com.melvovan.special.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.StopWatchDataAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.NextTest;
import com.melvovan.special.entity.eventbus.QuitCurrentTest;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.entity.response.GradeInfo;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.SoundUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.widget.dialog.EnsureOrCancelDialog;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.textview.DataTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StopWatchActivity extends LoadActivity {


    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.latest_time_show)
    DataTextView latestTimeShow;
    @BindView(R.id.tv_start_stop_watch)
    DataTextView tvStartStopWatch;
    @BindView(R.id.tv_reset_stop_watch)
    DataTextView tvResetStopWatch;
    @BindView(R.id.tv_finish_stop_watch)
    DataTextView tvFinishStopWatch;
    @BindView(R.id.rl_control_stop_watch)
    RelativeLayout rlControlStopWatch;
    @BindView(R.id.rl_start_stop_watch)
    RelativeLayout rlStartStopWatch;


    /**
     * Laps for the current run; null until laps are loaded or the watch first starts. The adapter
     * holds this same list.
     */
    private ArrayList<GradeInfo> gradeInfos;
    private StopWatchDataAdapter dataAdapter;
    private int sportsTaskId;
    /**
     * Only STATE_IDLE and STATE_RUNNING are used. The state decides both what the start button
     * does next and what the tick shows.
     */
    private int testState = 0;


    private final int STATE_IDLE = 0;
    private final int STATE_RUNNING = 1;


    /**
     * The current tick loop, kept so stopSwitch can remove exactly this callback before a new one
     * is posted.
     */
    private Runnable tickRunnable;
    private long startTimeMillis = 0;
    private long elapsedTime;
    /**
     * Subtracted from the elapsed time on every tick; in this class it is only ever reset to zero.
     */
    private long pausedDuration = 0;

    private String currentGrade;
    private ArrayList<SportsTaskStudent> students = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_stop_watch);
        this.loadSuccess();
        setSwipeBackEnable(false);
        EventBus.getDefault().register(this);
        initToolbar();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }


    private void initViews() {

        Intent intent = getIntent();
        students = intent.getParcelableArrayListExtra("student_list");
        // Set to -1 when the extra is missing. It is the key for every stored-lap query, insert
        // and delete.
        sportsTaskId = intent.getIntExtra("sports_task_id", -1);
        List<GradeInfo> gradeInfos = GreenDaoManager.getInstance().queryGradeInfos(sportsTaskId);
        if (!SignRegionPicker.isEmpty(gradeInfos)) {
            if (this.gradeInfos == null) {
                this.gradeInfos = new ArrayList<>();
            }
            // Only read when stored laps exist, so startTest resumes from the earlier start time
            // instead of the current time.
            baseStartTime = UserLocalStore.getStartCountTime();

            this.gradeInfos.addAll(gradeInfos);
            // New laps are numbered on from the stored ones.
            positionCounter = this.gradeInfos.size();
            // Reversed here and reversed back in startTest, which initControls reaches through
            // updateState, so the list ends up in the order the database returned.
            Collections.reverse(this.gradeInfos);
            initRecyclerView();
            // With testState still idle, this call reaches startTest, so stored laps make the
            // watch start running at once.
            initControls();
        }
        if (!SignRegionPicker.isEmpty(students)) {
            int size = students.size();
            for (int i = 0; i < size; i++) {
                // Every student passed in is given status 2 and written back, whether or not any
                // laps were found.
                students.get(i).status = 2;
            }
        }
        GreenDaoManager.getInstance().updateSportsTaskStudents(students);
    }

    /**
     * Puts the controls into their active look and advances the state machine by one step. It runs
     * on every tap of the start button, and also once at open when stored laps are found.
     */
    private void initControls() {
        tvStartStopWatch.setText(getString(R.string.start_physical_test_save));
        rlStartStopWatch.setBackgroundResource(R.drawable.point_green);
        rlControlStopWatch.setVisibility(View.VISIBLE);
        defaultToolBarTextRight.setVisibility(View.VISIBLE);
        updateState(testState);
    }


    /***
     * 初始化Toolbar
     */
    private void initToolbar() {
        defaultToolBarTextview.setText(getString(R.string.stop_watch_test));
        defaultToolBarTextRight.setVisibility(View.VISIBLE);
        defaultToolBarTextRight.setText(getString(R.string.test_list));
        // Stays hidden until initControls shows it once the watch is active.
        defaultToolBarTextRight.setVisibility(View.GONE);
    }


    /**
     * Starts the tick loop. Passing false first removes the previous loop, so two runnables never
     * post at once; startTest always passes false.
     */
    public void startSwitch(boolean statu) {
        if (!statu)
            stopSwitch();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // The tick re-posts itself first, so the loop continues until stopSwitch or
                // onDestroy removes it. While idle it keeps running and only shows the initial
                // time.
                handler.postDelayed(this, 1L);
                switch (testState) {
                    case STATE_IDLE:
                        elapsedTime = 0;
                        latestTimeShow.setText(getResources().getString(R.string.init_time_value));
                        break;
                    case STATE_RUNNING:
                        // Because this uses wall-clock time, a start time stored in UserLocalStore
                        // still gives the right reading after the screen is recreated, but moving
                        // the device clock shifts the reading. Example: a start of 10000, a
                        // current time of 75500 and a pause of 0 give 65500 ms.
                        elapsedTime = currentTime() - pausedDuration - startTimeMillis;
                        currentGrade = formatElapsed(elapsedTime);
                        latestTimeShow.setText(currentGrade);
                        break;

                }

            }
        };
        handler.postDelayed(tickRunnable, 1L);
    }

    public void stopSwitch() {
        if (tickRunnable != null && handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }


    /**
     * An idle state starts the watch; a running state records a lap. The notify call needs
     * dataAdapter to exist. On the idle path startTest creates it, and it only becomes null again
     * in resetTest, which also sets the state back to idle.
     */
    private void updateState(int currentStatus) {
        switch (currentStatus) {
            case STATE_IDLE:
                startTest();
                break;
            case STATE_RUNNING:
                recordLap();
                break;
        }
        dataAdapter.notifyDataSetChanged();
    }


    /**
     * Resets only while the watch is running; from idle it does nothing, so the laps and the
     * adapter stay as they are.
     */
    private void resetIfStopped(int currentStatus) {
        switch (currentStatus) {
            case STATE_RUNNING:
                resetTest();
                break;
        }
    }

    /**
     * This is the start button's action: initControls advances the state, and only then is the
     * sound played through SoundUtils.
     */
    private void playSound(int raw, int mesc) {
        initControls();
        SoundUtils.play(raw, mesc);
    }


    @OnClick({R.id.tv_reset_stop_watch, R.id.tv_finish_stop_watch, R.id.rl_start_stop_watch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_stop_watch:
                showResetDialog();
                break;
            case R.id.tv_finish_stop_watch:
                // Finishing with no laps only shows a toast.
                if (gradeInfos.size() > 0) {
                    showFinishDialog();
                } else
                    ToastUtils.showTextToast(this, getString(R.string.has_no_data));
                break;
            case R.id.rl_start_stop_watch:
                playSound(R.raw.stop_watch_sound, 200);

                break;
            default:
                break;
        }
    }

    private void showFinishDialog() {
        // Each dialog is built once and reused on later taps.
        if (finishDialog == null) {
            finishDialog = new EnsureOrCancelDialog.EnsureOrCancelDialogBuilder(this)
                    .setTitle(getString(R.string.ensure_finish_test))
                    .setEnsureText(getString(R.string.start_physical_finish_show))
                    .setCancelTextColor(R.color.theme_color)
                    .setTipsGravity(Gravity.CENTER)
                    .setListener(new EnsureOrCancelDialog.EnsureOrCancelListener() {
                        @Override
                        public void onEnsure() {
                            // The laps, students and task id are handed over before resetTest
                            // clears the laps and the screen closes.
                            ActivityNavigator.openPhysicalTestGrade(StopWatchActivity.this, gradeInfos, students, sportsTaskId);
                            tvStartStopWatch.setText(getString(R.string.start_physical_test));
                            rlStartStopWatch.setBackgroundResource(R.drawable.point_yellow);
                            resetIfStopped(testState);
                            StopWatchActivity.this.finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).build();
        }
        finishDialog.show();

    }

    private void showResetDialog() {
        if (resetDialog == null) {
            resetDialog = new EnsureOrCancelDialog.EnsureOrCancelDialogBuilder(this)
                    .setTitle(getString(R.string.ensure_reset_all_data))
                    .setEnsureText(getString(R.string.start_physical_reset))
                    .setCancelTextColor(R.color.theme_color)
                    .setTipsGravity(Gravity.CENTER)
                    .setListener(new EnsureOrCancelDialog.EnsureOrCancelListener() {
                        @Override
                        public void onEnsure() {
                            tvStartStopWatch.setText(getString(R.string.start_physical_test));
                            rlStartStopWatch.setBackgroundResource(R.drawable.point_yellow);
                            resetIfStopped(testState);
                            // The task's stored laps are deleted only after the in-memory reset.
                            GreenDaoManager.getInstance().deleteGradeInfos(sportsTaskId);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).build();
        }
        resetDialog.show();
    }


    private long currentTime() {
        return System.currentTimeMillis();
    }

    private String formatElapsed(long elapsedTime) {
        // The pattern comes from resources, and the elapsed milliseconds are formatted as if they
        // were a date.
        SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.time_data_format));
        String s = format.format(elapsedTime);
        // When UrlStringUtils.allPresent accepts the text, its length is pushed toward 8
        // characters. A 9-character result is cut to its first 8, and a 7-character one gets a
        // trailing 0; only one 0 is ever added.
        if (UrlStringUtils.allPresent(s)) {
            int length = s.length();
            if (length > 8) {
                s = s.substring(0, 8);
            } else if (length < 8) {
                StringBuilder builder = new StringBuilder();
                builder.append(s);
                builder.append("0");
                s = builder.toString();
            }
        }
        return s;
    }


    /**
     * Non-zero only after initViews has found stored laps. resetTest clears it, so a start after a
     * reset uses the current time.
     */
    private long baseStartTime;

    private void startTest() {
        // The chosen start time is saved, so a later open that finds stored laps can resume from
        // it.
        startTimeMillis = baseStartTime == 0 ? currentTime() : baseStartTime;
        UserLocalStore.setStartCountTime(startTimeMillis);
        testState = STATE_RUNNING;
        startSwitch(false);
        if (gradeInfos == null) {
            gradeInfos = new ArrayList<>();
        }
        // When laps were loaded, this reversal undoes the one made in initViews.
        Collections.reverse(gradeInfos);
        initRecyclerView();
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter is reused while it exists, and resetTest nulls it so the next start builds a
        // new one. The list gets a fresh layout manager and the adapter on every call.
        if (dataAdapter == null) {
            dataAdapter = new StopWatchDataAdapter(this, gradeInfos);
        }
        // Tapping a row does nothing on this screen.
        dataAdapter.setListener(new IndexClickListener() {
            @Override
            public void onClick(int position) {

            }
        });
        recyclerView.setAdapter(dataAdapter);
    }


    /**
     * Lap numbers start at 1 after every reset, and after the stored laps when the screen opens
     * with some.
     */
    int positionCounter = 0;

    private void recordLap() {
        // A run holds at most 100 laps; further taps only show a toast.
        if (gradeInfos.size() < 100) {
            GradeInfo gradeInfo = new GradeInfo();
            gradeInfo.id = null;
            gradeInfo.position = ++positionCounter;
            // Each lap stores the text shown at the last tick together with that tick's elapsed
            // milliseconds, so both values come from the same moment.
            gradeInfo.grade = currentGrade;
            gradeInfo.time = elapsedTime;
            gradeInfo.taskId = sportsTaskId;
            gradeInfos.add(gradeInfo);
            GreenDaoManager.getInstance().insertGradeInfo(gradeInfo);
        } else {
            ToastUtils.showTextToast(this, getString(R.string.over_the_limit));
        }
    }

    private void resetTest() {
        rlControlStopWatch.setVisibility(View.GONE);
        // Returns to idle with the controls hidden and the laps, times and adapter cleared. The
        // start time in UserLocalStore is left as it is, but the next start overwrites it because
        // baseStartTime is now zero.
        testState = STATE_IDLE;
        gradeInfos.clear();
        dataAdapter.notifyDataSetChanged();
        dataAdapter = null;
        startTimeMillis = 0;
        baseStartTime = 0;
        pausedDuration = 0;
        elapsedTime = 0;
        positionCounter = 0;
        currentGrade = getResources().getString(R.string.init_time_value);
        latestTimeShow.setText(currentGrade);
    }

    @Override
    public void onBackPressed() {
        // While the watch runs, back only shows a toast; the toolbar back button follows the same
        // rule.
        if (testState == STATE_RUNNING) {
            ToastUtils.showTextToast(this, getString(R.string.can_not_back_for_testing));
        } else
            super.onBackPressed();
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                if (testState == STATE_RUNNING) {
                    ToastUtils.showTextToast(this, getString(R.string.can_not_back_for_testing));
                } else {
                    finish();
                }
                break;
            case R.id.default_tool_bar_text_right:
                // The test list opens only when students were passed in.
                if (SignRegionPicker.isEmpty(students)) {
                    ToastUtils.showTextToast(this, getString(R.string.no_counter_data));
                } else
                    ActivityNavigator.openLookTestList(this, students, sportsTaskId, LookTestListActivity.STOP_WATCH);
                break;
            default:
                break;
        }
    }

    private EnsureOrCancelDialog finishDialog;
    private EnsureOrCancelDialog resetDialog;
    /**
     * Public, and nulled in onDestroy; stopSwitch checks it for null.
     */
    public Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (resetDialog != null && resetDialog.isShowing()) {
            resetDialog.dismiss();
        }
        if (finishDialog != null && finishDialog.isShowing()) {
            finishDialog.dismiss();
        }
        if (handler != null) {
            // Removing every callback ends the tick loop before the handler is dropped, so no tick
            // runs after the screen is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    //    EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuitCurrentTest quitCurrentTest) {
        // Delivered on the main thread. Either event closes the screen without saving or resetting
        // anything.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NextTest nextTest) {
        finish();
    }

}
