/*
 * Binds the activity's list and pull layout fields to the views with ids recyclerView and
 * swipe_message_list in the given source view. A view that is missing or of the wrong type makes
 * the lookup fail. unbind clears both fields after the base class has unbound its own.
 */
package com.melvovan.special.activities.historyexam;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class ExamHistoryActivity_ViewBinding<T extends ExamHistoryActivity> extends LoadActivity_ViewBinding<T> {
  public ExamHistoryActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_message_list, "field 'refreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
