/*
 * Looks up the ten views that SocialHelper declares with @BindView inside a source view and
 * assigns them to its public fields, then sets them all back to null on unbind.
 * Utils.findRequiredViewAsType throws when an id is missing or a view has another type, and its
 * message names the field. A layout lacking any of these ids therefore fails when it is bound, not
 * when the field is first used.
 */
package com.melvovan.special.activities.socialdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.GradientProgressBar;
import com.melvovan.special.widget.edittext.FilterEditText;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets any SocialHelper subclass use this binding.
 */
public class SocialHelper_ViewBinding<T extends SocialHelper> implements Unbinder {
  protected T target;

  public SocialHelper_ViewBinding(T target, View source) {
    // The target is kept so unbind can clear the same fields later.
    this.target = target;

    target.defaultToolBarTextViewTitle = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextViewTitle'", CustomTextView.class);
    target.defaultToolBarTextViewRight = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextViewRight'", TextView.class);
    target.defaultToolBarImageViewRight = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewRight'", ImageView.class);
    target.defaultToolBarImageViewClose = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_close, "field 'defaultToolBarImageViewClose'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", GradientProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_edit_text = Utils.findRequiredViewAsType(source, R.id.ll_edit_text, "field 'll_edit_text'", LinearLayout.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", FilterEditText.class);
    target.btn_send_comment = Utils.findRequiredViewAsType(source, R.id.btn_send_comment, "field 'btn_send_comment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultToolBarTextViewTitle = null;
    target.defaultToolBarTextViewRight = null;
    target.defaultToolBarImageViewRight = null;
    target.defaultToolBarImageViewClose = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_edit_text = null;
    target.et_comment = null;
    target.btn_send_comment = null;
    // Setting target to null marks this binding as cleared for the check above.
    this.target = null;
  }
}
