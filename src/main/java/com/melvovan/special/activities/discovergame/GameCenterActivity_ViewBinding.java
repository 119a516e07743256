/*
 * Binds GameCenterActivity's list and pull layout fields from the inflated view after the base
 * binding runs. A view that is missing or of the wrong type makes the binding fail with the named
 * field. On unbind, both fields are cleared.
 */
package com.melvovan.special.activities.discovergame;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class GameCenterActivity_ViewBinding<T extends GameCenterActivity> extends LoadActivity_ViewBinding<T> {
  public GameCenterActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_message_list, "field 'refreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is captured first so its fields can still be cleared after the base unbind has
    // run.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
