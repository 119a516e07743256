/*
 * Connects StudentInfoDetailActivity's annotated fields and back-button handler to views in the
 * inflated layout, after LoadActivity_ViewBinding has bound the base class's views; unbind undoes
 * both steps.
 */
package com.melvovan.special.activities.student_grade_details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

/**
 * StudentInfoDetailActivity ViewBinding
 */

public class StudentInfoDetailActivity_ViewBinding<T extends StudentInfoDetailActivity> extends LoadActivity_ViewBinding<T> {

    private View backButtonView;

    public StudentInfoDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // Each lookup fails with an error naming the field when the layout lacks the id or the
        // view has another type.
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.recyclerViewStudentGrade = Utils.findRequiredViewAsType(source, R.id.recyclerView_student_grade, "field 'recyclerViewStudentGrade'", RecyclerView.class);
        target.recyclerViewStudentGradeOther = Utils.findRequiredViewAsType(source, R.id.recyclerView_student_grade_other, "field 'recyclerViewStudentGradeOther'", RecyclerView.class);
        target.tvStudentScore = Utils.findRequiredViewAsType(source, R.id.tv_student_score, "field 'tvStudentScore'", TextView.class);
        View view;
        // The back view is kept in a field so unbind can detach its listener.
        backButtonView = view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below are cleared
        // on that instance.
        StudentInfoDetailActivity target = (StudentInfoDetailActivity) this.target;
        super.unbind();
        target.defaultToolBarTextview = null;
        target.recyclerViewStudentGrade = null;
        target.recyclerViewStudentGradeOther = null;
        target.tvStudentScore = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
