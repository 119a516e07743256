/*
 * Supplies an Android BaseAdapter list with one row per team member, showing an avatar, a
 * shortened nickname and a captain marker. getView reuses a recycled row when one is given and
 * gets its ViewHolder from the view tag. Otherwise it inflates item_club_team_member_list and
 * binds a new holder through ButterKnife. The member list is held as given and read by getCount,
 * getMember and getView.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.MemberBean;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class TeamMemberAdapter extends BaseAdapter {
    private Context context;
    private List<MemberBean> members;

    @Override
    public Object getItem(int i) {
        return getMember(i);
    }

    public TeamMemberAdapter(Context context, List<MemberBean> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows and members.get is not
        // reached.
        return members == null ? 0 : members.size();
    }

    public MemberBean getMember(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_club_team_member_list, null);
            holder = new ViewHolder(view);
            // The holder is stored as the tag, so a later call with this recycled view skips the
            // view lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MemberBean item = members.get(i);

        String nick_name = item.nick_name;
        if (UrlStringUtils.allPresent(nick_name)) {
            nick_name = nick_name.trim();
            // After trimming, names longer than four chars are cut to the first four plus "...".
            // For example, "  abcdefg " becomes "abcd...", while "abcd" stays whole. Length counts
            // UTF-16 units.
            if (nick_name.length() > 4) {
                holder.tvClubTeamMemberName.setText(nick_name.substring(0, 4) + "...");
            } else {
                holder.tvClubTeamMemberName.setText(nick_name);
            }
        } else {
            holder.tvClubTeamMemberName.setText("");
        }
        ImageLoader.displayAvatar(item.user_avatar, holder.ivClubTeamMemberImg);

        // Only captain 1 shows the leader marker. Every other value, 2 included, hides it, which
        // also resets recycled rows.
        if (item.captain == 1) {
            /*1为队长*/
            holder.tvClubTeamLeaderImg.setVisibility(View.VISIBLE);
        } else if (item.captain == 2) {
            holder.tvClubTeamLeaderImg.setVisibility(View.GONE);
        } else {
            holder.tvClubTeamLeaderImg.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_club_team_member_img)
        ImageView ivClubTeamMemberImg;
        @BindView(R.id.tv_club_team_leader_img)
        TextView tvClubTeamLeaderImg;
        @BindView(R.id.tv_club_team_member_name)
        TextView tvClubTeamMemberName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
