/*
 * Connects CreateTeamActivity to its layout: each annotated field is looked up by id and cast to
 * its declared type, and four clickable views send their clicks to onViewClicked. Lookups go
 * through ButterKnife's required-view helpers, so a missing id or a wrong type fails while binding
 * rather than later. unbind reverses this, clearing the fields and detaching the listeners so the
 * activity no longer holds these views.
 */
package com.melvovan.special.activities.creat_team;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.share.EasyLikeFixImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CreateTeamActivity_ViewBinding<T extends CreateTeamActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * The four clickable views are kept so unbind can detach their listeners.
   */
  private View createTeamView;

  private View coverView;

  private View copyCodeView;

  private View backView;

  public CreateTeamActivity_ViewBinding(final T target, View view) {
    super(target, view);

    target.groupLayout = Utils.findRequiredViewAsType(view, R.id.group_layout, "field 'groupLayout'", TagFlowLayout.class);
    target.etInputTeamName = Utils.findRequiredViewAsType(view, R.id.et_input_team_name, "field 'etInputTeamName'", EditText.class);
    target.tvTeamNameLeftCount = Utils.findRequiredViewAsType(view, R.id.tv_team_name_left_count, "field 'tvTeamNameLeftCount'", TextView.class);
    target.etInputSlogan = Utils.findRequiredViewAsType(view, R.id.et_input_slogan, "field 'etInputSlogan'", EditText.class);
    target.tvSloganLeftCount = Utils.findRequiredViewAsType(view, R.id.tv_slogan_left_count, "field 'tvSloganLeftCount'", TextView.class);
    target.ivTeamCover = Utils.findRequiredViewAsType(view, R.id.iv_team_cover, "field 'ivTeamCover'", EasyLikeFixImageView.class);
    // rl_create_team is both a bound field and a click target, so it is found once as a plain View
    // and then cast for the field.
    View createTeam = Utils.findRequiredView(view, R.id.rl_create_team, "field 'rlCreateTeam' and method 'onViewClicked'");
    target.rlCreateTeam = Utils.castView(createTeam, R.id.rl_create_team, "field 'rlCreateTeam'", RelativeLayout.class);
    createTeamView = createTeam;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which adds to the
    // submit button's own disable step against double taps.
    createTeam.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivChange = Utils.findRequiredViewAsType(view, R.id.iv_change, "field 'ivChange'", ImageView.class);
    target.ivTeamAdd = Utils.findRequiredViewAsType(view, R.id.iv_team_add, "field 'ivTeamAdd'", ImageView.class);
    target.llCreateTeamSuccess = Utils.findRequiredViewAsType(view, R.id.ll_create_team_success, "field 'llCreateTeamSuccess'", LinearLayout.class);
    target.llCreateTeam = Utils.findRequiredViewAsType(view, R.id.ll_create_team, "field 'llCreateTeam'", LinearLayout.class);
    target.tvCreateTeam = Utils.findRequiredViewAsType(view, R.id.tv_create_team, "field 'tvCreateTeam'", TextView.class);
    target.tvClubTeamInviteCode = Utils.findRequiredViewAsType(view, R.id.tv_club_team_invite_code, "field 'tvClubTeamInviteCode'", TextView.class);
    coverView = Utils.findRequiredView(view, R.id.fl_image_cover, "method 'onViewClicked'");
    coverView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    copyCodeView = Utils.findRequiredView(view, R.id.tv_copy_team_invite_code, "method 'onViewClicked'");
    copyCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    backView = Utils.findRequiredView(view, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the clearing below does not depend
    // on base-class state after that call.
    CreateTeamActivity target = (CreateTeamActivity) this.target;
    super.unbind();

    target.groupLayout = null;
    target.etInputTeamName = null;
    target.tvTeamNameLeftCount = null;
    target.etInputSlogan = null;
    target.tvSloganLeftCount = null;
    target.ivTeamCover = null;
    target.rlCreateTeam = null;
    target.ivChange = null;
    target.ivTeamAdd = null;
    target.llCreateTeamSuccess = null;
    target.llCreateTeam = null;
    target.tvCreateTeam = null;
    target.tvClubTeamInviteCode = null;

    // Assumes unbind runs only once, because these view fields are dereferenced without null
    // checks.
    createTeamView.setOnClickListener(null);
    createTeamView = null;

    coverView.setOnClickListener(null);
    coverView = null;

    copyCodeView.setOnClickListener(null);
    copyCodeView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
