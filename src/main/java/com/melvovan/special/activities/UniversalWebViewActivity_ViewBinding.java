/*
 * Wires the web view activity's layout views into its fields and sends clicks from four toolbar
 * views to its onClick. The constructor first lets the parent binding do its own work, then looks
 * up each view in source. unbind undoes this in the same split: the parent first, then the fields
 * here are cleared and each stored view's listener is removed.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.GradientProgressBar;

public class UniversalWebViewActivity_ViewBinding<T extends UniversalWebViewActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * These four views are held only so unbind can detach their listeners and drop them.
   */
  private View viewClose;
  private View viewBack;
  private View viewRightImage;
  private View viewRightText;

  public UniversalWebViewActivity_ViewBinding(final T target, View source) {
    // The parent binding runs first so its views are in place before this subclass adds its own.
    super(target, source);

    // Lookup fails with an exception that names the quoted field if the id is absent or the view
    // is not of the given class.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", GradientProgressBar.class);
    target.activitySchoolRunRules = Utils.findRequiredViewAsType(source, R.id.activity_school_run_rules, "field 'activitySchoolRunRules'", LinearLayout.class);
    // Bound as a plain View, so no type check is made.
    target.view_mask = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask'");
    // One local is reused for each click target, and each one is also stored in its own field.
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_close, "method 'onClick'");
    viewClose = view;
    // DebouncingOnClickListener passes the click to doClick while filtering rapid repeats. All
    // four toolbar views share the target's single onClick, which tells them apart by view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "method 'onClick'");
    viewRightImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onClick'");
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields below are cleared on the same activity whatever super.unbind()
    // does to the shared reference.
    T target = this.target;
    super.unbind();

    target.mWebView = null;
    target.progressBar = null;
    target.activitySchoolRunRules = null;
    target.view_mask = null;

    // Removing listeners stops the anonymous callbacks from keeping the target reachable through
    // the views.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightImage.setOnClickListener(null);
    viewRightImage = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
