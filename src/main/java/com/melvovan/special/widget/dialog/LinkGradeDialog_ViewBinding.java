/*
 * Connects a LinkGradeDialog to its layout. It looks up the picker, the name and grade labels, and
 * the ensure button, stores them in the dialog, and routes ensure and cancel clicks to clickEnsure
 * and clickCancel. unbind clears everything and may run only once.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.PickValueView;

public class LinkGradeDialog_ViewBinding<T extends LinkGradeDialog> implements Unbinder {
  protected T target;

  private View viewEnsureButton;

  private View viewCancelButton;

  public LinkGradeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout without
    // these views fails during binding.
    target.mNumberPicker = Utils.findRequiredViewAsType(source, R.id.layout_dialog_number_picker_picker, "field 'mNumberPicker'", PickValueView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    // The ensure view is stored as tvEnsureButton and is also the click target for clickEnsure.
    view = Utils.findRequiredView(source, R.id.ensure_button, "field 'tvEnsureButton' and method 'clickEnsure'");
    target.tvEnsureButton = Utils.castView(view, R.id.ensure_button, "field 'tvEnsureButton'", TextView.class);
    viewEnsureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEnsure();
      }
    });
    // The cancel view is not stored on the dialog; only viewCancelButton keeps it, for unbinding.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'clickCancel'");
    viewCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNumberPicker = null;
    target.tvName = null;
    target.tvGrade = null;
    target.tvEnsureButton = null;

    // Removing both listeners releases the references the anonymous listeners hold to the dialog.
    viewEnsureButton.setOnClickListener(null);
    viewEnsureButton = null;
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;

    this.target = null;
  }
}
