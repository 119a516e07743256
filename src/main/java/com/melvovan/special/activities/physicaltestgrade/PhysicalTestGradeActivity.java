/*
 * Shows the recorded times for one sports task, lets the user add, edit or swipe-delete them, and
 * passes the list on for binding to students. onCreate registers with EventBus, reads the grades,
 * students and task id from the launching Intent, and falls back to the stored grades for that
 * task. It then builds the adapter on that same gradeList, so later edits to the list appear once
 * a notify call is made. Add and modify both re-sort the list, renumber each entry's position from
 * 1 and replace the stored grades. Back navigation is blocked, and finish() is called only from
 * the bind dialog and the two EventBus handlers.
 */
package com.melvovan.special.activities.physicaltestgrade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.LookTestListActivity;
import com.melvovan.special.adapter.PhysicalTestGradeListAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.NextTest;
import com.melvovan.special.entity.eventbus.QuitCurrentTest;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.entity.response.GradeInfo;
import com.melvovan.special.listener.ItemClickListener;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.dialog.AddOrModifyGradeDialog;
import com.melvovan.special.widget.dialog.EnsureOrCancelDialog;
import com.melvovan.special.widget.textview.CustomTextView;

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

public class PhysicalTestGradeActivity extends LoadActivity {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    /**
     * The adapter's backing list, kept sorted, with each entry's position field numbered from 1
     * after an add or a modify.
     */
    private ArrayList<GradeInfo> gradeList;
    /**
     * loadIntentData replaces this with the Intent extra, which is null when the extra is absent,
     * so this initial empty list does not guarantee non-null.
     */
    private ArrayList<SportsTaskStudent> studentList = new ArrayList<>();
    private PhysicalTestGradeListAdapter adapter;
    private EnsureOrCancelDialog exitDialog;
    /**
     * Read from the Intent, with -1 when missing; used for the stored-grade query, for the taskId
     * of new grades and for the screens opened from here.
     */
    private int sportsTaskId;
    @BindView(R.id.tv_grade_count)
    TextView tv_grade_count;
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextRight;
    /**
     * Built once on first use and reused afterwards; dismissed in onDestroy if it is still
     * showing.
     */
    private EnsureOrCancelDialog bindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_physical_test_grade);
        loadSuccess();

        // Paired with unregister in onDestroy; the two @Subscribe handlers close this screen.
        EventBus.getDefault().register(this);

        initViews();

        loadIntentData();

        // Must run after loadIntentData, because the adapter is given the gradeList reference
        // assigned there.
        initRecyclerView();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        defaultToolBarTextview.setText(getString(R.string.watch_counter_data));
        defaultToolBarTextRight.setVisibility(View.VISIBLE);
        defaultToolBarTextRight.setText(getString(R.string.test_list));
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // A passed list takes priority: the stored grades are queried only when this extra is
        // missing, not when it is empty.
        gradeList = intent.getParcelableArrayListExtra("grade_list");
        studentList = intent.getParcelableArrayListExtra("student_list");
        sportsTaskId = intent.getIntExtra("sports_task_id", -1);
        if (gradeList == null) {
            gradeList = new ArrayList<>();

            List<GradeInfo> list = GreenDaoManager.getInstance().queryGradeInfos(sportsTaskId);
            if (!SignRegionPicker.isEmpty(list)) {
                gradeList.addAll(list);
            }
        }
        // Uses GradeInfo's natural ordering, and the adapter shows the rows in this order.
        Collections.sort(gradeList);
        tv_grade_count.setText(gradeList.size() + "名成绩");
        if (!SignRegionPicker.isEmpty(studentList)) {
            int count = studentList.size();
            for (int i = 0; i < count; i++) {
                SportsTaskStudent student = studentList.get(i);
                // Every passed student gets status 3, and the whole list is written back each time
                // this screen is created.
                student.status = 3;
            }
        }

        GreenDaoManager.getInstance().updateSportsTaskStudents(studentList);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
        adapter = new PhysicalTestGradeListAdapter(this, gradeList);
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // -1 is skipped; showModifyGradeDialog checks the bounds again against the current
                // list.
                if (position != -1) {
                    showModifyGradeDialog(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void showModifyGradeDialog(final int position) {
        if (!SignRegionPicker.isEmpty(gradeList) && position < gradeList.size() && position >= 0) {
            final GradeInfo gradeInfo = gradeList.get(position);
            new AddOrModifyGradeDialog.Builder(this).setTips(this.getString(R.string.modify_grade_time)).setEnsureText(this.getString(R.string.modify))
                    .setPickContent(gradeInfo.grade)
                    .setPickTime(gradeInfo.time)
                    .setListener(new AddOrModifyGradeDialog.GradeListener() {
                        @Override
                        public void onEnsure(String grade, long time) {
                            // Accepted input is non-empty, exactly 8 characters and not the zero
                            // time. For example "01:05.32" passes, while "1:05.32" (7 characters)
                            // and "00:00.00" show the toast.
                            if (!UrlStringUtils.hasEmptyValue(new String[]{grade}) && grade.length() == 8 && !"00:00.00".equals(grade)) {
                                // An unchanged grade string saves nothing, even if the picked time
                                // differs.
                                if (!gradeInfo.grade.equals(grade)) {
                                    gradeInfo.grade = grade;
                                    gradeInfo.time = time;
                                    // gradeInfo is the same object already at this index, so the
                                    // list holds it in place until the sort.
                                    gradeList.set(position, gradeInfo);
                                    // Sorting can move the edited entry, so positions are
                                    // renumbered in list order afterwards: entries sorted to A, B,
                                    // C get 1, 2, 3.
                                    Collections.sort(gradeList);
                                    int count = gradeList.size();
                                    for (int i = 0; i < count; i++) {
                                        gradeList.get(i).position = i + 1;
                                    }
                                    // The whole renumbered list is written, not just the edited
                                    // entry.
                                    GreenDaoManager.getInstance().replaceGradeInfos(gradeList);
                                    // A full refresh is used because the sort may have moved any
                                    // row; the count label stays as it is because the size did not
                                    // change.
                                    refreshGradeList();
                                }
                            } else {
                                ToastUtils.showTextToast(PhysicalTestGradeActivity.this, "请输入有效的成绩");
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).build().show();
        }
    }

    private void refreshGradeList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The delete button is as wide as R.dimen.item_height and fills the row's height.
            int height = getResources().getDimensionPixelSize(R.dimen.item_height);
            rightMenu.addMenuItem(new SwipeMenuItem(PhysicalTestGradeActivity.this)
                    .setBackgroundDrawable(R.drawable.selector_delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(height)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    private OnSwipeMenuItemClickListener swipeItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override public void onItemClick(SwipeMenuBridge swipeMenuBridge, int adapterPosition, int menuPosition, int direction) {
            swipeMenuBridge.closeMenu();
            // Case 0 is the single delete item added by swipeMenuCreator.
            switch (menuPosition) {
                case 0:
                    GradeInfo info = gradeList.get(adapterPosition);
                    // The entry goes to updateGradeInfo before it leaves the list. Unlike add and
                    // modify, this path neither renumbers position fields nor calls
                    // replaceGradeInfos.
                    GreenDaoManager.getInstance().updateGradeInfo(info);
                    gradeList.remove(adapterPosition);
                    // For example, with 5 rows and index 1 removed, the range call below rebinds
                    // the 3 rows now at indices 1 to 3.
                    adapter.notifyItemRemoved(adapterPosition);
                    // The rows below move up: they are bound again with their new numbers.
                    adapter.notifyItemRangeChanged(adapterPosition, gradeList.size() - adapterPosition);
                    tv_grade_count.setText(gradeList.size() + "名成绩");
                    break;
            }
        }
    };

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.tv_add_grade, R.id.tv_bind_grade, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                // Gives the same toast as onBackPressed, so the toolbar back button does not leave
                // either.
                ToastUtils.showTextToast(PhysicalTestGradeActivity.this, getString(R.string.can_not_back_for_testing));
                break;
            case R.id.tv_add_grade:
                // Adding is refused once the list holds 100 grades, so this button never grows it
                // past 100.
                if (!SignRegionPicker.isEmpty(gradeList) && gradeList.size() >= 100) {
                    ToastUtils.showTextToast(PhysicalTestGradeActivity.this, getString(R.string.over_the_limit));
                    return;
                }
                showAddGradeDialog();
                break;
            case R.id.tv_bind_grade:
                // Binding needs at least one grade.
                if (!SignRegionPicker.isEmpty(gradeList)) {
                    showBindDialog();
                } else {
                    ToastUtils.showTextToast(PhysicalTestGradeActivity.this, getString(R.string.no_link_list));
                }
                break;
            case R.id.default_tool_bar_text_right:
                if (SignRegionPicker.isEmpty(studentList)) {
                    ToastUtils.showTextToast(this, getString(R.string.no_counter_data));
                } else {
                    // Opens the test list in EDIT_GRADE_INFO mode with the students that
                    // loadIntentData set to status 3.
                    ActivityNavigator.openLookTestList(this, studentList, sportsTaskId, LookTestListActivity.EDIT_GRADE_INFO);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        ToastUtils.showTextToast(this, getString(R.string.can_not_back_for_testing));
    }

    private void showBindDialog() {
        if (bindDialog == null) {
            bindDialog = new EnsureOrCancelDialog.EnsureOrCancelDialogBuilder(this)
                    .setTitle(getString(R.string.ensure_bind_all_data))
                    .setEnsureText(getString(R.string.ensure)).setTipsGravity(Gravity.CENTER)
                    .setListener(new EnsureOrCancelDialog.EnsureOrCancelListener() {
                        @Override
                        public void onEnsure() {
                            // Hands the current grades and students to the link screen, then
                            // finishes so this screen leaves the back stack.
                            ActivityNavigator.openLinkGrade(PhysicalTestGradeActivity.this, gradeList, studentList, sportsTaskId);
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).build();
        }
        bindDialog.show();
    }

    private void showAddGradeDialog() {
        new AddOrModifyGradeDialog.Builder(this).setTips(this.getString(R.string.add_grade_time)).setEnsureText(this.getString(R.string.ensure_add))
                .setPickContent("00:00.00").setListener(new AddOrModifyGradeDialog.GradeListener() {
            @Override
            public void onEnsure(String grade, long time) {
                if (!UrlStringUtils.hasEmptyValue(new String[]{grade}) && grade.length() == 8 && !"00:00.00".equals(grade)) {
                    GradeInfo info = new GradeInfo();
                    info.grade = grade;
                    info.time = time;
                    // The task id is set so queryGradeInfos(sportsTaskId) can find this grade
                    // again.
                    info.taskId = sportsTaskId;
                    // The entry is appended and then sorted, so it lands in its ordered place
                    // before the renumbering below.
                    gradeList.add(info);
                    Collections.sort(gradeList);
                    // 将位置刷新
                    int count = gradeList.size();
                    for (int i = 0; i < count; i++) {
                        gradeList.get(i).position = i + 1;
                    }
                    GreenDaoManager.getInstance().replaceGradeInfos(gradeList);
                    // Unlike modify, the count label is updated here because the size grew by one.
                    tv_grade_count.setText(gradeList.size() + "名成绩");
                    refreshGradeList();
                } else {
                    ToastUtils.showTextToast(PhysicalTestGradeActivity.this, "请输入有效的成绩");
                }
            }

            @Override
            public void onCancel() {

            }
        }).build().show();
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Unregistering stops EventBus from delivering events to a destroyed Activity.
        EventBus.getDefault().unregister(this);

        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        // Dismissed so that a showing dialog does not outlive the Activity's window.
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread; quitting the current test closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuitCurrentTest test) {
        finish();
    }

    /**
     * Starting the next test also closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NextTest next) {
        finish();
    }
}
