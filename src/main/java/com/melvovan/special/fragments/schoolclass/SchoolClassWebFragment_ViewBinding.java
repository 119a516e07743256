/*
 * Binds SchoolClassWebFragment's WebView, progress bar, layout and mask fields, and routes clicks
 * on its back and right toolbar views to target.onClick through DebouncingOnClickListener; unbind
 * undoes all of this.
 */
package com.melvovan.special.fragments.schoolclass;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.GradientProgressBar;

public class SchoolClassWebFragment_ViewBinding<T extends SchoolClassWebFragment> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewRight;

  public SchoolClassWebFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is absent from source; the quoted description is
    // used in that error message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", GradientProgressBar.class);
    target.activitySchoolRunRules = Utils.findRequiredViewAsType(source, R.id.activity_school_run_rules, "field 'activitySchoolRunRules'", LinearLayout.class);
    target.view_mask = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask'");
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onClick'");
    viewRight = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.progressBar = null;
    target.activitySchoolRunRules = null;
    target.view_mask = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;

    this.target = null;
  }
}
