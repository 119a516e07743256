/*
 * Connects a CircleDetailLayout to its views. The constructor looks up each of twenty views by id
 * in the source view and stores it in the matching field. Five of them (laud layout, avatar,
 * nickname, menu and favourite image) also get a debouncing click listener that calls
 * onViewClicked with the tapped view. unbind reverses this: it nulls all twenty fields, detaches
 * the five listeners, clears target, and throws if the bindings were already cleared.
 */
package com.melvovan.special.widget;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class CircleDetailLayout_ViewBinding<T extends CircleDetailLayout> implements Unbinder {
  protected T target;

  /**
   * One view is retained per click target, so unbind can remove exactly the listeners it
   * installed.
   */
  private View laudLayoutView;

  private View avatarView;

  private View nickView;

  private View menuView;

  private View favoriteImgView;

  public CircleDetailLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_circle_root = Utils.findRequiredViewAsType(source, R.id.ll_circle_root, "field 'll_circle_root'", LinearLayout.class);
    // A view used as both a field and a click target is found once with findRequiredView and then
    // cast with castView. castView fails with the quoted description if the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_laud_layout, "field 'rl_laud_layout' and method 'onViewClicked'");
    target.rl_laud_layout = Utils.castView(view, R.id.rl_laud_layout, "field 'rl_laud_layout'", RelativeLayout.class);
    laudLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onViewClicked, and the tapped view passed here is the
        // only way it can tell the sources apart.
        target.onViewClicked(v);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onViewClicked'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tvNick' and method 'onViewClicked'");
    target.tvNick = Utils.castView(view, R.id.tv_nick, "field 'tvNick'", TextView.class);
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    // The divider is bound as a plain View, so no type check is applied to it.
    target.divider_position = Utils.findRequiredView(source, R.id.divider_position, "field 'divider_position'");
    target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'mTvMenu' and method 'onViewClicked'");
    target.mTvMenu = Utils.castView(view, R.id.tv_menu, "field 'mTvMenu'", TextView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A ViewStub replaces itself in the hierarchy once it is inflated, so this lookup by the
    // stub's id succeeds only if binding happens before inflation.
    target.viewStubLayout = Utils.findRequiredViewAsType(source, R.id.viewStub_layout, "field 'viewStubLayout'", ViewStub.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_favorite_img, "field 'tvFavoriteImg' and method 'onViewClicked'");
    target.tvFavoriteImg = Utils.castView(view, R.id.tv_favorite_img, "field 'tvFavoriteImg'", TextView.class);
    favoriteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.no_laud_list = Utils.findRequiredViewAsType(source, R.id.no_laud_list, "field 'no_laud_list'", TextView.class);
    // The field is typed as BlankRecyclerView, so the layout's recycler_view element has to be
    // that class and not a plain RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", BlankRecyclerView.class);
    target.mIvShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'mIvShareCover'", ImageView.class);
    target.mTvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'mTvShareContent'", TextView.class);
    target.mRlShareModule = Utils.findRequiredViewAsType(source, R.id.rl_share_module, "field 'mRlShareModule'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, so a second call throws here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_circle_root = null;
    target.rl_laud_layout = null;
    target.ll_content = null;
    target.ivUserAvatar = null;
    target.ivIdentity = null;
    target.tvNick = null;
    target.tvSchool = null;
    target.tv_position = null;
    target.divider_position = null;
    target.ll_position = null;
    target.tvTime = null;
    target.mTvMenu = null;
    target.viewStubLayout = null;
    target.tvTitle = null;
    target.tvFavoriteImg = null;
    target.no_laud_list = null;
    target.mRecyclerView = null;
    target.mIvShareCover = null;
    target.mTvShareContent = null;
    target.mRlShareModule = null;

    // The view fields were nulled above, and these retained views are the only remaining handles
    // to the clickable views, so their listeners are detached before the references are dropped.
    laudLayoutView.setOnClickListener(null);
    laudLayoutView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    favoriteImgView.setOnClickListener(null);
    favoriteImgView = null;

    this.target = null;
  }
}
