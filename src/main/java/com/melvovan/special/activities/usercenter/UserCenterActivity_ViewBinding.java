/*
 * Binds the user center screen's views to fields of a UserCenterActivity and wires its click
 * handling. The constructor looks up each view by resource id inside source, casts it and stores
 * it on the target. For fourteen clickable views it also installs a debouncing listener that
 * forwards to the target's single onViewClicked(View). The base binding is built first, so its own
 * views are bound before these. unbind reverses the work: it clears every target field this class
 * set, then detaches each listener through the references kept in this object's fields.
 */
package com.melvovan.special.activities.usercenter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.badgeview.BGABadgeDataTextView;
import com.melvovan.special.widget.textview.DataTextView;

/**
 * Generic over T so a subclass of UserCenterActivity can reuse this binding. Every field it
 * assigns must be reachable on the activity, because it is set directly rather than through a
 * setter.
 */
public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Each view-prefixed field holds a clickable view only so unbind() can remove its listener. None
   * of them is read anywhere else in this class.
   */
  private View viewImageCover;

  private View viewImageChangeCover;

  private View viewImageAvatar;

  private View viewTvFocusOrModifyInfo;

  private View viewTvSendPrivateLetter;

  private View viewLlMyFocus;

  private View viewLlMyFans;

  private View viewLlDynamic;

  private View viewLlMyRecentDynamic;

  private View viewTvFavoriteImg;

  private View viewTvLookAllDynamic;

  private View viewRlShareModule;

  private View viewTvMenu;

  /**
   * Kept only for its listener. The toolbar's right image has no matching field on the activity,
   * so nothing is assigned on the target for it.
   */
  private View viewToolbarRight;

  /**
   * source is the view tree searched for every id. Any required id that is missing, or whose view
   * is of the wrong class, makes ButterKnife's Utils throw while this constructor runs. The layout
   * and this class therefore have to change together.
   */
  public UserCenterActivity_ViewBinding(final T target, View source) {
    // Runs first, so the base class binds its own views before this constructor adds the user
    // center ones.
    super(target, source);

    // Reused scratch reference. Each clickable lookup goes through it so the same instance can be
    // cast, stored on the target and remembered for unbind.
    View view;
    // findRequiredView throws if image_cover is absent, and puts the quoted description in the
    // message. castView on the next line then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.image_cover, "field 'imageCover' and method 'onViewClicked'");
    target.imageCover = Utils.castView(view, R.id.image_cover, "field 'imageCover'", ImageView.class);
    viewImageCover = view;
    // DebouncingOnClickListener drops a click that arrives before clicks have been re-enabled
    // after the previous one, so a fast double tap reaches onViewClicked once. All fourteen
    // handlers call the same method, so the activity must tell the sources apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // image_change_cover and image_avatar follow the same pattern: one required lookup, one cast,
    // one remembered reference and one forwarding listener.
    view = Utils.findRequiredView(source, R.id.image_change_cover, "field 'imageChangeCover' and method 'onViewClicked'");
    target.imageChangeCover = Utils.castView(view, R.id.image_change_cover, "field 'imageChangeCover'", ImageView.class);
    viewImageChangeCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'imageAvatar' and method 'onViewClicked'");
    target.imageAvatar = Utils.castView(view, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    viewImageAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the cast in one
    // step. No reference is kept here for them, since there is no listener to remove.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvIdentifiedSchool = Utils.findRequiredViewAsType(source, R.id.tv_identified_school, "field 'tvIdentifiedSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus_or_modify_info, "field 'tvFocusOrModifyInfo' and method 'onViewClicked'");
    target.tvFocusOrModifyInfo = Utils.castView(view, R.id.tv_focus_or_modify_info, "field 'tvFocusOrModifyInfo'", TextView.class);
    viewTvFocusOrModifyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_private_letter, "field 'tvSendPrivateLetter' and method 'onViewClicked'");
    target.tvSendPrivateLetter = Utils.castView(view, R.id.tv_send_private_letter, "field 'tvSendPrivateLetter'", TextView.class);
    viewTvSendPrivateLetter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // DataTextView and BGABadgeDataTextView are project widgets. The cast checks the declared
    // class, so changing the widget in the layout means changing the class named here too.
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", DataTextView.class);
    // The count text and its LinearLayout container are bound separately; only the container gets
    // a listener here.
    view = Utils.findRequiredView(source, R.id.ll_my_focus, "field 'llMyFocus' and method 'onViewClicked'");
    target.llMyFocus = Utils.castView(view, R.id.ll_my_focus, "field 'llMyFocus'", LinearLayout.class);
    viewLlMyFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", BGABadgeDataTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_fans, "field 'llMyFans' and method 'onViewClicked'");
    target.llMyFans = Utils.castView(view, R.id.ll_my_fans, "field 'llMyFans'", LinearLayout.class);
    viewLlMyFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDynamicNum = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'", DataTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "field 'llDynamic' and method 'onViewClicked'");
    target.llDynamic = Utils.castView(view, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
    viewLlDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRunNum = Utils.findRequiredViewAsType(source, R.id.tv_run_num, "field 'tvRunNum'", DataTextView.class);
    target.tvRunKilemeter = Utils.findRequiredViewAsType(source, R.id.tv_run_kilemeter, "field 'tvRunKilemeter'", DataTextView.class);
    target.tvRunNumRecentWeek = Utils.findRequiredViewAsType(source, R.id.tv_run_num_recent_week, "field 'tvRunNumRecentWeek'", DataTextView.class);
    target.tvRunKilemeterRecentWeek = Utils.findRequiredViewAsType(source, R.id.tv_run_kilemeter_recent_week, "field 'tvRunKilemeterRecentWeek'", DataTextView.class);
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    target.llMyDynamic = Utils.findRequiredViewAsType(source, R.id.ll_my_dynamic, "field 'llMyDynamic'", LinearLayout.class);
    // The activity's field is declared in snake_case, unlike its neighbours, and the binding must
    // use that name exactly as declared.
    view = Utils.findRequiredView(source, R.id.ll_my_recent_dynamic, "field 'll_my_recent_dynamic' and method 'onViewClicked'");
    target.ll_my_recent_dynamic = Utils.castView(view, R.id.ll_my_recent_dynamic, "field 'll_my_recent_dynamic'", LinearLayout.class);
    viewLlMyRecentDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rl_social_layout = Utils.findRequiredViewAsType(source, R.id.rl_social_layout, "field 'rl_social_layout'", RelativeLayout.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_favorite_img, "field 'tvFavoriteImg' and method 'onViewClicked'");
    target.tvFavoriteImg = Utils.castView(view, R.id.tv_favorite_img, "field 'tvFavoriteImg'", TextView.class);
    viewTvFavoriteImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCommentImg = Utils.findRequiredViewAsType(source, R.id.tv_comment_img, "field 'tvCommentImg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_all_dynamic, "field 'tvLookAllDynamic' and method 'onViewClicked'");
    target.tvLookAllDynamic = Utils.castView(view, R.id.tv_look_all_dynamic, "field 'tvLookAllDynamic'", TextView.class);
    viewTvLookAllDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.mIvShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'mIvShareCover'", ImageView.class);
    target.mTvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'mTvShareContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share_module, "field 'mRlShareModule' and method 'onViewClicked'");
    target.mRlShareModule = Utils.castView(view, R.id.rl_share_module, "field 'mRlShareModule'", RelativeLayout.class);
    viewRlShareModule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Typed as ViewStub, so this lookup has to run before the stub is inflated, because inflating
    // replaces the stub in the hierarchy.
    target.mViewDynamicPic = Utils.findRequiredViewAsType(source, R.id.view_dynamic_pic, "field 'mViewDynamicPic'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'mTvMenu' and method 'onViewClicked'");
    target.mTvMenu = Utils.castView(view, R.id.tv_menu, "field 'mTvMenu'", TextView.class);
    viewTvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvIdentityTop = Utils.findRequiredViewAsType(source, R.id.iv_identity_top, "field 'mIvIdentityTop'", ImageView.class);
    // Listener only: the description names just the method, which matches the activity having no
    // field for this toolbar view.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "method 'onViewClicked'");
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called once after binding. It dereferences the view-prefixed fields without null
   * checks and then clears them, so a second call would fail on the first setOnClickListener.
   */
  @Override
  public void unbind() {
    // Captured before super.unbind(), so the clearing below does not depend on what the base class
    // leaves in this.target.
    T target = this.target;
    super.unbind();

    // Clearing the activity's references lets the views be collected once the activity is done
    // with them. Code that reads these fields after unbind sees null.
    target.imageCover = null;
    target.imageChangeCover = null;
    target.imageAvatar = null;
    target.tvNickname = null;
    target.tvId = null;
    target.tvIdentifiedSchool = null;
    target.tvFocusOrModifyInfo = null;
    target.tvSendPrivateLetter = null;
    target.tvFocusNum = null;
    target.llMyFocus = null;
    target.tvFansNum = null;
    target.llMyFans = null;
    target.tvDynamicNum = null;
    target.llDynamic = null;
    target.tvRunNum = null;
    target.tvRunKilemeter = null;
    target.tvRunNumRecentWeek = null;
    target.tvRunKilemeterRecentWeek = null;
    target.llRootView = null;
    target.llMyDynamic = null;
    target.ll_my_recent_dynamic = null;
    target.ivUserAvatar = null;
    target.ivIdentity = null;
    target.tvNick = null;
    target.tvSchool = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rl_social_layout = null;
    target.tvPosition = null;
    target.llPosition = null;
    target.tvFavoriteImg = null;
    target.tvCommentImg = null;
    target.tvLookAllDynamic = null;
    target.tvSign = null;
    target.mIvShareCover = null;
    target.mTvShareContent = null;
    target.mRlShareModule = null;
    target.mViewDynamicPic = null;
    target.mTvMenu = null;
    target.mIvIdentityTop = null;

    // Each anonymous listener captured target. Detaching the listeners breaks the path from each
    // view back to the activity, so a view that outlives the activity does not keep it reachable.
    viewImageCover.setOnClickListener(null);
    viewImageCover = null;
    viewImageChangeCover.setOnClickListener(null);
    viewImageChangeCover = null;
    viewImageAvatar.setOnClickListener(null);
    viewImageAvatar = null;
    viewTvFocusOrModifyInfo.setOnClickListener(null);
    viewTvFocusOrModifyInfo = null;
    viewTvSendPrivateLetter.setOnClickListener(null);
    viewTvSendPrivateLetter = null;
    viewLlMyFocus.setOnClickListener(null);
    viewLlMyFocus = null;
    viewLlMyFans.setOnClickListener(null);
    viewLlMyFans = null;
    viewLlDynamic.setOnClickListener(null);
    viewLlDynamic = null;
    viewLlMyRecentDynamic.setOnClickListener(null);
    viewLlMyRecentDynamic = null;
    viewTvFavoriteImg.setOnClickListener(null);
    viewTvFavoriteImg = null;
    viewTvLookAllDynamic.setOnClickListener(null);
    viewTvLookAllDynamic = null;
    viewRlShareModule.setOnClickListener(null);
    viewRlShareModule = null;
    viewTvMenu.setOnClickListener(null);
    viewTvMenu = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
  }
}
