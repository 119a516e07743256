/*
 * Connects the upload screen's views and two toolbar click targets to the activity's fields and
 * its onViewClicked handler, and disconnects them again in unbind. The constructor looks up each
 * view by id with the required-view helpers, which fail with an exception if a view is missing
 * from the layout. The two clickable views are kept in fields so that unbind can remove their
 * listeners. Clicks go through DebouncingOnClickListener, which ignores rapid repeat clicks before
 * they reach the handler.
 */
package com.melvovan.special.activities.upload_match_score;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.DataEditText;

public class UploadMatchScoreActivity_ViewBinding<T extends UploadMatchScoreActivity> extends LoadActivity_ViewBinding<T> {
    private View viewBack;
    private View viewTextRight;

    public UploadMatchScoreActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvClubTeamName = Utils.findRequiredViewAsType(source, R.id.tv_club_team_name, "field 'tvClubTeamName'", TextView.class);
        target.tvClubTeamNameOther = Utils.findRequiredViewAsType(source, R.id.tv_club_team_name_other, "field 'tvClubTeamNameOther'", TextView.class);
        target.ivClubMatchWinImg = Utils.findRequiredViewAsType(source, R.id.iv_club_match_win_img, "field 'ivClubMatchWinImg'", ImageView.class);
        target.ivClubTeamMemberImg = Utils.findRequiredViewAsType(source, R.id.iv_club_team_member_img, "field 'ivClubTeamMemberImg'", ImageView.class);
        target.ivClubMatchWinImgOther = Utils.findRequiredViewAsType(source, R.id.iv_club_match_win_img_other, "field 'ivClubMatchWinImgOther'", ImageView.class);
        target.ivClubTeamMemberImgOther = Utils.findRequiredViewAsType(source, R.id.iv_club_team_member_img_other, "field 'ivClubTeamMemberImgOther'", ImageView.class);
        target.tvClubMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_club_match_time, "field 'tvClubMatchTime'", TextView.class);
        target.etClubTeamMemberScore = Utils.findRequiredViewAsType(source, R.id.et_club_team_member_score, "field 'etClubTeamMemberScore'", DataEditText.class);
        target.etClubTeamMemberScoreOther = Utils.findRequiredViewAsType(source, R.id.et_club_team_member_score_other, "field 'etClubTeamMemberScoreOther'", DataEditText.class);
        View view;
        // The last argument only names the target in the error message raised if the id is not
        // found.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        viewBack = view;
        // Both listeners forward to the same handler, which tells the two views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        viewTextRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is held in a local, so the fields below can still be cleared after
        // super.unbind() has done its own cleanup.
        T target = this.target;

        super.unbind();

        // Nulling the fields stops the activity from holding views after it has been unbound.
        target.tvClubTeamName = null;
        target.tvClubTeamNameOther = null;
        target.ivClubMatchWinImg = null;
        target.ivClubTeamMemberImg = null;
        target.ivClubMatchWinImgOther = null;
        target.ivClubTeamMemberImgOther = null;
        target.tvClubMatchTime = null;
        target.etClubTeamMemberScore = null;
        target.etClubTeamMemberScoreOther = null;

        // Removing the listeners means the views no longer reference the activity through these
        // anonymous listeners.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTextRight.setOnClickListener(null);
        viewTextRight = null;
    }
}
