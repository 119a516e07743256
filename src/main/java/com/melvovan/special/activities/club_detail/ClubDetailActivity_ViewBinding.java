/*
 * Binds the club detail screen's views to fields of a ClubDetailActivity and routes clicks on
 * seven of them to that activity's onViewClicked. The constructor looks up each view by id in
 * source and casts it to the field's type. A missing or wrongly typed view makes the lookup throw,
 * so the layout must contain every id used here. Clickable views are also kept in private fields
 * so that unbind can detach their listeners. unbind clears every bound field on the target, then
 * removes and drops those listeners.
 */
package com.melvovan.special.activities.club_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.imageview.FixImageView;
import com.melvovan.special.widget.textview.ExpandTextView;

public class ClubDetailActivity_ViewBinding<T extends ClubDetailActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Views that received a click listener, held only so unbind can clear it; the seven fields pair
   * one-to-one with the setOnClickListener calls in the constructor.
   */
  private View avatarLayoutView;

  private View clubLogSignView;

  private View blackBoardView;

  private View teamInfoView;

  private View matchInfoView;

  private View backView;

  private View joinClubView;

  public ClubDetailActivity_ViewBinding(final T target, View source) {
    // The superclass binding runs first, before any field of this screen is looked up.
    super(target, source);

    // findRequiredViewAsType looks up the id in source and casts it; the quoted text names the
    // field in the exception thrown when the view is missing or of another type.
    target.ivClubCover = Utils.findRequiredViewAsType(source, R.id.iv_club_cover, "field 'ivClubCover'", FixImageView.class);
    target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
    target.tvQuota = Utils.findRequiredViewAsType(source, R.id.tv_quota, "field 'tvQuota'", TextView.class);
    target.tvResume = Utils.findRequiredViewAsType(source, R.id.tv_resume, "field 'tvResume'", TextView.class);
    target.tvClubDes = Utils.findRequiredViewAsType(source, R.id.tv_club_des, "field 'tvClubDes'", ExpandTextView.class);
    target.tvClubMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_club_member_count, "field 'tvClubMemberCount'", TextView.class);
    target.llMemberAvatar = Utils.findRequiredViewAsType(source, R.id.ll_member_avatar, "field 'llMemberAvatar'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // Clickable views are found once as a plain View, then cast for the field, stored for unbind
    // and given a listener; the same local is reused for each of them.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_avatar_layout, "field 'rlAvatarLayout' and method 'onViewClicked'");
    target.rlAvatarLayout = Utils.castView(view, R.id.rl_avatar_layout, "field 'rlAvatarLayout'", RelativeLayout.class);
    avatarLayoutView = view;
    // Every listener forwards to the single target.onViewClicked, so the activity must tell the
    // sources apart by v, for example by its id; the debouncing base ignores a tap that arrives
    // before clicks are re-enabled on the main thread after the previous one, across all these
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Dividers are bound as plain View because no cast type is requested.
    target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
    target.tvClubLogSign = Utils.findRequiredViewAsType(source, R.id.tv_club_log_sign, "field 'tvClubLogSign'", TextView.class);
    target.tvClubContent = Utils.findRequiredViewAsType(source, R.id.tv_club_content, "field 'tvClubContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_club_log_sign, "field 'llClubLogSign' and method 'onViewClicked'");
    target.llClubLogSign = Utils.castView(view, R.id.ll_club_log_sign, "field 'llClubLogSign'", LinearLayout.class);
    clubLogSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.divider3 = Utils.findRequiredView(source, R.id.divider_3, "field 'divider3'");
    target.tvClubBlackBoardTeam = Utils.findRequiredViewAsType(source, R.id.tv_club_black_board_team, "field 'tvClubBlackBoardTeam'", TextView.class);
    target.tvClubBlackBoardTeamContent = Utils.findRequiredViewAsType(source, R.id.tv_club_black_board_team_content, "field 'tvClubBlackBoardTeamContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_club_black_board, "field 'llClubBlackBoard' and method 'onViewClicked'");
    target.llClubBlackBoard = Utils.castView(view, R.id.ll_club_black_board, "field 'llClubBlackBoard'", LinearLayout.class);
    blackBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.divider4 = Utils.findRequiredView(source, R.id.divider_4, "field 'divider4'");
    target.tvClubMyTeam = Utils.findRequiredViewAsType(source, R.id.tv_club_my_team, "field 'tvClubMyTeam'", TextView.class);
    target.tvClubTeamInfo = Utils.findRequiredViewAsType(source, R.id.tv_club_team_info, "field 'tvClubTeamInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_club_team_info, "field 'llClubTeamInfo' and method 'onViewClicked'");
    target.llClubTeamInfo = Utils.castView(view, R.id.ll_club_team_info, "field 'llClubTeamInfo'", LinearLayout.class);
    teamInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvClubMatchInfo = Utils.findRequiredViewAsType(source, R.id.tv_club_match_info, "field 'tvClubMatchInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_club_match_info, "field 'llClubMatchInfo' and method 'onViewClicked'");
    target.llClubMatchInfo = Utils.castView(view, R.id.ll_club_match_info, "field 'llClubMatchInfo'", LinearLayout.class);
    matchInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
    // tvJoinClub gets the listener, while rlJoinClub below is bound without one.
    view = Utils.findRequiredView(source, R.id.tv_join_club, "field 'tvJoinClub' and method 'onViewClicked'");
    target.tvJoinClub = Utils.castView(view, R.id.tv_join_club, "field 'tvJoinClub'", TextView.class);
    joinClubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining lookups bind containers and the scroll view without listeners, so unbind only
    // has to null these fields.
    target.rlJoinClub = Utils.findRequiredViewAsType(source, R.id.rl_join_club, "field 'rlJoinClub'", RelativeLayout.class);
    target.tvClubQuota = Utils.findRequiredViewAsType(source, R.id.tv_club_quota, "field 'tvClubQuota'", TextView.class);
    target.llClubTeamAndMatchInfo = Utils.findRequiredViewAsType(source, R.id.ll_club_team_and_match_info, "field 'llClubTeamAndMatchInfo'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind() so the fields can still be cleared through
    // it, whatever the superclass does to this.target.
    T target = this.target;
    super.unbind();

    // Nulling the fields stops the activity from holding views after unbinding; reading them
    // afterwards yields null.
    target.ivClubCover = null;
    target.tvClubName = null;
    target.tvQuota = null;
    target.tvResume = null;
    target.tvClubDes = null;
    target.tvClubMemberCount = null;
    target.llMemberAvatar = null;
    target.ivArrow = null;
    target.rlAvatarLayout = null;
    target.divider2 = null;
    target.tvClubLogSign = null;
    target.tvClubContent = null;
    target.llClubLogSign = null;
    target.divider3 = null;
    target.tvClubBlackBoardTeam = null;
    target.tvClubBlackBoardTeamContent = null;
    target.llClubBlackBoard = null;
    target.divider4 = null;
    target.tvClubMyTeam = null;
    target.tvClubTeamInfo = null;
    target.llClubTeamInfo = null;
    target.tvClubMatchInfo = null;
    target.llClubMatchInfo = null;
    target.llContent = null;
    target.imgBack = null;
    target.divider1 = null;
    target.tvJoinClub = null;
    target.rlJoinClub = null;
    target.tvClubQuota = null;
    target.llClubTeamAndMatchInfo = null;
    target.scrollView = null;

    // Removing the listeners drops the views' references to the anonymous classes, which capture
    // target; nulling the stored views then ends this binding's hold on them.
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    clubLogSignView.setOnClickListener(null);
    clubLogSignView = null;
    blackBoardView.setOnClickListener(null);
    blackBoardView = null;
    teamInfoView.setOnClickListener(null);
    teamInfoView = null;
    matchInfoView.setOnClickListener(null);
    matchInfoView = null;
    backView.setOnClickListener(null);
    backView = null;
    joinClubView.setOnClickListener(null);
    joinClubView = null;
  }
}
