/*
 * Connects the three view fields of TeamMemberAdapter.ViewHolder to the views of an inflated row,
 * and releases them later. The constructor looks up each view in source by id and casts it to the
 * field's type. unbind sets the same fields to null and drops the target.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class TeamMemberAdapter$ViewHolder_ViewBinding<T extends TeamMemberAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public TeamMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted field description names the field in that error.
        target.ivClubTeamMemberImg = Utils.findRequiredViewAsType(source, R.id.iv_club_team_member_img, "field 'ivClubTeamMemberImg'", ImageView.class);
        target.tvClubTeamLeaderImg = Utils.findRequiredViewAsType(source, R.id.tv_club_team_leader_img, "field 'tvClubTeamLeaderImg'", TextView.class);
        target.tvClubTeamMemberName = Utils.findRequiredViewAsType(source, R.id.tv_club_team_member_name, "field 'tvClubTeamMemberName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivClubTeamMemberImg = null;
        target.tvClubTeamLeaderImg = null;
        target.tvClubTeamMemberName = null;

        this.target = null;
    }
}
