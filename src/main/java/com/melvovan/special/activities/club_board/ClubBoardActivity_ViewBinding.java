/*
 * Butter Knife binding for the notice board screen: the constructor takes the required list and
 * refresh views from source into the activity's fields, throwing if either is missing or of the
 * wrong type. unbind sets both fields back to null.
 */
package com.melvovan.special.activities.club_board;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class ClubBoardActivity_ViewBinding<T extends ClubBoardActivity> extends LoadActivity_ViewBinding<T> {

  public ClubBoardActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_message_list, "field 'refreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the two fields are cleared on it after the parent unbind.
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
