/*
 * Connects the activity's fields and click handling to its layout, in Butter Knife's generated
 * style. The constructor finds each required view by id and assigns it to the matching field.
 * Seven of the views get a debouncing listener that forwards the click to onViewClicked. unbind
 * clears the fields, detaches those listeners and drops the kept view references.
 */
package com.melvovan.special.activities.onlinecourse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class OnlineManageCourseDetailActivity_ViewBinding<T extends OnlineManageCourseDetailActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * These hold the clickable views so unbind can remove their listeners even after the target's
     * fields are nulled. viewBack has no matching activity field.
     */
    private View viewCourseSignUp;
    private View viewStudentList;
    private View viewSignUpRecordList;
    private View viewCourseCommunicate;
    private View viewBack;
    private View viewTeachingPlan;
    private View viewAskFor;

    public OnlineManageCourseDetailActivity_ViewBinding(final T target, View source) {
        // The base binding runs first, so the views and clicks declared by LoadActivity are set up
        // before this class adds its own.
        super(target, source);

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted description names the field in that error.
        target.mTvCourseTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher_name, "field 'mTvCourseTeacherName'", TextView.class);
        target.mTvCourseAvailableNum = Utils.findRequiredViewAsType(source, R.id.tv_course_available_num, "field 'mTvCourseAvailableNum'", TextView.class);
        target.mTvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'mTvCourseTime'", TextView.class);
        target.mTvCourseLocation = Utils.findRequiredViewAsType(source, R.id.tv_course_location, "field 'mTvCourseLocation'", TextView.class);
        View view;
        // The view is fetched once and then cast, because it serves both as the field's value and
        // as the click source.
        view = Utils.findRequiredView(source, R.id.tv_student_list, "field 'mTvStudentList' and method 'onViewClicked'");
        target.mTvStudentList = Utils.castView(view, R.id.tv_student_list, "field 'mTvStudentList'", TextView.class);
        viewStudentList = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until its reset has run
        // on the main thread, so a quick double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course_sign_up, "field 'mTvCourseSignUp' and method 'onViewClicked'");
        target.mTvCourseSignUp = Utils.castView(view, R.id.tv_course_sign_up, "field 'mTvCourseSignUp'", TextView.class);
        viewCourseSignUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_up_record_list, "field 'mTvSignUpRecordList' and method 'onViewClicked'");
        target.mTvSignUpRecordList = Utils.castView(view, R.id.tv_sign_up_record_list, "field 'mTvSignUpRecordList'", TextView.class);
        viewSignUpRecordList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views have no click handler and are only assigned to their fields.
        target.mRlDetailTeacher = Utils.findRequiredViewAsType(source, R.id.ll_detail_teacher, "field 'mRlDetailTeacher'", LinearLayout.class);
        target.mRootScrollView = Utils.findRequiredViewAsType(source, R.id.root_scrollView, "field 'mRootScrollView'", ScrollView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_teaching_plan, "field 'tvTeachingPlan' and method 'onViewClicked'");
        target.tvTeachingPlan = Utils.castView(view, R.id.tv_teaching_plan, "field 'tvTeachingPlan'", TextView.class);
        viewTeachingPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ask_for, "field 'tvAskFor' and method 'onViewClicked'");
        target.tvAskFor = Utils.castView(view, R.id.tv_ask_for, "field 'tvAskFor'", TextView.class);
        viewAskFor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course_communicate, "field 'tvCourseCommunicate' and method 'onViewClicked'");
        target.tvCourseCommunicate = Utils.castView(view, R.id.tv_course_communicate, "field 'tvCourseCommunicate'", TextView.class);
        viewCourseCommunicate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvCourseLetter is bound as a field only, because its id is not in the activity's
        // @OnClick list.
        target.tvCourseLetter = Utils.findRequiredViewAsType(source, R.id.tv_course_letter, "field 'tvCourseLetter'", TextView.class);

        // The back button is bound only for its click, so nothing is assigned to the target here.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the clearing below does not
        // depend on what the base class does with its own reference.
        OnlineManageCourseDetailActivity target = (OnlineManageCourseDetailActivity) this.target;

        super.unbind();

        // Every bound field is nulled so the activity keeps no views after unbinding.
        target.mTvCourseTeacherName = null;
        target.mTvCourseAvailableNum = null;
        target.mTvCourseTime = null;
        target.mTvCourseLocation = null;
        target.mTvStudentList = null;
        target.mTvCourseSignUp = null;
        target.mTvSignUpRecordList = null;
        target.mRlDetailTeacher = null;
        target.mRootScrollView = null;
        target.tvTitle = null;
        target.tvTeachingPlan = null;
        target.tvAskFor = null;
        target.tvCourseCommunicate = null;
        target.tvCourseLetter = null;

        // Each listener is removed before its reference is dropped, so the detached views no
        // longer call back into the activity.
        viewStudentList.setOnClickListener(null);
        viewStudentList = null;
        viewCourseSignUp.setOnClickListener(null);
        viewCourseSignUp = null;
        viewSignUpRecordList.setOnClickListener(null);
        viewSignUpRecordList = null;
        viewTeachingPlan.setOnClickListener(null);
        viewTeachingPlan = null;
        viewAskFor.setOnClickListener(null);
        viewAskFor = null;
        viewCourseCommunicate.setOnClickListener(null);
        viewCourseCommunicate = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
