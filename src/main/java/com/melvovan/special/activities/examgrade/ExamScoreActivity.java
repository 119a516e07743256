/*
 * Shows the result of one exam paper and lets the user see its history, review the answers or sit
 * the exam again. onCreate reads paper_name, paper_id and role_type from the launching intent. It
 * then asks ExamScorePresenter for the score detail, and the presenter calls back
 * successGetExamScore or one of the failLoad methods. The loaded ExamScoreDetail is kept in a
 * field. Every click handler reads that field and does nothing until a load has succeeded. The
 * restart flow reuses one TipsBeforeExamDialog, which onDestroy dismisses.
 */
package com.melvovan.special.activities.examgrade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.activities.historyexam.ExamHistoryActivity;
import com.melvovan.special.activities.onlineexam.ExamQuestionActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ExamListItem;
import com.melvovan.special.entity.response.ExamScoreDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.dialog.TipsBeforeExamDialog;
import com.melvovan.special.widget.textview.DataTextView;

public class ExamScoreActivity extends LoadActivity implements ExamScoreContract.View {
    @BindView(R.id.tv_exam_name)
    TextView mTvExamName;
    @BindView(R.id.tv_exam_type)
    TextView mTvExamType;
    @BindView(R.id.tv_exam_time)
    TextView mTvExamTime;
    @BindView(R.id.tv_exam_full_score)
    TextView mTvExamFullScore;
    @BindView(R.id.tv_exam_score)
    TextView mTvExamScore;
    @BindView(R.id.tv_score)
    DataTextView mTvScore;
    @BindView(R.id.tv_right_count)
    TextView mTvRightCount;
    @BindView(R.id.tv_erro_count)
    TextView mTvErroCount;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left_count)
    TextView tvLeftCount;
    @BindView(R.id.tv_score_unit)
    TextView tvScoreUnit;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_exam_score_grade)
    TextView tvExamScoreGrade;
    @BindView(R.id.tv_restart_exam)
    TextView tvRestartExam;

    /**
     * paperName is not shown on this screen; it is only forwarded to the history and question
     * screens.
     */
    private String paperName;
    private String paperId;
    /**
     * The presenter is built with the field initialiser rather than through createPresenter, so
     * loadData normally finds it non-null.
     */
    private ExamScorePresenter presenter = new ExamScorePresenter(this);

    private ExamScoreDetail examScoreDetail;
    /**
     * Defaults to 1 when the intent has no extras; otherwise it is read with getInt, which gives 0
     * if the key is missing.
     */
    private int roleType = 1;
    private TipsBeforeExamDialog tipsDialog;
    @BindView(R.id.tv_final_score_level)
    TextView tvFinalScoreLevel;
    @BindView(R.id.tv_exam_student_score)
    TextView tvExamStudentScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_exam_grade);
        getTitleBarManager().hideAll();
        Intent intent = getIntent();
        // Without extras, paperId stays null and the presenter sends the request without a
        // paper_id parameter.
        if (intent.getExtras() != null) {
            paperName = intent.getExtras().getString("paper_name");
            paperId = intent.getExtras().getString("paper_id");
            roleType = intent.getExtras().getInt("role_type");
        }
        initViews();
        loadData();
    }

    private void initViews() {
        tvTitle.setText("在线考试");
        // The history link stays hidden until a loaded detail shows that scores are visible and
        // there is more than one attempt.
        tvRight.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so its window is not left
        // attached to a destroyed activity.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void failLoad(Result result) {
        // Both failure paths call loadFailed after the base handling, so a non-success status and
        // a transport error end the load the same way.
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
        return null;
    }


    /**
     * Recreates the presenter if it is missing, then posts the request with the current paperId;
     * reLoad reuses this path to retry with the same paper.
     */
    private void loadData() {
        if (presenter == null) {
            presenter = new ExamScorePresenter(this);
        }
        presenter.requestExamScore(paperId);
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadData();
    }

    @Override
    public void successGetExamScore(ExamScoreDetail examScoreDetail) {
        this.examScoreDetail = examScoreDetail;
        // The restart button shows only when attempts remain and plan_end is 0. For example,
        // else_exam_num 2 with plan_end 0 shows it, while else_exam_num 2 with plan_end 1, or
        // else_exam_num 0, hides it.
        if (examScoreDetail.else_exam_num <= 0) {
            tvRestartExam.setVisibility(View.GONE);
        } else {
            if (examScoreDetail.plan_end == 0) {
                tvRestartExam.setText("重新考试");
                tvRestartExam.setVisibility(View.VISIBLE);
            } else {
                tvRestartExam.setVisibility(View.GONE);
            }
        }
        if (UrlStringUtils.allPresent(examScoreDetail.plan_name)) {
            mTvExamScore.setText(examScoreDetail.plan_name + "最终分数");
        } else {
            mTvExamScore.setText("最终分数");
        }

        // This flag gates every score-related view below. When it is false, the scores show
        // placeholders and the publish-time row appears instead.
        boolean is_show_score = UrlStringUtils.hasEmptyValue(examScoreDetail.show_score_time);
        if (is_show_score) {
            tvFinalScoreLevel.setVisibility(View.VISIBLE);
            if (UrlStringUtils.allPresent(examScoreDetail.final_score_level)) {
                tvFinalScoreLevel.setText(examScoreDetail.final_score_level);
                // The bordered background is set only when a level exists; the placeholder text
                // keeps whatever background the layout gives it.
                tvFinalScoreLevel.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_border_white_color));
            } else {
                tvFinalScoreLevel.setText("--");
            }
        } else {
            tvFinalScoreLevel.setVisibility(View.GONE);
        }

        if (is_show_score) {
            if (UrlStringUtils.allPresent(examScoreDetail.final_score)) {
                mTvScore.setText(examScoreDetail.final_score);
                tvScoreUnit.setVisibility(View.VISIBLE);
            } else {
                mTvScore.setText("--");
                tvScoreUnit.setVisibility(View.GONE);
            }
            // History is offered only when scores are visible and all_exam_num is at least 2,
            // since one attempt has nothing else to list.
            if (examScoreDetail.all_exam_num <= 1) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setVisibility(View.VISIBLE);
            }
        } else {
            tvRight.setVisibility(View.GONE);
            tvScoreUnit.setVisibility(View.GONE);
            mTvScore.setText("--");
        }

        // When one of these fields is absent, its row keeps whatever text the layout already holds
        // rather than a placeholder.
        if (UrlStringUtils.allPresent(examScoreDetail.plan_name))
            mTvExamName.setText("考试名称：" + examScoreDetail.plan_name);
        if (UrlStringUtils.allPresent(examScoreDetail.paper_type))
            mTvExamType.setText("组卷类型：" + examScoreDetail.paper_type);
        if (UrlStringUtils.allPresent(examScoreDetail.total_score))
            mTvExamFullScore.setText("试卷总分：" + examScoreDetail.total_score);
        //如果有分数
        if (is_show_score) {
            tvExamStudentScore.setVisibility(View.VISIBLE);
            if (UrlStringUtils.allPresent(examScoreDetail.student_score))
                tvExamStudentScore.setText("考试分数：" + examScoreDetail.student_score);
            else
                tvExamStudentScore.setText("考试分数：--");
        } else {
            tvExamStudentScore.setVisibility(View.GONE);
        }

        if (is_show_score) {
            if (UrlStringUtils.allPresent(examScoreDetail.score_level)) {
                tvExamScoreGrade.setText("分数等级：" + examScoreDetail.score_level);
            } else {
                tvExamScoreGrade.setText("分数等级：--");
            }
        } else {
            tvExamScoreGrade.setText("分数等级：--");
        }
        if (UrlStringUtils.allPresent(examScoreDetail.exam_time))
            mTvExamTime.setText("答题时长：" + examScoreDetail.exam_time);
        // The publish time appears only while scores are hidden, telling the user when results
        // will be released.
        if (!is_show_score) {
            tvPublishTime.setVisibility(View.VISIBLE);
            if (UrlStringUtils.allPresent(examScoreDetail.show_score_time)) {
                tvPublishTime.setText("公布时间：" + examScoreDetail.show_score_time);
            } else {
                tvPublishTime.setText("公布时间：--");
            }
        } else {
            tvPublishTime.setVisibility(View.GONE);
        }
        if (is_show_score) {
            if (UrlStringUtils.allPresent(examScoreDetail.right_num))
                mTvRightCount.setText("答对题目：" + examScoreDetail.right_num);
            else
                mTvRightCount.setText("答对题目：--");
        } else {
            mTvRightCount.setText("答对题目：--");
        }
        if (is_show_score) {
            if (UrlStringUtils.allPresent(examScoreDetail.half_num))
                tvLeftCount.setText("漏选题目：" + examScoreDetail.half_num);
            else
                tvLeftCount.setText("漏选题目：--");
        } else {
            tvLeftCount.setText("漏选题目：--");
        }
        if (is_show_score) {
            if (UrlStringUtils.allPresent(examScoreDetail.error_num)) {
                mTvErroCount.setText("答错题目：" + examScoreDetail.error_num);
            } else {
                mTvErroCount.setText("答错题目：--");
            }
        } else {
            mTvErroCount.setText("答错题目：--");
        }

        loadSuccess();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_restart_exam, R.id.tv_view_exam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:

                if (examScoreDetail != null) {
                    Intent intent = new Intent(activity, ExamHistoryActivity.class);
                    // History is looked up by plan_id, not by paperId, so it covers every attempt
                    // in the plan.
                    intent.putExtra("plan_id", examScoreDetail.plan_id);
                    intent.putExtra("paper_name", paperName);
                    startActivity(intent);
                }
                break;
            case R.id.tv_restart_exam:
                showRestartDialog();
                break;
            case R.id.tv_view_exam:
                if (examScoreDetail != null) {
                    Intent questionIntent = new Intent(activity, ExamQuestionActivity.class);
                    // Mode 1 opens the question screen for review of new_paper_id and passes on
                    // this screen's roleType.
                    questionIntent.putExtra("mode", 1);
                    questionIntent.putExtra("role_type", roleType);
                    questionIntent.putExtra("paper_id", examScoreDetail.new_paper_id);
                    questionIntent.putExtra("paper_name", paperName);
                    startActivity(questionIntent);
                }
                break;
        }
    }

    /**
     * Builds a fresh ExamListItem from the current detail each time, so the dialog shows the
     * remaining attempts and timings from the latest load.
     */
    private void showRestartDialog() {
        if (examScoreDetail != null) {
            ExamListItem item = new ExamListItem();
            item.test_num = examScoreDetail.else_exam_num;
            item.time = examScoreDetail.plan_exam_time;
            item.exam_time = examScoreDetail.total_exam_time;
            item.sum_score = examScoreDetail.total_score;
            if (tipsDialog == null) {
                tipsDialog = new TipsBeforeExamDialog(activity, item);
                tipsDialog.setListener(new TipsBeforeExamDialog.ExamActionListener() {
                    @Override
                    public void onConfirmExam(ExamListItem exam) {
                        // Starts a new attempt in mode 2 with role_type fixed at 1 and the
                        // plan_id, then finishes this screen so returning does not show the old
                        // score.
                        if (examScoreDetail != null) {
                            Intent intent = new Intent(activity, ExamQuestionActivity.class);
                            intent.putExtra("mode", 2);
                            intent.putExtra("role_type", 1);
                            intent.putExtra("plan_id", examScoreDetail.plan_id);
                            intent.putExtra("paper_name", paperName);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onCancelExam() {

                    }
                });
            } else {
                // If the reused dialog is still open, it is closed first so that the show below
                // re-displays it with the new item.
                if (tipsDialog != null && tipsDialog.isShowing())
                    tipsDialog.dismiss();
            }
            tipsDialog.setExam(item);
            tipsDialog.show();
        }
    }
}
