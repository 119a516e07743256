/*
 * Centered dialog shown before an exam, 80% of screen width, with a scale-in animation and no
 * closing by back key or outside tap. The base class inflates and binds the layout during
 * construction, but the texts are filled in show, after super.show. They come from the exam passed
 * in or set by setExam. A null exam leaves only the two button labels set. Either button reports
 * to the listener, confirm passing the exam, and then the dialog dismisses.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.entity.ExamListItem;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;

public class TipsBeforeExamDialog extends BaseWindowDialog {
    @BindView(R.id.tv_exam_tips)
    TextView mTvExamTips;
    @BindView(R.id.tv_exam_time)
    TextView mTvExamTime;
    @BindView(R.id.tv_exam_period)
    TextView mTvExamPeriod;
    @BindView(R.id.tv_exam_full_score)
    TextView mTvExamFullScore;
    @BindView(R.id.tv_exam_operation_tips)
    TextView mTvExamOperationTips;
    @BindView(R.id.tv_exam_tips_detail)
    TextView mTvExamTipsDetail;
    @BindView(R.id.dialog_cancel)
    TextView mDialogCancel;
    @BindView(R.id.dialog_confirm)
    TextView mDialogConfirm;
    private ExamActionListener listener;

    private ExamListItem exam;

    public void setExam(ExamListItem exam) {
        this.exam = exam;
    }

    @BindView(R.id.tv_left_exam_count)
    TextView tvLeftExamCount;

    public TipsBeforeExamDialog(Context context, ExamListItem exam) {
        super(context, R.style.no_title_with_anime);
        // setExam can replace this any time before show, which is when it is read.
        this.exam = exam;
        // Replaces the setCancelable(true) that the base ran during super.
        setCancelable(false);
    }

    /**
     * Private and separate from the base's private initWindow; it does not override it and runs
     * only from show.
     */
    private void initWindow() {
        mDialogCancel.setText(context.getString(R.string.let_me_think_twice));
        mDialogConfirm.setText(context.getString(R.string.do_exam));
        if (exam == null) return;
        //考试时间
        if (UrlStringUtils.allPresent(exam.time)) {
            mTvExamTime.setText(exam.time);
        }
        //考试时长
        setStyledLabel(mTvExamPeriod, "考试时长 : ", exam.exam_time + "分钟");
        //考试试卷总分
        setStyledLabel(mTvExamFullScore, "试卷总分 : ", exam.sum_score);
        //剩余考试次数
        setStyledLabel(tvLeftExamCount, "剩余考试次数 : ", exam.test_num + "次");
    }

    private void setStyledLabel(TextView label, String labelText, String value) {
        // Label in #666666 and value in #333333 font tags, turned into styled text by
        // TextStyler.fromHtml.
        label.setText(TextStyler.fromHtml("<font color='#666666'>" + labelText + "</font>"
                + "<font color='#333333'>" + value + "</font>"));
    }

    @Override
    public void show() {
        super.show();
        initWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tips_before_exam;
    }

    @Override
    protected int getWidth() {
        // E.g. a 1080 px wide screen gives 864 px.
        return (int) (DisplayUtils2.getScreenWidth() * 0.8);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.popup_Animation_scale_in;
    }

    @OnClick({R.id.dialog_cancel, R.id.dialog_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel:
                if (listener != null) {
                    listener.onCancelExam();
                }
                break;
            case R.id.dialog_confirm:
                if (listener != null) {
                    listener.onConfirmExam(exam);
                }
                break;
        }
        // Dismisses after any click handled here, whether or not a listener is set.
        dismiss();
    }

    public interface ExamActionListener {
        void onCancelExam();

        void onConfirmExam(ExamListItem exam);
    }

    public void setListener(ExamActionListener listener) {
        this.listener = listener;
    }
}
