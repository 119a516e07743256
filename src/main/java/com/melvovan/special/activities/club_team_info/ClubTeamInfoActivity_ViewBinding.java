/*
 * Connects ClubTeamInfoActivity's annotated fields and click handlers to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id in source, casts it
 * to the field's type, and wires three debounced click listeners. The load-more text calls the
 * no-argument onViewClicked, while the back arrow and the right toolbar text both call
 * onViewClicked(View), which switches on the view id. The clickable views are kept in fields so
 * unbind can remove their listeners after clearing the activity's fields.
 */
package com.melvovan.special.activities.club_team_info;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.NoScrollGridView;
import com.melvovan.special.widget.share.EasyLikeFixImageView;

public class ClubTeamInfoActivity_ViewBinding<T extends ClubTeamInfoActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Held only so unbind can detach the listener; viewBack and viewRight serve the same purpose.
   */
  private View viewLoadMore;

  private View viewBack;

  private View viewRight;

  public ClubTeamInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and names the field in the message.
    target.ivClubTeamImg = Utils.findRequiredViewAsType(source, R.id.iv_club_team_img, "field 'ivClubTeamImg'", EasyLikeFixImageView.class);
    target.tvClubTeamMember = Utils.findRequiredViewAsType(source, R.id.tv_club_team_member, "field 'tvClubTeamMember'", TextView.class);
    target.gvMemberList = Utils.findRequiredViewAsType(source, R.id.gv_member_list, "field 'gvMemberList'", NoScrollGridView.class);
    target.tvClubTeamMatchList = Utils.findRequiredViewAsType(source, R.id.tv_club_team_match_list, "field 'tvClubTeamMatchList'", TextView.class);
    target.gvClubMatchList = Utils.findRequiredViewAsType(source, R.id.gv_club_match_list, "field 'gvClubMatchList'", RecyclerView.class);
    target.tvClubTeamInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_club_team_invite_code, "field 'tvClubTeamInviteCode'", TextView.class);
    target.llClubTeamNotFull = Utils.findRequiredViewAsType(source, R.id.ll_club_team_not_full, "field 'llClubTeamNotFull'", LinearLayout.class);
    // Load-more needs both a field and a listener, so the view is found once and then cast instead
    // of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_load_more_match_info, "field 'tvLoadMoreMatchInfo' and method 'onViewClicked'");
    target.tvLoadMoreMatchInfo = Utils.castView(view, R.id.tv_load_more_match_info, "field 'tvLoadMoreMatchInfo'", TextView.class);
    viewLoadMore = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // it posts after the first click, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
    target.tvClubSlogan = Utils.findRequiredViewAsType(source, R.id.tv_club_slogan, "field 'tvClubSlogan'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.divider_3, "field 'divider3'");
    // Only click handlers are wired for the two toolbar views; no activity field is set for them
    // here.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind so it is still available for clearing the fields
    // afterwards.
    T target = this.target;
    super.unbind();

    target.ivClubTeamImg = null;
    target.tvClubTeamMember = null;
    target.gvMemberList = null;
    target.tvClubTeamMatchList = null;
    target.gvClubMatchList = null;
    target.tvClubTeamInviteCode = null;
    target.llClubTeamNotFull = null;
    target.tvLoadMoreMatchInfo = null;
    target.tvClubName = null;
    target.tvClubSlogan = null;
    target.tv1 = null;
    target.tv2 = null;
    target.divider1 = null;
    target.divider2 = null;
    target.divider3 = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    viewLoadMore.setOnClickListener(null);
    viewLoadMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
