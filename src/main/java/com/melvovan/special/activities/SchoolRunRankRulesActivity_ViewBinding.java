/*
 * Butter Knife binding for SchoolRunRankRulesActivity that fills its toolbar title and WebView
 * fields from the source view. It binds no clicks, so unbind only clears those two fields after
 * the base unbind.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class SchoolRunRankRulesActivity_ViewBinding<T extends SchoolRunRankRulesActivity> extends LoadActivity_ViewBinding<T> {
  public SchoolRunRankRulesActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.mWebView = null;
  }
}
