/*
 * Butter Knife binding for SchoolRunAdDetailActivity. The constructor fills the WebView and
 * progress bar fields. It sends clicks on the toolbar close and back buttons to the same
 * onClick(View), which tells them apart by view id. Each listener is a DebouncingOnClickListener.
 * Both button views are kept so that unbind can detach both listeners after clearing the fields.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.GradientProgressBar;

public class SchoolRunAdDetailActivity_ViewBinding<T extends SchoolRunAdDetailActivity> extends LoadActivity_ViewBinding<T> {
  private View closeView;

  private View backView;

  public SchoolRunAdDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", GradientProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mWebView = null;
    target.progressBar = null;

    closeView.setOnClickListener(null);
    closeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
