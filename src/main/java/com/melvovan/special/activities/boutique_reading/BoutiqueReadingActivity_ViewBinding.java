/*
 * Connects BoutiqueReadingActivity to its inflated layout. The constructor looks up the four views
 * the activity uses by id, failing if any is absent. It routes clicks on the close icon and the
 * new-article tip to the activity's onClick through a debouncing listener. unbind undoes this,
 * clearing the activity's view fields and both click listeners, so those views must not be used
 * afterwards.
 */
package com.melvovan.special.activities.boutique_reading;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class BoutiqueReadingActivity_ViewBinding<T extends BoutiqueReadingActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach its click listener.
   */
  private View imgCloseView;
  private View tvNewArticleTipsView;

  public BoutiqueReadingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_article_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    target.rl_popup = Utils.findRequiredViewAsType(source, R.id.rl_popup, "field 'rl_popup'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_article_tips, "method 'onClick'");
    tvNewArticleTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind(), which may clear the inherited reference.
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_popup = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvNewArticleTipsView.setOnClickListener(null);
    tvNewArticleTipsView = null;
  }
}
