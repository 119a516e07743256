/*
 * One pager page where a teacher enters scores and exam status for a single student. onCreate
 * reads the student from the fragment arguments, and onCreateView fills a list with the student's
 * editable custom items and read-only system items. The list also gets a header showing the
 * avatar, name, number and total, and a footer that opens the exam-status picker.
 * hasUnsavedChanges is checked again when the keyboard hides or a status is picked; this updates
 * the button labels and the host activity's needSave flag. The left and right buttons either
 * submit through the presenter and move once showTotalScore reports success, or move at once, by
 * posting an IntBox that the activity turns into a page change.
 */
package com.melvovan.special.activities.student_grade_modify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fullscreenlibs.InputMethodObserver;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.activities.student_grade_details.StudentInfoDetailActivity;
import com.melvovan.special.adapter.CustomInfoSection;
import com.melvovan.special.adapter.CustomInfoSectionAdapter;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.CourseOrSignMemberEntity;
import com.melvovan.special.entity.CustomInfo;
import com.melvovan.special.entity.UploadScore;
import com.melvovan.special.entity.response.OptionType;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.IntBox;
import com.melvovan.special.events.ScoreSavedEvent;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.NumberFormatUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.dialog.BottomOptionDialog;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.textview.DataTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentGradeModifyFragment extends LoadFragment implements StudentGradeModifyContract.View {
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_save_left)
    TextView tvSaveLeft;
    @BindView(R.id.tv_save_right)
    TextView tvSaveRight;
    @BindView(R.id.divider)
    View divider;
    private String courseId, studentName;
    private int studentCount;
    private CourseOrSignMemberEntity student;
    /**
     * Created with the fragment and handed to the base class through createPresenter; success
     * comes back through showTotalScore, failure through failLoad.
     */
    private StudentGradeModifyPresenter presenter = new StudentGradeModifyPresenter(this);
    private CustomInfoSectionAdapter sectionAdapter;
    @BindView(R.id.recyclerView_student_grade_other)
    RecyclerView recyclerViewStudentGradeOther;
    ImageView avatarImage;
    TextView nameView;
    DataTextView totalScoreView;
    TextView numberView;
    TextView statusView;
    Unbinder unbinder;
    private BottomOptionDialog examStatusDialog;
    private boolean loadErrorPending = false;
    /**
     * Cached result of hasUnsavedChanges; the buttons and handleBack read it instead of checking
     * again.
     */
    private boolean hasChanges = false;
    /**
     * Baseline exam status for change detection. It is set in onCreate and reset after each save
     * or move.
     */
    private int originalExamStatus;
    /**
     * Direction of the last button tap. moveToAdjacentStudent reads it, possibly 1500 ms later,
     * after a save.
     */
    private boolean moveNext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = createViewWithDefaultToolbar(inflater, R.layout.fragment_student_info_detail_modify);
        unbinder = ButterKnife.bind(this, rootView);
        // rightText and titleText belong to the toolbar created by createViewWithDefaultToolbar.
        rightText.setVisibility(View.VISIBLE);
        titleText.setText("录入分数");
        rightText.setText("详情");
        // Fills the list from the student taken from the arguments in onCreate, which runs before
        // this method.
        setStudentData(student);
        showContent();
        // The bottom bar is hidden while the soft keyboard is shown
        InputMethodObserver.observe(activity, new InputMethodObserver.Callback() {

            @Override
            public void inputMethodCallBack(int visibleBottom, boolean isKeybordShow) {
                // The callback may still fire after the views are unbound, so null views skip all
                // work.
                if (llBottom != null && divider != null) {
                    if (isKeybordShow) {
                        ViewCaptureUtils.animateHide(llBottom);
                        llBottom.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    } else {
                        // Scores are typed while the keyboard is up, so the change state is
                        // checked again once it closes and before the bar is shown.
                        hasChanges = hasUnsavedChanges();
                        updateSaveButtons(hasChanges);
                        ViewCaptureUtils.animateShow(llBottom);
                        llBottom.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        return rootView;
    }


    /**
     * Returns true only when the activity is finished at once; with pending changes it shows the
     * exit dialog and returns false.
     */
    public boolean handleBack() {
        dismissStatusPicker();
        if (hasChanges) {
            showExitConfirm();
            return false;
        } else {
            activity.finish();
            return true;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            student = bundle.getParcelable("stu");
            courseId = bundle.getString("course_id");
            studentName = bundle.getString("name");
            studentCount = bundle.getInt("size");
        }
        // Requires a "stu" argument; without one this line throws a NullPointerException.
        this.originalExamStatus = student.exam_status;
    }


    @Override
    public void startLoading() {
        super.startLoading();
        showContent();
    }


    /**
     * A null student shows the no-data view. Otherwise custom items come first, all editable,
     * under one heading added before the first of them; system items follow, all read-only, under
     * their own heading. Both buttons are enabled in both cases.
     */
    public void setStudentData(CourseOrSignMemberEntity stu) {
        if (stu == null) {
            showNoData();
            tvSaveLeft.setEnabled(true);
            tvSaveRight.setEnabled(true);
        } else {
            List<CustomInfo> sysList = stu.system_info;
            List<CustomInfo> customList = stu.custom_info;

            List<CustomInfoSection> sections = new ArrayList<>();
            if (sections == null) {
                sections = new ArrayList<>();
            }
            if (!SignRegionPicker.isEmpty(customList)) {
                int size = customList.size();
                for (int i = 0; i < size; i++) {
                    CustomInfo info = customList.get(i);
                    info.canModify = true;

                    String score = info.score;
                    // Only non-blank scores containing a dot are rewritten. A parsable one goes
                    // through formatOneDecimal. One that fails to parse is cut to four characters,
                    // so "1.2abc" throws in Double.valueOf and becomes "1.2a".
                    if (UrlStringUtils.allPresent(score) && score.contains(".")) {
                        try {
                            score = NumberFormatUtils.formatOneDecimal(java.lang.Double.valueOf(score));
                        } catch (Exception e) {
                            if (score.length() > 4) {
                                score = score.substring(0, 4);
                            }
                        }
                        // The rewritten score is stored back on the entity, so submitScores later
                        // sends this value.
                        info.score = score;
                    }
                    if (i == 0) {
                        sections.add(new CustomInfoSection(true, "自定义(老师录入)"));
                    }
                    sections.add(new CustomInfoSection(info));
                }
            }
            if (!SignRegionPicker.isEmpty(sysList)) {
                int size = sysList.size();
                for (int i = 0; i < size; i++) {
                    CustomInfo info = sysList.get(i);
                    String score = info.score;
                    // Same score rewriting as for custom items, applied to the read-only system
                    // items.
                    if (UrlStringUtils.allPresent(score) && score.contains(".")) {
                        try {
                            score = NumberFormatUtils.formatOneDecimal(java.lang.Double.valueOf(score));
                        } catch (Exception e) {
                            if (score.length() > 4) {
                                score = score.substring(0, 4);
                            }
                        }
                        info.score = score;
                    }
                    info.canModify = false;
                    if (i == 0) {
                        sections.add(new CustomInfoSection(true, "系统自动生成(不可修改)"));
                    }
                    sections.add(new CustomInfoSection(info));
                }
            }
            // setInfoList also binds the header, so header values are refreshed with every data
            // set.
            setInfoList(sections);
            showContent();
            tvSaveLeft.setEnabled(true);
            tvSaveRight.setEnabled(true);
        }
    }


    /**
     * Presenter callback after a successful save. It posts ScoreSavedEvent, keeps the new total on
     * the entity and in the header, then moves to the next or previous student after 1500 ms so
     * the toast can be read first.
     */
    @Override
    public void showTotalScore(String total) {
        LogUtils.log("successSet " + total);
        ToastUtils.showTextToast(activity, "保存成功， 总分：" + total);
        EventBus.getDefault().post(new ScoreSavedEvent());
        student.total_score = total;
        if (UrlStringUtils.allPresent(total)) {
            totalScoreView.setText(total);
        }
        // Posted on a view; moveToAdjacentStudent checks for null views in case the page was torn
        // down during the delay.
        tvSaveLeft.postDelayed(new Runnable() {

            @Override
            public void run() {
                moveToAdjacentStudent();
            }
        }, 1500);
    }


    /**
     * Treats the current state as saved by resetting the status baseline and hasChanges, then
     * steps one page in the moveNext direction. With studentCount 5 and pos 4, moving next shows
     * the last-student toast and stays; with pos 2 it posts IntBox(3). The tapped button is
     * enabled again on every path after the null check.
     */
    private void moveToAdjacentStudent() {
        if (activity == null || tvSaveLeft == null || tvSaveRight == null) {
            return;
        }
        // Relies on the host being StudentGradeModifyActivity; the position is the pager's current
        // item, not a stored index.
        int pos = ((StudentGradeModifyActivity) activity).getCurrentPosition();
        originalExamStatus = student.exam_status;
        hasChanges = false;
        updateSaveButtons(hasChanges);
        if (moveNext) {
            // studentCount comes from the "size" argument, so the last index is studentCount - 1.
            if (pos >= studentCount - 1) {
                tvSaveRight.setEnabled(true);
                ToastUtils.showTextToast(activity, "已经是最后一个学生了");
                return;
            }
            pos++;
        } else {
            if (pos <= 0) {
                tvSaveLeft.setEnabled(true);
                ToastUtils.showTextToast(activity, "已经是第一个学生了");
                return;
            }
            --pos;
        }
        // The activity's subscriber turns this into setCurrentItem on the pager.
        EventBus.getDefault().post(new IntBox(pos));
        tvSaveLeft.setEnabled(true);
        tvSaveRight.setEnabled(true);
    }


    /**
     * The first call builds the layout manager, adapter, divider, header and footer once; later
     * calls only swap the data, so the header and footer views are kept. The header view fields
     * are assigned here, which is why bindHeader runs at the end.
     */
    private void setInfoList(List<CustomInfoSection> sections) {
        if (sectionAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                    LinearLayout.VERTICAL, false);
            recyclerViewStudentGradeOther.setLayoutManager(linearLayoutManager);
            sectionAdapter = new CustomInfoSectionAdapter(sections);
            recyclerViewStudentGradeOther.addItemDecoration(new DividerItemDecoration(activity).setDividerColor(R.color.windowBackground));

            View headerView = LayoutInflater.from(activity).inflate(R.layout.header_view_student_info_detail, null);
            avatarImage = (ImageView) headerView.findViewById(R.id.iv_avatar);
            nameView = (TextView) headerView.findViewById(R.id.tv_student_name);
            numberView = (TextView) headerView.findViewById(R.id.tv_student_number);
            totalScoreView = (DataTextView) headerView.findViewById(R.id.tv_student_total_score);
            sectionAdapter.addHeaderView(headerView);

            View footerView = LayoutInflater.from(activity).inflate(R.layout.footer_view_student_info_detail, null);
            // Tapping anywhere on the footer opens or closes the exam-status picker.
            footerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showStatusPicker();
                }
            });
            statusView = (TextView) footerView.findViewById(R.id.tv_status);
            sectionAdapter.addFooterView(footerView);

            recyclerViewStudentGradeOther.setAdapter(sectionAdapter);
        } else {
            sectionAdapter.setNewData(sections);
        }
        bindHeader(student);
    }


    /**
     * A status different from the one at creation counts as a change. Otherwise only custom items
     * are checked, since system items cannot be edited. A null custom_info has no items to check.
     */
    public boolean hasUnsavedChanges() {
        if (originalExamStatus == student.exam_status) {
            List<CustomInfo> list = student.custom_info;
            for (int i = 0, size = list == null ? 0 : list.size(); i < size; i++) {
                CustomInfo info = list.get(i);
                if (info.hasChanged) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }

    }


    /**
     * The host's needSave takes the hasChanges field while the labels follow the argument; every
     * caller passes hasChanges, so the two agree. The labels switch between save-and-move text and
     * plain move text.
     */
    private void updateSaveButtons(boolean changed) {
        if (activity == null || tvSaveLeft == null || tvSaveRight == null) {
            return;
        }
        ((StudentGradeModifyActivity) activity).setNeedSave(hasChanges);
        if (changed) {
            tvSaveLeft.setText("保存并切换到上一个");
            tvSaveRight.setText("保存并切换到下一个");
        } else {
            tvSaveLeft.setText("上一个");
            tvSaveRight.setText("下一个");
        }
    }


    /**
     * The name falls back to the "name" argument when the entity has none. Number and total are
     * set only when present, so otherwise earlier text stays. A status other than 1, 2 or 3 leaves
     * the status text unchanged.
     */
    private void bindHeader(CourseOrSignMemberEntity stu) {
        ImageLoader.displayAvatar(stu.avatar, avatarImage);
        if (UrlStringUtils.allPresent(stu.name)) {
            TextStyler.setStyledText(nameView, "#999999", "#333333", "姓名：", stu.name);
        } else {
            TextStyler.setStyledText(nameView, "#999999", "#333333", "姓名：", studentName);
        }
        if (UrlStringUtils.allPresent(stu.student_num)) {
            numberView.setText(stu.student_num);
            TextStyler.setStyledText(numberView, "#999999", "#333333", "学号：", stu.student_num);
        }
        if (UrlStringUtils.allPresent(stu.total_score)) {
            totalScoreView.setText(stu.total_score);
        }
        // Exam status: 1 normal, 2 deferred, 3 cheating
        switch (stu.exam_status) {
            case 1:
                statusView.setText("正常");
                break;
            case 2:
                statusView.setText("缓考");
                break;
            case 3:
                statusView.setText("作弊");
                break;
        }
    }


    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        onLoadFailure();
    }


    @Override
    protected Releasable createPresenter() {
        return presenter;
    }


    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        onLoadFailure();
    }


    /**
     * Enables both buttons again so a failed submit can be retried.
     */
    private void onLoadFailure() {
        if (loadErrorPending) {
            showFailedMessage(getString(R.string.load_failed_error));
            loadErrorPending = false;
        }
        tvSaveLeft.setEnabled(true);
        tvSaveRight.setEnabled(true);
    }


    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right, R.id.tv_save_left, R.id.tv_save_right})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                handleBack();
                break;
            case R.id.default_tool_bar_text_right:
                // Opens the read-only details screen for this student with role 2; a tap with no
                // student does nothing.
                if (student != null) {
                    Intent intent = new Intent(activity, StudentInfoDetailActivity.class);
                    intent.putExtra("course_id", courseId);
                    intent.putExtra("student_id", student.student_id);
                    intent.putExtra("role", 2);
                    startActivity(intent);
                }
                break;
            case R.id.tv_save_left:
                // The button stays disabled until a move, a bound check or a load failure enables
                // it again, which blocks a second submit while one is pending.
                tvSaveLeft.setEnabled(false);
                moveNext = false;
                if (hasChanges) {
                    submitScores();
                } else {
                    moveToAdjacentStudent();
                }
                break;
            case R.id.tv_save_right:
                tvSaveRight.setEnabled(false);
                moveNext = true;
                if (hasChanges) {
                    submitScores();
                } else {
                    moveToAdjacentStudent();
                }
                break;
        }
    }


    /**
     * Sends every custom item's number and score, not only changed ones, as a Gson array of
     * UploadScore; an empty or null list sends an empty string. The exam status goes as its
     * decimal string.
     */
    private void submitScores() {
        String infoArray = "";
        List<CustomInfo> customInfos = student.custom_info;
        if (!SignRegionPicker.isEmpty(customInfos)) {
            ArrayList<UploadScore> array = new ArrayList<>();
            for (int i = 0; i < customInfos.size(); i++) {
                CustomInfo info = customInfos.get(i);
                array.add(new UploadScore(info.number, info.score));
            }
            infoArray = GsonUtils.getGson().toJson(array);
        }
        presenter.updateScore(student.student_id, infoArray, "" + student.exam_status);
    }


    /**
     * The dialog is built once with statuses 1 to 3, status 3 coloured red, and a -1 cancel entry.
     * Choosing cancel changes nothing. Each call toggles the dialog: it is dismissed if showing,
     * otherwise shown unless the activity is finishing.
     */
    private void showStatusPicker() {
        if (examStatusDialog == null) {
            List<OptionType> options = new ArrayList<>(4);
            options.add(new OptionType(1, "正常", false));
            options.add(new OptionType(2, "缓考", false));
            options.add(new OptionType(3, "作弊", false, ContextCompat.getColor(activity, R.color.red_f1223f)));
            options.add(new OptionType(-1, "取消", true));
            examStatusDialog = new BottomOptionDialog(activity);
            examStatusDialog.setListener(new BottomOptionDialog.OnOptionSelectedListener() {

                @Override
                public void onOptionSelected(OptionType type) {
                    if (type.type != -1) {
                        // Written straight onto the entity, so submitScores sends it and
                        // hasUnsavedChanges compares it to the baseline.
                        student.exam_status = type.type;
                        statusView.setText(type.content);
                        hasChanges = hasUnsavedChanges();
                        updateSaveButtons(hasChanges);
                    }
                }
            });
            if (options != null) {
                examStatusDialog.setOptions(options);
            }
        }
        if (examStatusDialog != null && examStatusDialog.isShowing()) {
            examStatusDialog.dismiss();
        } else {
            if (!activity.isFinishing()) {
                examStatusDialog.show();
            } else {
                examStatusDialog.dismiss();
            }
        }
    }


    /**
     * Dismisses the picker here and in onDestroyView so it does not stay shown after the page's
     * views are gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissStatusPicker();
    }


    private void dismissStatusPicker() {
        if (examStatusDialog != null && examStatusDialog.isShowing()) {
            examStatusDialog.dismiss();
        }
    }


    /**
     * Same exit dialog as the host activity's: confirming finishes the activity and drops unsaved
     * input; cancelling only closes the dialog.
     */
    protected void showExitConfirm() {
        String title = activity.getString(R.string.tip);
        String message = activity.getString(R.string.are_you_sure_exit);

        DialogConfig cfg = new DialogConfig(title);
        cfg.setTitle(title);
        cfg.setSubTitle(message);
        cfg.setCancelable(true);
        cfg.setCancelText(activity.getString(R.string.cancel));
        cfg.setConfirmText(activity.getString(R.string.exit));

        cfg.setConfirmListener(new DialogConfig.ConfirmListener() {

            @Override
            public void onAction(HoloDialogFragment dialog) {
                activity.finish();
            }
        });
        cfg.setCancelListener(new DialogConfig.CancelListener() {

            @Override
            public void onAction(HoloDialogFragment dialog) {

            }
        });
        activity.showDialogFragment(cfg);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissStatusPicker();
    }
}
