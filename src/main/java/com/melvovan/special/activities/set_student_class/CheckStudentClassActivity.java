/*
 * Lets a student pick and confirm their class in two steps, then returns the choice to the caller.
 * The intent extra student_class_type picks the mode: 1 loads sports teachers and their lessons,
 * and any other value loads majors and their administrative classes. The presenter answers through
 * the View callbacks, which fill the first list. Clicking an entry copies its class_list into a
 * second list shown in the other RecyclerView, and inClassList tracks which level is visible.
 * Picking an entry in the second list opens a confirm dialog, and a successful check builds the
 * result extra and finishes the activity.
 */
package com.melvovan.special.activities.set_student_class;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.adapter.AdministrationMajorAdapter;
import com.melvovan.special.adapter.AdministrationMajorClassAdapter;
import com.melvovan.special.adapter.SportsTeacherAdapter;
import com.melvovan.special.adapter.SportsTeacherLessonAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.AdministrationMajor;
import com.melvovan.special.entity.AdministrationMajorClass;
import com.melvovan.special.entity.AdministrationMajorList;
import com.melvovan.special.entity.MyAdministrationClass;
import com.melvovan.special.entity.MySportsClass;
import com.melvovan.special.entity.SportsTeacher;
import com.melvovan.special.entity.SportsTeacherLesson;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CheckStudentClassActivity extends LoadActivity implements StudentClassContract.View {
    @BindView(R.id.recyclerView_teacher_name)
    RecyclerView recyclerViewTeacherOrMajorName;
    @BindView(R.id.recyclerView_class_name)
    RecyclerView recyclerViewLessonOrClassName;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Built at field initialisation with this activity as its view; the same instance is handed to
     * the base class by createPresenter.
     */
    private StudentClassPresenter presenter = new StudentClassPresenter(this);
    /**
     * The list objects below are passed to their adapters once and are only cleared and refilled,
     * never replaced, so each adapter keeps seeing the current data.
     */
    private List<SportsTeacher> teachers = new ArrayList<>();
    private SportsTeacher selectedTeacher;
    private SportsTeacherAdapter teacherAdapter;
    private List<SportsTeacherLesson> lessons = new ArrayList<>();
    private SportsTeacherLessonAdapter lessonAdapter;
    private List<AdministrationMajor> majors = new ArrayList<>();
    private List<AdministrationMajorClass> classes = new ArrayList<>();
    private AdministrationMajor selectedMajor;
    private AdministrationMajorClass selectedClass;
    private AdministrationMajorAdapter majorAdapter;
    private AdministrationMajorClassAdapter classAdapter;
    private boolean inClassList;//是否在班级列表界面
    private String academyName;
    private SportsTeacherLesson selectedLesson;
    /**
     * 1 selects the sports-class flow and every other value selects the major and class flow;
     * initData overwrites it from the intent.
     */
    private int classType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_search_student_class);
        initViews();
        initData();
    }

    private void initViews() {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("上报班级");

        recyclerViewTeacherOrMajorName.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewLessonOrClassName.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewTeacherOrMajorName.addItemDecoration(new DividerItemDecoration(this));
        recyclerViewLessonOrClassName.addItemDecoration(new DividerItemDecoration(this));
    }

    private void initData() {
        // A missing extra falls back to 1, the sports-class flow.
        classType = getIntent().getIntExtra("student_class_type", 1);
        if (presenter == null) {
            presenter = new StudentClassPresenter(this);
        }
        if (classType == 1) {//体育课班级
            titleText.setText("选择教师");
            presenter.loadSportsTeachers();
        } else {
            titleText.setText("选择专业");
            presenter.loadAdministrationMajors();
        }
    }

    /**
     * The generated binding wires both toolbar views to this method, and it dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                handleBack();
                break;
            case R.id.default_tool_bar_text_right:
                showUploadDialog();
                break;
        }
    }

    /**
     * Moves back one level. From the second list it restores the first list, hides the tip and
     * resets the title for the current mode without reloading data. Only from the first list does
     * it leave the activity through the default back behaviour.
     */
    private void handleBack() {
        if (inClassList) {
            recyclerViewLessonOrClassName.setVisibility(View.GONE);
            recyclerViewTeacherOrMajorName.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.GONE);
            if (classType == 1) {
                titleText.setText("选择教师");
            } else {
                titleText.setText("选择专业");
            }
            inClassList = false;
        } else {
            super.onBackPressed();
        }
    }

    private void showUploadDialog() {
        // An information-only dialog: the cancel button is hidden and the confirm text is the only
        // action, with no listener attached.
        DialogConfig dialogConfig = new DialogConfig("upload_student_class");
        dialogConfig.setTitle("上报班级");
        dialogConfig.setCancelText("");
        dialogConfig.setCancelHidden(true);
        dialogConfig.setConfirmText(getString(R.string.i_know));
        dialogConfig.setContent(getString(R.string.go_to_wechat_to_upload_class));
        showDialogFragment(2, dialogConfig);
    }

    private void showMajorList() {
        // The adapter is created once, on the first successful load, with the majors list itself;
        // later loads only notify it because that list was refilled in place.
        if (majorAdapter == null) {
            majorAdapter = new AdministrationMajorAdapter(majors);
            recyclerViewTeacherOrMajorName.setAdapter(majorAdapter);
            majorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // The adapter was built on majors, so the clicked position indexes straight
                    // into it.
                    selectedMajor = majors.get(i);
                    // A major with no classes keeps the user on the first list and only shows a
                    // message.
                    if (selectedMajor != null && !SignRegionPicker.isEmpty(selectedMajor.class_list)) {
                        if (classes != null) {
                            classes.clear();
                        }
                        classes.addAll(selectedMajor.class_list);
                        // classes is refilled before showClassList, so both a newly created
                        // adapter and a notify on the existing one show the selected major's
                        // classes.
                        showClassList();
                        recyclerViewTeacherOrMajorName.setVisibility(View.GONE);
                        recyclerViewLessonOrClassName.setVisibility(View.VISIBLE);
                        titleText.setText("选择班级");
                        tvTips.setVisibility(View.VISIBLE);
                        inClassList = true;
                    } else {
                        showMessage("该专业暂无班级数据");
                    }
                }
            });
        } else {
            majorAdapter.notifyDataSetChanged();
        }
    }

    private void showClassList() {
        if (classAdapter == null) {
            classAdapter = new AdministrationMajorClassAdapter(classes);
            // recyclerViewLessonOrClassName serves both flows, but classType is fixed for the
            // activity, so only this adapter or the lesson adapter is ever attached to it.
            recyclerViewLessonOrClassName.setAdapter(classAdapter);
            classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Stores the pick for the confirm dialog and for successCheckClass, which read
                    // it together with selectedMajor.
                    selectedClass = classes.get(i);
                    showConfirmDialog();
                }
            });
        } else {
            classAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示教师列表
     */
    private void showTeacherList() {
        if (teacherAdapter == null) {
            teacherAdapter = new SportsTeacherAdapter(teachers);
            recyclerViewTeacherOrMajorName.setAdapter(teacherAdapter);
            teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    selectedTeacher = teachers.get(i);
                    if (selectedTeacher != null && !SignRegionPicker.isEmpty(selectedTeacher.class_list)) {
                        if (lessons != null) {
                            lessons.clear();
                        }
                        // lessons is refilled in place for the same reason as classes in the major
                        // flow, and selectedTeacher stays set for the dialog and the result.
                        lessons.addAll(selectedTeacher.class_list);
                        showLessonList();
                        recyclerViewTeacherOrMajorName.setVisibility(View.GONE);
                        recyclerViewLessonOrClassName.setVisibility(View.VISIBLE);
                        inClassList = true;
                        titleText.setText("选择班级");
                        tvTips.setVisibility(View.VISIBLE);
                    } else {
                        showMessage("该教师暂无班级数据");
                    }
                }
            });
        } else {
            teacherAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 显示班级列表
     */
    private void showLessonList() {
        if (lessonAdapter == null) {
            recyclerViewLessonOrClassName.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            lessonAdapter = new SportsTeacherLessonAdapter(lessons);
            recyclerViewLessonOrClassName.setAdapter(lessonAdapter);
            lessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    selectedLesson = lessons.get(i);
                    showConfirmDialog();
                }
            });
        } else {
            lessonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 弹出确认班级信息dialog
     */
    private void showConfirmDialog() {
        // Builds its text from the selections made in both lists, so it is only reached after a
        // first-level and a second-level click. For any classType other than 1 it shows
        // academyName, selectedMajor.name and selectedClass.name.
        DialogConfig dialogConfig = new DialogConfig("check_student_class");
        dialogConfig.setTitle("确认校正信息");
        dialogConfig.setCancelText("取消校正");
        dialogConfig.setConfirmText("确认校正");
        StringBuilder contentBuilder = new StringBuilder();
        if (classType == 1) {
            contentBuilder.append("教师：").append(selectedTeacher.teacher_name)
                    .append("\r\n班级：").append(selectedLesson.gym_class)
                    .append("\r\n确认校正为你的当前班级吗？确认选择之后将无法修改");
        } else {
            contentBuilder.append("院系：").append(academyName)
                    .append("\r\n专业：").append(selectedMajor.name)
                    .append("\r\n班级：").append(selectedClass.name)
                    .append("\r\n确认校正为你的当前班级吗？确认选择之后将无法修改");
        }
        dialogConfig.setContent(contentBuilder.toString());
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialogFragment) {
                // On confirm the waiting dialog is shown before the presenter call, and
                // successCheckClass dismisses it when the check succeeds.
                if (classType == 1) {
                    if (selectedLesson != null) {
                        showWaitingDialog();
                        presenter.checkSportsClass(selectedLesson.id);
                    }
                } else {
                    if (selectedClass != null) {
                        showWaitingDialog();
                        // The major check sends both the major id and the class id, while the
                        // sports check needs only the lesson id.
                        presenter.checkStudentClass(selectedMajor.id, selectedClass.id);
                    }
                }
            }
        });
        showDialogFragment(2, dialogConfig);
    }

    @Override
    public void successGetAdministrationMajor(AdministrationMajorList lists) {
        loadSuccess();
        // A null list or an empty major_list shows the empty state instead of the list.
        if (lists != null && !SignRegionPicker.isEmpty(lists.major_list)) {
            if (majors != null) {
                majors.clear();
            }
            majors.addAll(lists.major_list);
            // academy_name is kept only for the confirm dialog text.
            academyName = lists.academy_name;
            showMajorList();
        } else {
            loadEmpty(R.drawable.no_class, "暂无专业数据");
        }
    }

    @Override
    public void successGetSportsTeacher(List<SportsTeacher> teachers) {
        loadSuccess();
        // The parameter shadows the field. The field list is cleared and refilled from it, so
        // teacherAdapter keeps the same list object. An empty list shows the empty state.
        if (!SignRegionPicker.isEmpty(teachers)) {
            if (this.teachers != null) {
                this.teachers.clear();
            }
            this.teachers.addAll(teachers);
            showTeacherList();
        } else {
            loadEmpty(R.drawable.no_class, "暂无教师数据");
        }
    }

    @Override
    public void successCheckClass() {
        dismissWaitingDialog();
        Intent intent = new Intent();
        if (classType == 1) {
            MySportsClass msc = new MySportsClass();
            msc.gym_name = selectedLesson.gym_name;
            msc.gym_class = selectedLesson.gym_class;
            msc.gym_teacher = selectedTeacher.teacher_name;
            intent.putExtra("user_select_class", msc);
        } else {
            MyAdministrationClass mac = new MyAdministrationClass();
            mac.class_name = selectedClass.name;
            mac.major_name = selectedMajor.name;
            intent.putExtra("user_select_class", mac);
        }
        setResult(3456, intent);
        finish();
    }

    @Override
    public void failLoad(Result result) {
        // Both failure overloads let the base class report the error and then call loadSuccess,
        // the same call each success handler makes first.
        super.failLoad(result);
        loadSuccess();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        loadSuccess();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }
}
