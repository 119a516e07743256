/*
 * Binds the course detail screen's views from the layout root into the activity's fields and sends
 * clicks on seven views to the activity's one onViewClicked handler. The constructor lets the
 * superclass bind first, then looks up each view by id. A missing view or a view of the wrong type
 * fails the lookup at once, before the screen is used. Each clickable view is also kept in a
 * private field so that unbind can later detach its listener and clear every field it set on the
 * activity.
 */
package com.melvovan.special.activities.onlinecourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CountdownTextView;
import com.melvovan.special.widget.viewpager.WrapContentViewPager;

public class OnlineCourseDetailActivity_ViewBinding<T extends OnlineCourseDetailActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Each of these seven fields holds a view that got a click listener, so unbind can remove that
   * listener again.
   */
  private View chooseCourseView;
  private View studentListView;
  private View signUpView;
  private View signUpRecordListView;
  private View runDataScoreView;
  private View toolBarBackView;
  private View toolBarRightView;

  public OnlineCourseDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each findRequiredViewAsType call finds the view by id and casts it to the given class. The
    // quoted text only names the field in the error raised when the view is missing or has another
    // type.
    target.mIvCourseTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_course_teacher_avatar, "field 'mIvCourseTeacherAvatar'", ImageView.class);
    target.mTvCourseTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher_name, "field 'mTvCourseTeacherName'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", WrapContentViewPager.class);
    target.mTvCourseAvailableNum = Utils.findRequiredViewAsType(source, R.id.tv_course_available_num, "field 'mTvCourseAvailableNum'", TextView.class);
    target.mTvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'mTvCourseTime'", TextView.class);
    target.mTvCourseLocation = Utils.findRequiredViewAsType(source, R.id.tv_course_location, "field 'mTvCourseLocation'", TextView.class);
    // The view is looked up and cast in two steps because the same view both fills a field and
    // gets a listener. For that reason the description names the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_choose_course, "field 'mTvChooseCourse' and method 'onViewClicked'");
    target.mTvChooseCourse = Utils.castView(view, R.id.tv_choose_course, "field 'mTvChooseCourse'", CountdownTextView.class);
    chooseCourseView = view;
    // Every listener here calls the same onViewClicked, so that method must tell the clicks apart
    // by v's id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlDetailStudent = Utils.findRequiredViewAsType(source, R.id.rl_detail_student, "field 'mRlDetailStudent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_student_list, "field 'mTvStudentList' and method 'onViewClicked'");
    target.mTvStudentList = Utils.castView(view, R.id.tv_student_list, "field 'mTvStudentList'", TextView.class);
    studentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_sign_up, "field 'mTvCourseSignUp' and method 'onViewClicked'");
    target.mTvCourseSignUp = Utils.castView(view, R.id.tv_course_sign_up, "field 'mTvCourseSignUp'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up_record_list, "field 'mTvSignUpRecordList' and method 'onViewClicked'");
    target.mTvSignUpRecordList = Utils.castView(view, R.id.tv_sign_up_record_list, "field 'mTvSignUpRecordList'", TextView.class);
    signUpRecordListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlDetailTeacher = Utils.findRequiredViewAsType(source, R.id.ll_detail_teacher, "field 'mRlDetailTeacher'", LinearLayout.class);
    // The divider is stored as a plain View with no cast, so any view type in the layout is
    // accepted.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mRootScrollView = Utils.findRequiredViewAsType(source, R.id.root_scrollView, "field 'mRootScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_run_data_score, "field 'tvRunDataScore' and method 'onViewClicked'");
    target.tvRunDataScore = Utils.castView(view, R.id.tv_run_data_score, "field 'tvRunDataScore'", TextView.class);
    runDataScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back and right toolbar views get a listener but no field on the activity. Only the
    // private fields here keep hold of them.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    toolBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "method 'onViewClicked'");
    toolBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind() so the fields below can still be cleared even if
    // the superclass clears its own reference.
    T target = this.target;
    super.unbind();

    target.mIvCourseTeacherAvatar = null;
    target.mTvCourseTeacherName = null;
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mTvCourseAvailableNum = null;
    target.mTvCourseTime = null;
    target.mTvCourseLocation = null;
    target.mTvChooseCourse = null;
    target.mRlDetailStudent = null;
    target.mTvStudentList = null;
    target.mTvCourseSignUp = null;
    target.mTvSignUpRecordList = null;
    target.mRlDetailTeacher = null;
    target.mDivider = null;
    target.mRootScrollView = null;
    target.tvRunDataScore = null;

    // Setting the listener to null breaks the link from each view back to the activity. Dropping
    // the stored view then releases the binding's own reference.
    chooseCourseView.setOnClickListener(null);
    chooseCourseView = null;
    studentListView.setOnClickListener(null);
    studentListView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    signUpRecordListView.setOnClickListener(null);
    signUpRecordListView = null;
    runDataScoreView.setOnClickListener(null);
    runDataScoreView = null;
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
    toolBarRightView.setOnClickListener(null);
    toolBarRightView = null;
  }
}
