/*
 * Connects the fragment's annotated fields and click handler to views in the inflated layout. The
 * constructor looks up each required view by id, assigns it to the target's field, and sends
 * clicks on the close icon and the new-article tip to target.onClick through a debouncing
 * listener. unbind undoes each step by clearing the fields and listeners. It may run only once; a
 * second call throws IllegalStateException.
 */
package com.melvovan.special.fragments.boutique_reading;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class BoutiqueReadingFragment_ViewBinding<T extends BoutiqueReadingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View newArticleTipsView;

  private View imgCloseView;

  public BoutiqueReadingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_article_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    target.rl_popup = Utils.findRequiredViewAsType(source, R.id.rl_popup, "field 'rl_popup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_article_tips, "method 'onClick'");
    newArticleTipsView = view;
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
    // target doubles as the bound marker: it is set to null at the end, so a repeated unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_popup = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    newArticleTipsView.setOnClickListener(null);
    newArticleTipsView = null;

    this.target = null;
  }
}
