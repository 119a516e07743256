/*
 * Wires the score screen's layout views into the activity's fields by id and sends clicks on four
 * views to onViewClicked. The constructor looks up each required view and stops with an error if
 * one is missing or has the wrong type. unbind reverses this by clearing the fields and detaching
 * the listeners.
 */
package com.melvovan.special.activities.examgrade;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.DataTextView;

/**
 * Extends the base binding so that the views inherited from LoadActivity are bound by super before
 * the score fields are filled.
 */
public class ExamScoreActivity_ViewBinding<T extends ExamScoreActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * These references are kept only so unbind can remove the click listeners it attached here.
     */
    private View tvRightView;
    private View tvRestartExamView;
    private View ivBackView;
    private View tvViewExamView;

    public ExamScoreActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        target.mTvExamScore = Utils.findRequiredViewAsType(source, R.id.tv_exam_score, "field 'mTvExamScore'", TextView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", DataTextView.class);
        target.mTvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'mTvExamName'", TextView.class);
        target.mTvExamType = Utils.findRequiredViewAsType(source, R.id.tv_exam_type, "field 'mTvExamType'", TextView.class);
        target.mTvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'mTvExamTime'", TextView.class);
        target.mTvExamFullScore = Utils.findRequiredViewAsType(source, R.id.tv_exam_full_score, "field 'mTvExamFullScore'", TextView.class);
        target.mTvRightCount = Utils.findRequiredViewAsType(source, R.id.tv_right_count, "field 'mTvRightCount'", TextView.class);
        target.mTvErroCount = Utils.findRequiredViewAsType(source, R.id.tv_erro_count, "field 'mTvErroCount'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeftCount = Utils.findRequiredViewAsType(source, R.id.tv_left_count, "field 'tvLeftCount'", TextView.class);
        target.tvScoreUnit = Utils.findRequiredViewAsType(source, R.id.tv_score_unit, "field 'tvScoreUnit'", TextView.class);
        target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
        // tv_right is needed both as a field and as a click source, so the view is looked up once,
        // cast for the field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // DebouncingOnClickListener drops repeated taps in quick succession, so a double tap does
        // not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvExamScoreGrade = Utils.findRequiredViewAsType(source, R.id.tv_exam_score_grade, "field 'tvExamScoreGrade'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_restart_exam, "field 'tvRestartExam' and method 'onViewClicked'");
        target.tvRestartExam = Utils.castView(view, R.id.tv_restart_exam, "field 'tvRestartExam'", TextView.class);
        tvRestartExamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFinalScoreLevel = Utils.findRequiredViewAsType(source, R.id.tv_final_score_level, "field 'tvFinalScoreLevel'", TextView.class);
        target.tvExamStudentScore = Utils.findRequiredViewAsType(source, R.id.tv_exam_student_score, "field 'tvExamStudentScore'", TextView.class);
        // iv_back and tv_view_exam are bound only for clicks; the activity holds no field for
        // them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_view_exam, "method 'onViewClicked'");
        tvViewExamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind runs, and that local is used to
        // clear the fields below.
        T target = this.target;
        super.unbind();

        target.mTvExamScore = null;
        target.mTvScore = null;
        target.mTvExamName = null;
        target.mTvExamType = null;
        target.mTvExamTime = null;
        target.mTvExamFullScore = null;
        target.mTvRightCount = null;
        target.mTvErroCount = null;
        target.tvTitle = null;
        target.tvLeftCount = null;
        target.tvScoreUnit = null;
        target.tvPublishTime = null;
        target.tvRight = null;
        target.tvExamScoreGrade = null;
        target.tvRestartExam = null;
        target.tvFinalScoreLevel = null;
        target.tvExamStudentScore = null;

        // unbind must run only once: a second call would throw NullPointerException here, because
        // these references are already null.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvRestartExamView.setOnClickListener(null);
        tvRestartExamView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvViewExamView.setOnClickListener(null);
        tvViewExamView = null;
    }
}
