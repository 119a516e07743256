/*
 * Binds UserPlayingGameActivity's toolbar title, RecyclerView and PullRefreshLayout fields to
 * required views looked up by id, each cast to its field type, and nulls them again in unbind. No
 * click handlers are set here. The base binding's constructor and unbind run before this class's
 * own steps.
 */
package com.melvovan.special.activities.userplayinggame;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class UserPlayingGameActivity_ViewBinding<T extends UserPlayingGameActivity> extends LoadActivity_ViewBinding<T> {
  public UserPlayingGameActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.GameListRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.GameListRefreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copied before super.unbind so the fields can still be nulled after it returns.
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
