/*
 * Binds the help screen's views to a HelpAndFeedBackActivity. The constructor runs the base
 * binding, then fills the recyclerView and title fields from source. It wires the back,
 * online-service and right toolbar views to target.onClick through debouncing listeners and keeps
 * each clicked view in a field of its own. unbind captures the target before the base unbind,
 * clears both fields, then detaches all three listeners and drops the references, so no click
 * reaches the activity afterwards.
 */
package com.melvovan.special.activities.help_and_feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class HelpAndFeedBackActivity_ViewBinding<T extends HelpAndFeedBackActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  private View onlineServiceView;

  private View rightTextView;

  public HelpAndFeedBackActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    View view;
    // Views bound only for clicks are looked up without a cast, since the handler takes a plain
    // View.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is wired to onClick even though the activity's switch has no case for its id.
    view = Utils.findRequiredView(source, R.id.tv_online_service, "method 'onClick'");
    onlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onClick'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is kept in a local because the base unbind is called before the fields are
    // cleared.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.defaultToolBarTextview = null;

    backView.setOnClickListener(null);
    backView = null;
    onlineServiceView.setOnClickListener(null);
    onlineServiceView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
