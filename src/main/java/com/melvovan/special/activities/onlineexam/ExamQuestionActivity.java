/*
 * Runs one screen for three question modes chosen by the "mode" extra: 1 shows a paper with its
 * score area, 2 is a timed exam and 3 is practice over a question bank. onCreate reads the extras
 * and asks the presenter for the list. successLoadList flattens the single-choice, multiple-choice
 * and checking lists into questionList; in modes 2 and 3 it stamps and stores them through
 * GreenDao on a background task before setupPager binds them to the pager. Submit, back, timeout
 * and reset paths reach checkNetwork, which rebuilds answers from the stored rows and calls
 * endExam or endPractice. Those success callbacks run endExamAndNavigate, which clears stored ids
 * and rows, then restarts practice, opens the score page or finishes.
 */
package com.melvovan.special.activities.onlineexam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.melvovan.camera.util.CameraLog;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.activities.examgrade.ExamScoreActivity;
import com.melvovan.special.activities.feedback_error.FeedBackErrorActivity;
import com.melvovan.special.adapter.QuestionPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.ExamListRefreshEvent;
import com.melvovan.special.events.FeedbackExitEvent;
import com.melvovan.special.events.RefreshEvent;
import com.melvovan.special.entity.OptionModel;
import com.melvovan.special.entity.QuestionListResponse;
import com.melvovan.special.entity.greendao.QuestionModel;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.listener.QuestionClickListener;
import com.melvovan.special.utils.AsyncExecutor;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.widget.popwindow.QuestionCountPopupWindow;
import com.melvovan.special.widget.textview.CountdownTextView;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.videolib.manager.VideoPlayerManager;

/**
 * Acts as the presenter's view (list, answer and end callbacks) and as the click target for
 * question items in the count popup. Most branches switch on mode and on roleType, and both are
 * fixed once onCreate has read the extras.
 */
public class ExamQuestionActivity extends LoadActivity implements QuestionListContract.QuestionListView, QuestionClickListener{

    @BindView(R.id.tv_right_count)
    TextView mTvRightCount;
    @BindView(R.id.tv_error_count)
    TextView mTvErrorCount;
    @BindView(R.id.ll_simulate)
    LinearLayout mLlSimulate;
    @BindView(R.id.divider_top)
    View mDividerTop;
    @BindView(R.id.tv_choose_count)
    TextView mTvChooseCount;
    /**
     * Created once by the first setupPager call; later calls only notify it, so questionList must
     * be changed in place rather than replaced.
     */
    private QuestionPagerAdapter pagerAdapter;
    /**
     * The flattened question list shared by the pager adapter, the count popup and the answer
     * builders; it is cleared and refilled on every successful load.
     */
    private List<QuestionModel> questionList = new ArrayList<>();
    /**
     * Page selected before the current one; -1 means no page has been selected yet, and
     * submitCurrentAnswer then falls back to index 0.
     */
    private int lastPosition = -1;
    private QuestionCountPopupWindow questionCountPopup;
    private String paperId, bankId, planId;
    /**
     * -1 means the intent carried no mode, which makes onCreate finish at once.
     */
    private int mode = -1;
    /**
     * Created in the field initializer so createPresenter can return it; later code still
     * recreates it when it is null.
     */
    private QuestionListPresenterImpl presenter = new QuestionListPresenterImpl(this);
    /**
     * Holds the per-type list sizes from the last load; the count popup receives it, and the count
     * button stays inert while it is empty.
     */
    private ArrayMap countMap = new ArrayMap();
    /**
     * Updated by both onPageScrolled and onPageSelected; openFeedBack and the advance after a
     * right practice answer read it.
     */
    private int currentPosition;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    CountdownTextView mTvTitle;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    private View functionPopupView;
    private PopupWindow functionPopupWindow;
    @BindView(R.id.rvp)
    MainViewPager mRvp;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_publish_status)
    TextView mTvPublishStatus;
    @BindView(R.id.tv_publish_time)
    TextView mTvPublishTime;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.tv_score_tip)
    TextView mTvScoreTip;
    @BindView(R.id.rl_publish_score)
    RelativeLayout mRlPublishScore;
    /**
     * Role type 2 hides the right-hand tool button and titles the screen with the student name
     * plus the paper name.
     */
    private int roleType = 1;
    /**
     * When true, exam and paper questions are reread from GreenDao instead of taken fresh from the
     * response, and their options are parsed back from optionsStr.
     */
    private boolean isRecovery;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private String studentName;
    private String paperName;
    /**
     * The last non-null load response; hasNoChanges compares the live counters against its right,
     * error and part numbers.
     */
    private QuestionListResponse paperResponse;
    /**
     * Despite its name, it is true when the response has a score-publish time; the value is passed
     * to the pager adapter.
     */
    private boolean scoreTimeMissing = true;
    @BindView(R.id.rl_count_layout)
    RelativeLayout mRlCountLayout;
    private HoloDialogFragment submitDialog;
    private HoloDialogFragment timeOutDialog;
    @BindView(R.id.tv_left_count)
    TextView tvLeftCount;
    /**
     * Practice counters, seeded from the response and raised by successAnswerPractice; a
     * difference from the response values marks unsaved practice progress.
     */
    public int rightCount = 0;
    public int errorCount = 0;
    public int leftCount = 0;
    @BindView(R.id.view_mask)
    View mViewMask;
    /**
     * Set whenever the load ends with nothing to show; the back key then falls through to normal
     * handling even in exam mode.
     */
    private boolean listEmpty = false;
    /**
     * Set by the countdown finishing; after that the submit button reopens the timeout dialog
     * instead of the submit dialog.
     */
    private boolean timedOut = false;
    /**
     * Pager page to open first in practice mode, found by matching currentQuestionId during
     * prepareQuestions.
     */
    private int initialPosition = 0;
    /**
     * Id of the practice question on screen; endPractice needs it, and a practice end is skipped
     * with only a log line when it is empty.
     */
    private String currentQuestionId;
    /**
     * True when the user chose to save or reset rather than leave without saving;
     * successEndPractice shows its toast only when this is false.
     */
    private boolean saveRecord = false;
    /**
     * When true, endExamAndNavigate starts a fresh practice screen for the same bank instead of
     * leaving; paths that must only leave set it to false.
     */
    private boolean restartPractice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is set up before the layout is applied, and ButterKnife binds the views
        // only after setCustomView has inflated them.
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_exam_answer);
        getTitleBarManager().hideAll();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            mode = intent.getExtras().getInt("mode", -1);
            paperName = intent.getExtras().getString("paper_name");
            studentName = intent.getExtras().getString("student_name");
            planId = intent.getExtras().getString("plan_id");
            paperId = intent.getExtras().getString("paper_id");
            bankId = intent.getExtras().getString("bank_id");
            isRecovery = intent.getExtras().getBoolean("is_recovery");
            roleType = intent.getExtras().getInt("role_type");
        }
        // Swipe-back is disabled so the user can only leave through the back handling below, which
        // can demand a submit or save first.
        setSwipeBackEnable(false);
        // Without a mode there is no id to request, so the loading state is ended and the screen
        // closes before any request is sent.
        if (mode == -1) {
            loadSuccess();
            finish();
            return;
        }
        requestPaperData();

    }

    /**
     * Retry from the base class's failure view; it repeats the same request chosen by mode.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        requestPaperData();
    }

    /**
     * Configures title, submit button, score area and practice counters for the current mode; it
     * runs after the list has loaded, because mode 1 reads the score fields of the response.
     */
    private void updateViewForMode(QuestionListResponse pos) {
        mLlTitle.setVisibility(View.VISIBLE);
        //试题标题
        if (mode == 2) {
            // An exam hides the back arrow, so leaving goes through the submit dialog; the title
            // shows a zero time until the countdown overwrites it.
            mIvBack.setVisibility(View.GONE);
            mTvTitle.setText("00:00");
        } else {
            mIvBack.setVisibility(View.VISIBLE);
            //家长看试题
            if (roleType == 2) {
                mTvTitle.setText(studentName + "-" + paperName);
            } else {
                if (UrlStringUtils.allPresent(paperName))
                    mTvTitle.setText(paperName);
            }
        }
        //考试界面
        if (mode == 2) {
            //提交试卷按钮
            mTvSubmit.setVisibility(View.VISIBLE);
            // Exam mode shows only the submit button: the score area and the practice statistics
            // stay hidden.
            mRlPublishScore.setVisibility(View.GONE);
            mLlSimulate.setVisibility(View.GONE);
            mTvSubmit.setText(context.getString(R.string.submit_test_paper));
            mTvSubmit.setBackgroundResource(R.drawable.shape_theme_color_with_round_corner);
            mTvSubmit.setTextSize(12);
            tvRight.setText("");
            tvRight.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            mLlSimulate.setVisibility(View.GONE);
            mTvSubmit.setVisibility(View.GONE);
            //分数发布区
            mRlPublishScore.setVisibility(View.VISIBLE);
            //是否发布分数
            if (UrlStringUtils.allPresent(pos.show_score_time)) {
                mTvPublishStatus.setVisibility(View.VISIBLE);
                mTvPublishTime.setVisibility(View.VISIBLE);
                mTvPublishTime.setText(String.format("", pos.show_score_time));
            } else {
                // No publish time means the score can be shown directly; a missing score is shown
                // as "0" rather than left blank.
                mTvPublishStatus.setVisibility(View.GONE);
                mTvPublishTime.setVisibility(View.GONE);
                if (UrlStringUtils.hasEmptyValue(pos.score))
                    pos.score = "0";
                mTvScoreTip.setTextSize(13);
                String score = pos.score;
                TextStyler.setStyledText(mTvScoreTip, "", "", "", score);
            }
            tvRight.setText("");
            tvRight.setVisibility(View.VISIBLE);
        } else if (mode == 3) {
            //模拟练习界面
            //隐藏题库试卷的右上角按钮
            mTvSubmit.setVisibility(View.GONE);
            // Practice mode replaces the submit button and score area with the right, error and
            // remaining counters taken from the fields set in successLoadList.
            mRlPublishScore.setVisibility(View.GONE);
            //显示答题统计布局
            mLlSimulate.setVisibility(View.VISIBLE);
            //题目的对错的数字
            mTvRightCount.setText(String.format("", rightCount));
            mTvErrorCount.setText(String.format("", errorCount));
            tvLeftCount.setText(String.format("", leftCount));
            //右边的小工具
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("");
        }

        //家长出现,预览试卷
        if (roleType == 2) {
            // This check runs after every mode branch, so role type 2 always hides the tool button
            // whatever the mode set above.
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * Places the tool popup next to its anchor with room for an arrow, then moves it 12 dp up and
     * left. It uses functionPopupWindow, so it must be called after bindToolBar has created that
     * window.
     */
    public void showFeedBackPopupWindow(View popupView, View anchorView) {
        int[] location = ViewCaptureUtils.getPopupLocationWithArrow(anchorView, popupView, true);

        int offset = DisplayUtils2.dpToPx(12);
        location[0] -= offset;
        location[1] -= offset;

        functionPopupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    private void requestPaperData() {
        // Marks the following failure as a load failure, so failLoad swaps in the failure view;
        // answer and end submissions clear this flag first.
        isLoaded = true;
        if (presenter == null)
            presenter = new QuestionListPresenterImpl(this);
        // Each mode loads by a different id: a paper for 1, an exam plan for 2, a question bank
        // for 3; any other mode also falls back to the paper id.
        switch (mode) {
            case 1:
                presenter.loadQuestionList(paperId, mode, roleType, isRecovery);
                break;
            //考试
            case 2:
                presenter.loadQuestionList(planId, mode, roleType, isRecovery);
                break;
            //练习
            case 3:
                presenter.loadQuestionList(bankId, mode, roleType, isRecovery);
                break;
            default:
                presenter.loadQuestionList(paperId, mode, roleType, isRecovery);
                break;
        }
    }

    /**
     * Shows the practice tool popup with reset and feedback actions under a dimming mask. The view
     * and window are built once and reused; only the dismiss listener is set again on each call.
     */
    private void bindToolBar(View anchor) {
        mViewMask.setVisibility(View.VISIBLE);
        if (functionPopupView == null)
            functionPopupView = InflaterUtils.inflate(R.layout.exam_fuction_pop_layout, null);
        if (functionPopupWindow == null) {
            functionPopupWindow = new PopupWindow(functionPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            TextView tvReset = (TextView) functionPopupView.findViewById(R.id.tv_reset);
            TextView tvFeedBack = (TextView) functionPopupView.findViewById(R.id.tv_feed_back);
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (functionPopupWindow != null && functionPopupWindow.isShowing())
                        functionPopupWindow.dismiss();
                    // Reset disables the tool button until the end-practice round trip finishes or
                    // fails; both paths enable it again. The flags route the result to a restart:
                    // checkNetwork(true) sends end type 2, and successEndPractice then restarts
                    // the screen.
                    tvRight.setEnabled(false);
                    restartPractice = true;
                    saveRecord = true;
                    checkNetwork(true);
                }
            });
            tvFeedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (functionPopupWindow != null && functionPopupWindow.isShowing())
                        functionPopupWindow.dismiss();
                    openFeedBack();
                }
            });
        }
        // Dismissing the popup, by action or by touching outside, hides the mask that was shown
        // when it opened.
        functionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewMask.setVisibility(View.GONE);
            }
        });

        showFeedBackPopupWindow(functionPopupView, anchor);
    }

    /**
     * Opens error feedback for the question on the current page, passing only its id.
     */
    private void openFeedBack() {
        if (currentPosition >= 0) {
            QuestionModel questionModel = questionList.get(currentPosition);
            Intent intent = new Intent(this, FeedBackErrorActivity.class);
            intent.putExtra("question_id", questionModel.id);
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the count popup on each open so it reflects the current list, counts and page; its
     * submit action reuses initViews, which opens the submit or save dialog.
     */
    private void showQuestionCountPopup() {
        if (questionCountPopup != null && questionCountPopup.isShowing()) {
            questionCountPopup.dismiss();
        }
        questionCountPopup = new QuestionCountPopupWindow(this, questionList, paperResponse.score, paperResponse.show_score_time, countMap, mRvp.getCurrentItem(), mode);
        questionCountPopup.setOnSubmitListener(new QuestionCountPopupWindow.OnSubmitListener() {
            @Override
            public void onSubmit() {
                initViews();
            }
        });
        questionCountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewMask.setVisibility(View.GONE);
            }
        });
        //共有三个题型
        questionCountPopup.showAtLocation(mTvChooseCount, Gravity.BOTTOM, 0, 0);
        // The popup is first shown at the bottom and then placed through showPopupWindow, which
        // reads its content view to find a position above the count button.
        showPopupWindow(questionCountPopup.getContentView(), mTvChooseCount);
        mViewMask.setVisibility(View.VISIBLE);
    }

    /**
     * Computes a position for contentView relative to anchor and moves it 12 dp up and left, but
     * always shows questionCountPopup anchored on the count button.
     */
    public void showPopupWindow(View contentView, View anchor) {
        int[] location = ViewCaptureUtils.getPopupLocation(anchor, contentView);

        int offset = DisplayUtils2.dpToPx(12);
        location[0] -= offset;
        location[1] -= offset;

        questionCountPopup.showAtLocation(mTvChooseCount, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    @Override
    public void adapterViewClick(QuestionModel model, View view) {
        // Keeps the last index whose question equals the model, and defaults to page 0 when none
        // matches.
        int position = 0;
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).equals(model))
                position = i;
        }
        // The jump has no animation; it still triggers onPageSelected, so in exam mode the answer
        // on the page being left is submitted.
        mRvp.setCurrentItem(position, false);
        mRvp.setOffscreenPageLimit(3);
    }

    /**
     * Handles the list response: seeds the counters, starts the exam timer, fills questionList and
     * then builds the pager. In modes 2 and 3 the pager is built after a background preparation
     * step; in other modes it is built at once.
     */
    @Override
    public void successLoadList(QuestionListResponse value) {
        // A null response ends the load as empty and re-enables the tool button, so the user can
        // still leave.
        if (value == null) {
            loadEmpty();
            listEmpty = true;
            tvRight.setEnabled(true);
            return;
        }
        paperResponse = value;
        rightCount = paperResponse.right_num;
        errorCount = paperResponse.error_num;
        leftCount = paperResponse.part_num;
        // Stored for the pager adapter; it is true only when the response carries a publish time.
        scoreTimeMissing = UrlStringUtils.allPresent(paperResponse.show_score_time);
        //考试界面
        if (mode == 2) {
            //有时间加载计时器
            if (paperResponse.time > 0) {
                // An exam with time left counts down from the response's time. Zero or less means
                // the exam is already over, so it is ended locally and nothing is shown.
                mTvTitle.startCountDown(getString(R.string.question_time_formatter), paperResponse.time);
            } else {
                ToastUtils.showTextToast(activity, "");
                restartPractice = false;
                endExamAndNavigate();
                return;
            }

            // When the countdown runs out, any open submit dialog is closed and the non-cancelable
            // timeout dialog is shown; an event is also posted on EventBus.
            mTvTitle.setMode(0);
            mTvTitle.setOnCountDownListener(new CountdownTextView.OnCountDownListener() {
                @Override
                public void onCountDownFinish() {
                    timedOut = true;
                    EventBus.getDefault().post(new FeedbackExitEvent());
                    CameraLog.log(" finish isTimeOut");
                    cancelDialogFragment(submitDialog);
                    showTimeOutDialog();
                }
            });
            mTvTitle.startTimer(0);
        }
        // Cleared in place because the pager adapter keeps a reference to this list.
        if (questionList != null)
            questionList.clear();
        QuestionListResponse.ListBean data = paperResponse.list;
        if (data == null) {
            loadEmpty();
            listEmpty = true;
            tvRight.setEnabled(true);
        } else {
            // Each type list gets its own index from zero, so a question's index is its position
            // within its type, not within questionList. That per-type index is what submitAnswer
            // sends.
            List<QuestionModel> choice = data.choice;
            List<QuestionModel> multi_choice = data.multiple_choice;
            List<QuestionModel> check = data.checking;
            //赋值
            if (choice != null) {
                int size = choice.size();
                for (int i = 0; i < size; i++) {
                    QuestionModel questionModel = choice.get(i);
                    questionModel.index = i;
                    questionModel.mode = mode;
                }
            }
            if (multi_choice != null) {
                int size = multi_choice.size();
                for (int i = 0; i < size; i++) {
                    QuestionModel questionModel = multi_choice.get(i);
                    questionModel.index = i;
                    questionModel.mode = mode;
                }
            }
            if (check != null) {
                int size = check.size();
                for (int i = 0; i < size; i++) {
                    QuestionModel questionModel = check.get(i);
                    questionModel.index = i;
                    questionModel.mode = mode;
                }
            }
            //添加所有问题
            if (mode == 3) {
                // Practice always uses the fresh lists. Exam and paper modes prefer GreenDao rows
                // when recovering and fall back to the response only when none are stored.
                addAllQuestions(choice, multi_choice, check);
            } else
                //isRecovery为真的话,从数据库添加问题
                if (isRecovery) {
                    List<QuestionModel> questionModels = GreenDaoManager.getInstance().queryQuestionModels(mode);
                    questionList.addAll(questionModels);
                    if (SignRegionPicker.isEmpty(questionList)) {
                        addAllQuestions(choice, multi_choice, check);
                    }
                } else {
                    addAllQuestions(choice, multi_choice, check);
                }

            if (countMap == null) countMap = new ArrayMap();
            else countMap.clear();
            // The three type sizes are recorded before the empty check, so the map matches the
            // response even when questionList ends up empty.
            countMap.put("", (choice != null ? choice.size() : 0));
            countMap.put("", (multi_choice != null ? multi_choice.size() : 0));
            countMap.put("", (check != null ? check.size() : 0));

            //如果questionList为空,显示空视图
            if (SignRegionPicker.isEmpty(questionList)) {
                // All three type lists may be null or empty; that case is treated like a null
                // response.
                loadEmpty();
                listEmpty = true;
                tvRight.setEnabled(true);
            } else {
                //判断是考试还是练习
                if (mode == 2) {
                    // Exam and practice take their ids from the response before prepareQuestions,
                    // which stamps these ids on each question and stores them locally.
                    paperId = value.paper_id;
                    prepareQuestions(value);
                } else if (mode == 3) {
                    bankId = value.bank_id;
                    currentQuestionId = value.current_id;
                    prepareQuestions(value);
                } else {
                    // Paper mode needs no stored state, so the pager and views are set up at once
                    // on this thread.
                    setupPager();
                    updateViewForMode(value);
                }
            }

        }
    }

    /**
     * Shows the server message after a feedback call, if it has one.
     */
    public void successFeedBack(Result results) {
        if (UrlStringUtils.allPresent(results.info))
            ToastUtils.showTextToast(activity, results.info);
    }

    /**
     * Order matters: single choice, then multiple choice, then checking. The pager pages and the
     * question positions follow this order.
     */
    private void addAllQuestions(List<QuestionModel> choice, List<QuestionModel> multi_choice, List<QuestionModel> check) {
        if (!SignRegionPicker.isEmpty(choice))
            questionList.addAll(choice);
        if (!SignRegionPicker.isEmpty(multi_choice))
            questionList.addAll(multi_choice);
        if (!SignRegionPicker.isEmpty(check))
            questionList.addAll(check);
    }

    /**
     * On a background task, stamps each question with its status flag, mode and pager position,
     * and either parses stored options or serializes fresh ones. Fresh lists are then written to
     * GreenDao with their ids. The pager is built only after this finishes.
     */
    private void prepareQuestions(final QuestionListResponse value) {
        new AsyncExecutor().execute(new AsyncExecutor.TaskCallback<Void>() {
            @Override
            protected Void compute() {
                for (int i = 0; i < questionList.size(); i++) {
                    QuestionModel questionModel = questionList.get(i);
                    // isEnsure is true for any nonzero status; the practice answer builder sends
                    // an empty multiple-choice answer for questions where it is false.
                    questionModel.isEnsure = questionModel.getStatus() != 0;
                    questionModel.mode = mode;
                    questionModel.position = (long) i;
                    if (isRecovery) {
                        //从数据库恢复就设置
                        String optionsStr = questionModel.optionsStr;
                        // Recovered rows keep their options only as JSON text, so they are parsed
                        // back into option objects before the pager shows them.
                        if (UrlStringUtils.allPresent(optionsStr))
                            questionModel.options = GsonUtils.getGson().fromJson(optionsStr, new TypeToken<List<OptionModel>>() {
                            }.getType());
                    } else {
                        //从网络加载就保存
                        questionModel.optionsStr = GsonUtils.getGson().toJson(questionModel.options);
                        //根据模式设定.
                        if (mode == 2) {
                            //考试
                            questionModel.plan_id = planId;
                            // Exam rows carry plan and paper ids so that a later recovery can
                            // match them.
                            questionModel.paper_id = value.paper_id;
                        } else if (mode == 3) {
                            questionModel.bank_id = bankId;
                            questionModel.current_id = value.current_id;
                            // Practice looks for the row whose id equals the response's current
                            // id. For example, if that id belongs to the question at index 7,
                            // initialPosition becomes 7 and the pager opens there.
                            if (UrlStringUtils.hasEmptyValue(questionModel.id, questionModel.current_id)) {
                                initialPosition = 0;
                            } else {
                                if (questionModel.id.equals(currentQuestionId)) {
                                    initialPosition = i;
                                }
                            }

                        }
                    }
                }

                // Only fresh data is written, since recovered data was read from the same store;
                // the stored ids let a later launch recover the session.
                if (!isRecovery) {
                    //如果不是恢复,就把数据添加到数据库
                    GreenDaoManager.getInstance().insertQuestionModels(questionList);
                    if (mode == 2) {
                        UserLocalStore.setExamPlanAndPaperId(planId, paperId);
                    } else if (mode == 3) {
                        UserLocalStore.setExamBankId(bankId);
                    }
                }

                return null;
            }

            @Override
            protected void onResult(Void aVoid) {
                super.onResult(aVoid);
                // Runs back on the UI after the background step, so the views and the pager are
                // built from the prepared questions.
                updateViewForMode(value);
                setupPager();
            }

            @Override
            protected void onError() {
                super.onError();
                // On failure the tool button is enabled again and the loading state ends, but the
                // pager is not built.
                tvRight.setEnabled(true);
                loadSuccess();
            }
        });
    }

    /**
     * Binds questionList to the pager, opens the start page and tracks page changes; later calls
     * only refresh the adapter. In every case it ends by updating the indicator and leaving the
     * loading state.
     */
    private void setupPager() {
        if (pagerAdapter == null) {
            // The fragment manager, the list reference, mode and the score-time flag are fixed
            // here, because the adapter is never recreated.
            pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), questionList, mode, scoreTimeMissing);
            mRvp.setAdapter(pagerAdapter);
            if (mode == 3) {
                mRvp.setCurrentItem(initialPosition);
            } else {
                mRvp.setCurrentItem(0);
            }

            // Keeps up to three pages on each side alive, so nearby question pages keep their
            // state while the user swipes.
            mRvp.setOffscreenPageLimit(3);
            mRvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    LogUtils.log("onPageScrolled position is " + position);
                    currentPosition = position;
                }

                @Override
                public void onPageSelected(int position) {
                    // currentPosition is updated before updateIndicator runs. In practice the
                    // shown question id is recorded so that ending the practice resumes there.
                    LogUtils.log("onPageSelected position is " + position);
                    currentPosition = position;
                    if (mode == 3) {
                        QuestionModel model = questionList.get(position);
                        currentQuestionId = model.id;
                    }
                    // For example, moving from page 3 to page 4 in an exam submits page 3's answer
                    // and then sets lastPosition to 4.
                    updateIndicator(position);
                    LogUtils.log("" + lastPosition);
                    //考试时翻页后提交上一题的答案
                    if (mode == 2 && lastPosition != position) {
                        submitCurrentAnswer();
                    }
                    lastPosition = position;
                    LogUtils.log("" + lastPosition);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        // Uses initialPosition, which is 0 outside practice, so the indicator starts at the page
        // chosen above.
        updateIndicator(initialPosition);
        loadSuccess();
        tvRight.setEnabled(true);
    }

    /**
     * Submits the answer of lastPosition during an exam. A stored answer string wins; otherwise
     * the names of the options with checked equal to 1 are joined, so options A and C checked give
     * "AC".
     */
    private void submitCurrentAnswer() {
        QuestionModel questionModel = questionList.get(lastPosition == -1 ? 0 : lastPosition);
        //获取答案
        String answer = questionModel.answer;
        if (UrlStringUtils.hasEmptyValue(answer)) {
            LogUtils.log("questionModel.answer is null");
            StringBuilder sb = new StringBuilder();
            List<OptionModel> options = questionModel.options;
            for (int i = 0; i < options.size(); i++) {
                OptionModel optionModel = options.get(i);
                if (optionModel.checked == 1) {
                    sb.append(optionModel.name);
                }
            }
            answer = sb.toString();
        }
        // Cleared so that a failed answer submit shows a message but does not swap the screen to
        // the load failure view.
        isLoaded = false;
        // Nothing is sent when no answer is stored and no option is checked.
        if (UrlStringUtils.hasEmptyValue(answer)) {
            LogUtils.log("answers is null");
        } else {
            if (UrlStringUtils.hasEmptyValue(paperId))
                LogUtils.log("paper_id is null");
            if (presenter == null) presenter = new QuestionListPresenterImpl(this);
            // Type and per-type index are sent as strings, together with the paper id from the
            // exam response.
            presenter.submitAnswer(paperId, questionModel.type + "", questionModel.index + "", answer);
        }
    }

    /**
     * Shows the 1-based current page over the total, for example item 0 of 20 as "1" over "/20".
     * It also flags exactly one question as current.
     */
    private void updateIndicator(int currentItem) {
        int size = questionList == null ? 0 : questionList.size();
        // With an empty list the raw item number is shown, so the count reads from zero.
        String current = size > 0 ? (currentItem + 1) + "" : currentItem + "";
        TextStyler.setStyledText(mTvChooseCount, "", "", current + "", "/" + size);
        int len = questionList.size();
        for (int i = 0; i < len; i++) {
            questionList.get(i).isCurrent = i == currentItem;
        }
    }

    protected void initViews() {
        // Opens the end dialog: in exam mode it submits the paper, in practice mode it chooses
        // between resetting and saving the record. Counts come from the GreenDao rows, not from
        // the pager.
        List<QuestionModel> modelM = GreenDaoManager.getInstance().queryQuestionModels(mode);
        if (modelM == null) {
            LogUtils.log("没有查询到题目");
            return;
        }

        DialogConfig dialogConfig = null;
        if (mode == 2) {
            // Counts stored questions whose status is still 0; any such question selects dialog
            // type 0, which puts the count into the subtitle.
            int statusNoAnswerLength = 0;
            for (int i = 0; i < modelM.size(); i++) {
                if (modelM.get(i).getStatus() == 0) {
                    statusNoAnswerLength++;
                }
            }
            int type = statusNoAnswerLength > 0 ? 0 : 1;
            if (activity == null) {
                LogUtils.log("activity null");
                return;
            }
            String cancelText;
            String confirmText;
            String title = activity.getString(R.string.tip);
            String subTitle = activity.getString(R.string.tip);
            confirmText = activity.getString(R.string.ensure_submit);
            cancelText = activity.getString(R.string.continue_answer);

            switch (type) {
                case 0:
                    subTitle = statusNoAnswerLength + "" + activity.getString(R.string.are_you_sure_submit_test_paper);
                    cancelText = "";
                    confirmText = "";
                    break;
                case 1:
                    subTitle = activity.getString(R.string.are_you_sure_submit_test_paper);
                    cancelText = "";
                    confirmText = "";
                    break;
            }
            // The dialog tag includes the type, so the two exam dialog variants get different
            // tags.
            dialogConfig = new DialogConfig("submit_dialog" + type);
            dialogConfig.setTitle(title);
            dialogConfig.setSubTitle(subTitle);
            dialogConfig.setCancelable(false);
            // The exam dialog stays open after confirming, and it cannot be cancelled by back or
            // outside touch. Success or failure of the end call closes it through
            // cancelDialogFragment.
            dialogConfig.setDismissOnConfirm(false);
            dialogConfig.setCancelText(cancelText);
            dialogConfig.setCount(statusNoAnswerLength);
            dialogConfig.setCancelTextColor(ContextCompat.getColor(context, R.color.theme_color));
            dialogConfig.setConfirmText(confirmText);
        } else if (mode == 3) {
            String message = activity.getString(R.string.ensure_save_exam_record);
            String title = activity.getString(R.string.tip);
            String positive = activity.getString(R.string.reset_exam);
            String negative = activity.getString(R.string.save_exam_record);
            dialogConfig = new DialogConfig(title);
            dialogConfig.setTitle(title);
            dialogConfig.setSubTitle(message);
            // The practice dialog's confirm action is reset and its cancel action is save record.
            // Confirm sends end type 2 and cancel sends type 1.
            dialogConfig.setDismissOnConfirm(true);
            dialogConfig.setCancelable(true);
            dialogConfig.setCancelText(negative);
            dialogConfig.setCancelTextColor(ContextCompat.getColor(context, R.color.theme_color));
            dialogConfig.setConfirmText(positive);
        }
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                // Both actions need a connection before calling checkNetwork; offline, a toast is
                // shown and the dialog stays as it is.
                if (!NetworkUtils.isConnected(activity)) {
                    ToastUtils.showTextToast(activity, "");
                    return;
                }
                // Confirm means reset in practice and submit in exam; saveRecord stops
                // successEndPractice from showing its leave toast.
                saveRecord = true;
                checkNetwork(true);
            }
        });
        dialogConfig.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                // Only practice reacts to cancel. In exam mode cancel just closes the dialog, so
                // the user can continue answering.
                if (mode == 3) {
                    if (!NetworkUtils.isConnected(activity)) {
                        ToastUtils.showTextToast(activity, "");
                        return;
                    }
                    saveRecord = false;
                    checkNetwork(false);
                }
            }
        });
        // Kept so the countdown and the end callbacks can close it.
        submitDialog = activity.showDialogFragment(dialogConfig);

    }

    /**
     * Shows the forced-submit dialog after time runs out. It has no cancel action and cannot be
     * dismissed, so the user can only submit.
     */
    protected void showTimeOutDialog() {
        if (activity == null) return;
        String title = activity.getString(R.string.tip);
        String confirmText = "";
        DialogConfig dialogConfig = new DialogConfig("finish_dialog");
        dialogConfig.setTitle(title);
        dialogConfig.setSubTitle("考试时间已到,将立即交卷");
        dialogConfig.setDismissOnConfirm(false);
        dialogConfig.setCancelable(false);
        dialogConfig.setConfirmText(confirmText);
        dialogConfig.setCancelHidden(true);
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                if (!NetworkUtils.isConnected(activity)) {
                    ToastUtils.showTextToast(activity, "");
                    return;
                }
                restartPractice = false;
                // Ends the exam with the answers stored so far; restartPractice is cleared so that
                // success leads to the score page.
                checkNetwork(false);
            }
        });
        timeOutDialog = new HoloDialogFragment();
        Bundle bundle = new Bundle();
        // The type argument is passed to the dialog fragment as given here.
        bundle.putInt("type", 2);
        timeOutDialog.setArguments(bundle);
        timeOutDialog.setConfig(dialogConfig);
        timeOutDialog.setFragmentManager(getSupportFragmentManager());
        timeOutDialog.show();
    }

    /**
     * Paper mode, or a missing activity, closes at once. Practice with no counter changes ends
     * locally without a server call. Everything else opens the submit or save dialog.
     */
    protected void handleBack() {
        if (activity == null || mode == 1) {
            finish();
        } else if (mode == 3 && hasNoChanges()) {
            restartPractice = false;
            endExamAndNavigate();
        } else {
            initViews();
        }
    }

    /**
     * Reads the stored questions on a background task, builds the answer JSON, and then calls
     * endExam in exam mode or endPractice in practice mode. The flag selects practice end type 2
     * for reset and 1 for save.
     */
    private void checkNetwork(final boolean rest) {
        new AsyncExecutor().execute(new AsyncExecutor.TaskCallback<List<QuestionModel>>() {
            @Override
            protected List<QuestionModel> compute() {
                return loadQuestions();
            }

            protected List<QuestionModel> loadQuestions() {
                return GreenDaoManager.getInstance().queryQuestionModels(mode);
            }

            @Override
            protected void onResult(List<QuestionModel> data) {
                super.onResult(data);
                if (data == null) {
                    LogUtils.log("submitPaper onPostExecute data == null");
                }
                // The answers come from GreenDao rows, which hold checked options in optionsStr,
                // rather than from the pager list.
                String answers = buildAnswerJson(data);
                // Cleared so that a failed end call only shows its message and closes the dialogs,
                // without swapping to the failure view.
                isLoaded = false;
                if (mode == 2) {
                    if (UrlStringUtils.hasEmptyValue(paperId))
                        LogUtils.log("paper_id is null");
                    else {
                        if (presenter == null) presenter = new QuestionListPresenterImpl(ExamQuestionActivity.this);
                        presenter.endExam(paperId, planId, answers);
                    }
                } else if (mode == 3) {
                    // Practice needs both the bank id and the current question id; if either is
                    // missing, nothing is sent and only a log line records it.
                    if (UrlStringUtils.hasEmptyValue(bankId, currentQuestionId))
                        LogUtils.log("bank_id or current_id is null");
                    else {
                        if (presenter == null) presenter = new QuestionListPresenterImpl(ExamQuestionActivity.this);
                        int type = rest ? 2 : 1;
                        presenter.endPractice(bankId, currentQuestionId, type, answers);
                    }
                }
            }

            @Override
            protected void onError() {
                super.onError();
                LogUtils.log("submitPaper onCanceled");
                // Enables the tool button again that reset had disabled, so the user can retry.
                tvRight.setEnabled(true);
            }
        });

    }

    /**
     * Builds the answer JSON from the stored questions. For each question it joins the names of
     * checked options; optionsStr takes precedence over the options field. Any question type other
     * than 1, 2 or 3 is left out.
     */
    private String buildAnswerJson(List<QuestionModel> data) {
        JSONObject result = new JSONObject();
        JSONArray choiceArray = new JSONArray();
        JSONArray multipleChoiceArray = new JSONArray();
        JSONArray checkingArray = new JSONArray();


        // Practice answers are keyed by question id, while exam answers are plain arrays in stored
        // order within each type.
        JSONObject choiceById = new JSONObject();
        JSONObject multipleChoiceById = new JSONObject();

        JSONObject checkingById = new JSONObject();


        try {
            // 获取每个问题的答案
            for (int i = 0; i < data.size(); i++) {
                QuestionModel questionModel = data.get(i);
                StringBuilder sb = new StringBuilder();


                String optionsStr = questionModel.optionsStr;
                List<OptionModel> options = questionModel.options;

                // Stored JSON wins over the in-memory list; when both are missing the question
                // counts as unanswered, with an empty answer.
                if (UrlStringUtils.allPresent(optionsStr))
                    options = GsonUtils.getGson().fromJson(optionsStr, new TypeToken<List<OptionModel>>() {
                    }.getType());
                if (options == null)
                    options = new ArrayList<>();
                for (int j = 0; j < options.size(); j++) {
                    OptionModel optionModel = options.get(j);
                    if (optionModel.checked == 1) //1代表选中
                    {
                        sb.append(optionModel.name);
                    }
                }
                String answer = sb.toString();
                if (mode == 3) {
                    String id = questionModel.id;
                    switch (questionModel.type) { // questionModel.type     1单选,2多选,3判断
                        case 1:
                            choiceById.put(id, answer);
                            break;
                        case 2:
                            // A multiple-choice question not yet confirmed is sent with an empty
                            // answer in practice, even if some options are checked.
                            if (!questionModel.isEnsure)
                            {
                                multipleChoiceById.put(id,"");
                            }else
                            multipleChoiceById.put(id, answer);
                            break;
                        case 3:
                            checkingById.put(id, answer);
                    }

                } else {
                    switch (questionModel.type) { // questionModel.type     1单选,2多选,3判断
                        case 1:
                            choiceArray.put(answer);
                            break;
                        case 2:
                            multipleChoiceArray.put(answer);
                            break;
                        case 3:
                            checkingArray.put(answer);
                            break;
                    }
                }


            }

            // Other modes put no keys in the result, so it serializes as an empty object.
            if (mode == 2) {
                result.put("choice", choiceArray);
                result.put("multiple_choice", multipleChoiceArray);
                result.put("checking", checkingArray);
            } else if (mode == 3) {
                result.put("choice", choiceById);
                result.put("multiple_choice", multipleChoiceById);
                result.put("checking", checkingById);
            }
        } catch (JSONException e) {
            // On a JSON error the partial result built so far is still returned.
            LogUtils.log(e.getMessage());
            e.printStackTrace();
        }

        return result.toString();
    }

    @Override
    protected void onPause() {
        // Video on the question pages is suspended when the screen pauses and released once it is
        // stopped.
        VideoPlayerManager.instance().suspendVideoPlayer();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // An open video player gets the back press first; the screen only goes back when the
        // player does not take it.
        if (!VideoPlayerManager.instance().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Decides back-key handling: an exam with questions swallows the key, practice with
        // changes opens the save dialog, and every other case falls through to normal handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mode == 2) {
                if (listEmpty) {
                    result = consumeBackKey(keyCode, event);
                } else {
                    VideoPlayerManager.instance().onBackPressed();
                    // Returning true consumes the key, so a loaded exam can only be left by
                    // submitting or by the timer running out.
                    result = true;
                }
            } else if (mode == 3) {
                // Practice with no changed counters, or an empty list, is left without asking.
                if (listEmpty || hasNoChanges()) {
                    result = consumeBackKey(keyCode, event);
                } else {
                    // The save dialog opens and result stays false without calling the superclass.
                    handleBack();
                }
            } else
                result = consumeBackKey(keyCode, event);
        }
        return result;
    }

    /**
     * Lets the video player take the key first, then falls back to normal key handling.
     */
    private boolean consumeBackKey(int keyCode, KeyEvent event) {
        return VideoPlayerManager.instance().onBackPressed()
                ||  super.onKeyDown(keyCode, event);
    }

    /**
     * A null response counts as unchanged, so back from a practice screen that never loaded does
     * not prompt.
     */
    private boolean hasNoChanges() {
        return paperResponse == null ||
                (rightCount == paperResponse.right_num && errorCount == paperResponse.error_num && leftCount == paperResponse.part_num);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.tv_choose_count, R.id.tv_right})
    public void onViewClicked(View view) {
        // Each handler acts only for the modes that own the view; the tool button does nothing
        // outside modes 1 to 3.
        switch (view.getId()) {
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.tv_submit:
                if (mode == 2) {
                    // After the timer ends, submit reopens the forced-submit dialog instead of the
                    // normal one.
                    if (timedOut) {
                        showTimeOutDialog();
                        break;
                    }
                    initViews();
                }
                break;
            case R.id.tv_choose_count:
                // The count popup needs a response, questions and per-type counts; otherwise the
                // click is ignored.
                if (paperResponse == null || SignRegionPicker.isEmpty(questionList) || countMap == null || countMap.size() == 0)
                    return;
                showQuestionCountPopup();
                break;
            case R.id.tv_right:
                switch (mode) {
                    case 1:
                    case 2:
                        openFeedBack();
                        break;
                    case 3:
                        bindToolBar(tvRight);
                        break;
                }
                break;
        }
    }

    @Override
    public void successEndExam(Result results) {
        // Closes whichever end dialog is open before leaving; restartPractice is cleared so that
        // the exam leads to the score page.
        if (timeOutDialog != null)
            cancelDialogFragment(timeOutDialog);
        if (submitDialog != null)
            cancelDialogFragment(submitDialog);
        ToastUtils.showTextToast(activity, "");
        restartPractice = false;
        endExamAndNavigate();
    }

    /**
     * Clears the locally stored session ids and all stored question rows on a background task,
     * then chooses where to go. The ids are cleared before navigation, which matters for the
     * score-page fallback.
     */
    private void endExamAndNavigate() {
        new AsyncExecutor().execute(new AsyncExecutor.TaskCallback<Object>() {
            @Override
            protected Object compute() {
                LogUtils.log(" successEndExam doInBackground ");
                if (mode == 2) {
                    // A recovered exam keeps its stored paper id here, because goScorePage may
                    // read it and clears it itself.
                    if (isRecovery)
                        UserLocalStore.setExamPlanId(null);
                    else
                        UserLocalStore.setExamPlanAndPaperId(null, null);
                } else if (mode == 3) {
                    UserLocalStore.setExamBankId(null);
                }
                // All stored rows are cleared whatever the mode, so no later launch recovers this
                // session.
                GreenDaoManager.getInstance().clearQuestionModels();
                return null;
            }

            @Override
            protected void onResult(Object results) {
                super.onResult(results);
                LogUtils.log(" successEndExam onPostExecute finish ");
                // A reset restarts practice on the same bank as a new screen with role 1, and this
                // screen finishes.
                if (restartPractice) {
                    Intent intent = new Intent(activity, ExamQuestionActivity.class);
                    intent.putExtra("mode", 3);
                    intent.putExtra("role_type", 1);
                    intent.putExtra("bank_id", bankId + "");
                    intent.putExtra("paper_name", paperName);
                    startActivity(intent);
                    finish();
                } else {
                    // An unchanged practice just closes; any other case leaves through leaveExam.
                    if (mode == 3 && hasNoChanges()) {
                        finish();
                    } else {
                        leaveExam();
                    }
                }
            }

            @Override
            protected void onError() {
                super.onError();
                LogUtils.log(" successEndExam onCanceled ");
                tvRight.setEnabled(true);
            }
        });

    }

    /**
     * Answer submissions during an exam need no UI change on success.
     */
    @Override
    public void successAnswer(Result results) {

    }

    /**
     * Updates the practice counters from a graded answer: 2 counts as right, 4 counts toward the
     * remaining count, and any other value counts as an error. The labels and any open count popup
     * are refreshed.
     */
    public void successAnswerPractice(int isRight) {
        if (isRight == 2) {
            rightCount++;
        } else if (isRight == 4) {
            leftCount++;
        } else {
            errorCount++;
        }
        mTvRightCount.setText(String.format("", rightCount));
        mTvErrorCount.setText(String.format("", errorCount));
        tvLeftCount.setText(String.format("", leftCount));
        if (questionCountPopup!=null)
        {
            questionCountPopup.updateCounts(rightCount,errorCount,leftCount);
        }
        // For example, 20 questions with 12 right, 5 wrong and 3 remaining reach the total, and a
        // toast is shown.
        if (errorCount + leftCount + rightCount == questionList.size()) {
            ToastUtils.showTextToast(activity, "");
        }
        // A right answer moves on one page; at the last page the pager stays where it is.
        if (isRight == 2)//如果是对,跳转下一题
            mRvp.setCurrentItem(currentPosition + 1);
    }

    @Override
    public void successEndPractice(Result results) {
        // A save or reset ends quietly, while leaving without saving shows a toast; a refresh
        // event is posted on EventBus either way.
        if (!saveRecord) {
            ToastUtils.showTextToast(activity, "");
        }
        EventBus.getDefault().post(new RefreshEvent());
        endExamAndNavigate();
    }

    /**
     * Handles any failed request: closes the end dialogs and re-enables the tool button. An exam
     * the server reports as missing or finished is ended locally; otherwise, only a failed list
     * load swaps to the failure view.
     */
    @Override
    public void failLoad(Result results) {
        if (timeOutDialog != null)
            cancelDialogFragment(timeOutDialog);
        if (submitDialog != null)
            cancelDialogFragment(submitDialog);
        super.failLoad(results);
        tvRight.setEnabled(true);
        if (results != null && UrlStringUtils.allPresent(results.info)) {
            ToastUtils.showTextToast(activity, results.info);
            // For this fixed server message the local session is cleared and the user goes to the
            // score page instead of retrying.
            if (mode == 2 && "考试不存在或已结束".equals(results.info)) {
                restartPractice = false;
                endExamAndNavigate();
                return;
            }
        }
        // Only the list request sets isLoaded; submit and end failures clear it first, so they
        // keep the current screen.
        if (isLoaded) {
            loadFailed();
            listEmpty = true;
        }
    }

    /**
     * Returns false, so the base class's own error message is suppressed; the failure handlers
     * here show the server message as a toast.
     */
    @Override
    protected boolean isShowErrorMessage() {
        return false;
    }

    /**
     * Hands the field to the base class, which receives it as a Releasable.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Same handling as the Result overload, for failures that carry only a message string.
     */
    @Override
    public void failLoad(String message) {
        if (timeOutDialog != null)
            cancelDialogFragment(timeOutDialog);
        if (submitDialog != null)
            cancelDialogFragment(submitDialog);
        super.failLoad(message);
        tvRight.setEnabled(true);
        if (UrlStringUtils.allPresent(message)) {
            ToastUtils.showTextToast(activity, message);
            if (mode == 2 && "考试不存在或已结束".equals(message)) {
                restartPractice = false;
                endExamAndNavigate();
                return;
            }
        }
        if (isLoaded) {
            loadFailed();
            listEmpty = true;
        }
    }

    /**
     * Only an exam refreshes the exam list and opens the score page; every mode then finishes.
     */
    private void leaveExam() {
        if (mode == 2) {
            EventBus.getDefault().post(new ExamListRefreshEvent());
            goScorePage();
        }
        finish();
    }

    /**
     * Opens the score page for the paper of this exam. When the paper id is missing, the stored id
     * is used; a recovered session then clears that stored id.
     */
    public void goScorePage() {
        Intent intent = new Intent(activity, ExamScoreActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("role_type", 1);
        if (UrlStringUtils.hasEmptyValue(paperId)) paperId = UserLocalStore.getExamPaperId();
        if (isRecovery) UserLocalStore.setExamPaperId(null);
        intent.putExtra("paper_id", paperId);
        intent.putExtra("paper_name", paperName);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its finish callback cannot open the timeout dialog after the
        // screen is gone.
        if (mTvTitle != null)
            mTvTitle.stopCountDown();
    }

    /**
     * Submits the given question's stored answer string directly, without the checked-option
     * fallback used when changing pages; a null question is only logged.
     */
    public void submitLastQuestion(QuestionModel questionModel) {
        if (questionModel == null) {
            LogUtils.log("questionModel == null");
            return;
        }
        if (presenter == null) presenter = new QuestionListPresenterImpl(this);
        presenter.submitAnswer(paperId, questionModel.type + "", questionModel.index + "", questionModel.answer);
    }

}
