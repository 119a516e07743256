/*
 * Butter Knife binding for SchoolRunRulesActivity. The constructor fills the WebView and toolbar
 * title fields and forwards back-button clicks to onClick through a debouncing listener, which
 * ignores a rapid second tap. unbind clears both fields, then detaches the listener and drops the
 * back view.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class SchoolRunRulesActivity_ViewBinding<T extends SchoolRunRulesActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  public SchoolRunRulesActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    // Stored only so that unbind can remove its listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mWebView = null;
    target.defaultToolBarTextview = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
