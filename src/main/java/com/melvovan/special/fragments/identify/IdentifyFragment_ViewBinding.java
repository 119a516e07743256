/*
 * Binds the views of an IdentifyFragment layout to the fragment's fields and sends clicks on
 * eleven of those views to the fragment's single onClick method. The constructor does all lookups
 * and listener setup at once. Each required lookup fails when its id is missing from the layout or
 * the view has the wrong type. Private fields keep the clickable views so that unbind can detach
 * their listeners. unbind clears the fragment's fields and the listeners, and it may run only once
 * per binding.
 */
package com.melvovan.special.fragments.identify;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class IdentifyFragment_ViewBinding<T extends IdentifyFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled as the last step of unbind; unbind treats null here as a
   * sign that the binding was already cleared.
   */
  protected T target;

  /**
   * Each of the following private fields holds a view that has a click listener. They are needed
   * because six of these views (school, academy, name, student number, sex and example photo) have
   * no field on the target, so only this binding can reach them to remove their listeners.
   */
  private View viewYearEnterSchool;

  private View viewSubmitIdentify;

  private View viewThumbnail;

  private View viewSchoolPassword;

  private View viewAddPhoto;

  private View viewSchool;

  private View viewAcademy;

  private View viewName;

  private View viewStudentNumber;

  private View viewSex;

  private View viewLookExamplePhoto;

  /**
   * source is the root of the inflated layout. The target's view fields are unusable until this
   * constructor returns.
   */
  public IdentifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it in one step. The quoted text names the field in the error raised
    // when the id is missing or the type does not match.
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvAcademy = Utils.findRequiredViewAsType(source, R.id.tv_academy, "field 'tvAcademy'", TextView.class);
    target.tvAcademyTip = Utils.findRequiredViewAsType(source, R.id.tv_academy_tip, "field 'tvAcademyTip'", CustomTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStudentNumber = Utils.findRequiredViewAsType(source, R.id.tv_student_number, "field 'tvStudentNumber'", TextView.class);
    target.tvStudentNumberTip = Utils.findRequiredViewAsType(source, R.id.ctv_student_number_tip, "field 'tvStudentNumberTip'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvYearEnterSchool = Utils.findRequiredViewAsType(source, R.id.tv_year_enter_school, "field 'tvYearEnterSchool'", TextView.class);
    // Clickable views use a two-step lookup: the uncast view is kept in the private field and gets
    // the listener, and the cast copy goes to the target's field.
    view = Utils.findRequiredView(source, R.id.rl_year_enter_school, "field 'rlYearEnterSchool' and method 'onClick'");
    target.rlYearEnterSchool = Utils.castView(view, R.id.rl_year_enter_school, "field 'rlYearEnterSchool'", RelativeLayout.class);
    viewYearEnterSchool = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick. All eleven
    // listeners forward to the same target.onClick, which must tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    target.tvAuthTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvAuthTypeTip'", TextView.class);
    target.tvAuthTypeTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvAuthTypeTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_identify, "field 'tvSubmitIdentify' and method 'onClick'");
    target.tvSubmitIdentify = Utils.castView(view, R.id.tv_submit_identify, "field 'tvSubmitIdentify'", TextView.class);
    viewSubmitIdentify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id img_thumbnail_or_password is bound to imgThumbnail, so the element behind that id
    // must be an ImageView or the cast fails.
    view = Utils.findRequiredView(source, R.id.img_thumbnail_or_password, "field 'imgThumbnail' and method 'onClick'");
    target.imgThumbnail = Utils.castView(view, R.id.img_thumbnail_or_password, "field 'imgThumbnail'", ImageView.class);
    viewThumbnail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlPhotoAuth = Utils.findRequiredViewAsType(source, R.id.rl_photo_auth, "field 'rlPhotoAuth'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_school_password, "field 'rlSchoolPassword' and method 'onClick'");
    target.rlSchoolPassword = Utils.castView(view, R.id.rl_school_password, "field 'rlSchoolPassword'", RelativeLayout.class);
    viewSchoolPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSchoolPassword = Utils.findRequiredViewAsType(source, R.id.tv_school_password, "field 'tvSchoolPassword'", TextView.class);
    // tv_add_photo is cast to ImageView, so the layout element with this id must be an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_add_photo, "field 'imageAddPhoto' and method 'onClick'");
    target.imageAddPhoto = Utils.castView(view, R.id.tv_add_photo, "field 'imageAddPhoto'", ImageView.class);
    viewAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    target.viewDivider = Utils.findRequiredView(source, R.id.identify_way_divider, "field 'viewDivider'");
    // From here on, views are bound only for their clicks: the target gets no field, and only the
    // private field below holds each one.
    view = Utils.findRequiredView(source, R.id.rl_school, "method 'onClick'");
    viewSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_academy, "method 'onClick'");
    viewAcademy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_student_number, "method 'onClick'");
    viewStudentNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_example_photo, "method 'onClick'");
    viewLookExamplePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the first call ended by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops it from holding views of a layout it no longer shows.
    target.tvSchool = null;
    target.tvAcademy = null;
    target.tvAcademyTip = null;
    target.tvName = null;
    target.tvStudentNumber = null;
    target.tvStudentNumberTip = null;
    target.tvSex = null;
    target.tvYearEnterSchool = null;
    target.rlYearEnterSchool = null;
    target.tvErrorTip = null;
    target.tvAuthTypeTip = null;
    target.tvAuthTypeTip2 = null;
    target.tvSubmitIdentify = null;
    target.imgThumbnail = null;
    target.rlPhotoAuth = null;
    target.rlSchoolPassword = null;
    target.tvSchoolPassword = null;
    target.imageAddPhoto = null;
    target.viewDivider = null;

    // Each listener captures target, so removing the listener before dropping the view ends the
    // link from the view back to the fragment.
    viewYearEnterSchool.setOnClickListener(null);
    viewYearEnterSchool = null;
    viewSubmitIdentify.setOnClickListener(null);
    viewSubmitIdentify = null;
    viewThumbnail.setOnClickListener(null);
    viewThumbnail = null;
    viewSchoolPassword.setOnClickListener(null);
    viewSchoolPassword = null;
    viewAddPhoto.setOnClickListener(null);
    viewAddPhoto = null;
    viewSchool.setOnClickListener(null);
    viewSchool = null;
    viewAcademy.setOnClickListener(null);
    viewAcademy = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewStudentNumber.setOnClickListener(null);
    viewStudentNumber = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewLookExamplePhoto.setOnClickListener(null);
    viewLookExamplePhoto = null;

    // Done last so that the guard above rejects any later call.
    this.target = null;
  }
}
