/*
 * Fills one row per match with a date line, the two teams' names, images and scores, win markers
 * and an optional upload-score prompt. The first entry of the match's team list is drawn as the
 * own team and the second as the opponent. A fresh TeamBean stands in for any missing entry. The
 * flag passed to the constructor decides whether matches without an uploaded score show the upload
 * prompt.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.MatchInfoBean;
import com.melvovan.special.entity.TeamBean;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

/**
 * 社团赛事列表类
 */

public class ClubMatchListAdapter extends BaseQuickAdapter<MatchInfoBean, BaseViewHolder> {

    /**
     * The flag is fixed at construction; when true, rows whose score is not yet uploaded show
     * tv_club_team_upload_score.
     */
    private boolean showUploadScore;

    public ClubMatchListAdapter(List<MatchInfoBean> list, boolean showUploadScore) {
        super(R.layout.item_club_team_detail_match_list, list);
        this.showUploadScore = showUploadScore;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchInfoBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MatchInfoBean item) {

        // time, week and course are joined with " · " into one line.
        helper.setText(R.id.tv_team_match_date, item.time + " · " + item.week + " · " + item.course);

        List<TeamBean> list = item.team;

        // An empty team list is bound like a match with both teams missing, so every view of the
        // recycled row is reset.
        if (com.melvovan.special.utils.CollectionUtils.isEmpty(list)) {
            list = java.util.Collections.emptyList();
        }

        // When the list holds fewer than two teams, these blank beans are bound in their place, so
        // the missing side's name, image and score are still written.
        TeamBean selfTeam = new TeamBean();
        TeamBean otherTeam = new TeamBean();

        if (list.size() > 0) {
            selfTeam = list.get(0);
        }

        if (list.size() > 1) {
            otherTeam = list.get(1);
        }

        // Only an is_upload_code of 1 counts as uploaded; any other value hides both win markers.
        boolean hasUpload = item.is_upload_code == 1;//是否已上传分数

        // A draw is checked separately because selfTeamWon is false on a draw too. With an
        // uploaded score, 3 vs 1 shows the own-side marker, 1 vs 3 shows the other-side marker,
        // and 2 vs 2 shows neither.
        boolean selfTeamWon = selfTeam.score > otherTeam.score;//本队是否赢了
        boolean isDraw = selfTeam.score == otherTeam.score;//是否平局

        //本队
        String selfName = selfTeam.team_name;
        if (UrlStringUtils.allPresent(selfName)) {
            selfName = selfName.trim();
            // A trimmed name longer than five characters is cut to its first five and followed by
            // "...". A seven-character name therefore shows as five characters plus "...".
            if (selfName.length() > 5) {
                helper.setText(R.id.tv_club_team_name, selfName.substring(0, 5) + "...");
            } else {
                helper.setText(R.id.tv_club_team_name, selfName);
            }
        } else {
            helper.setText(R.id.tv_club_team_name, "");
        }

        com.melvovan.special.utils.image.ImageLoader.displayBitmapWithPlaceholder(selfTeam.team_img, ((ImageView) helper.getView(R.id.iv_club_team_member_img)), R.drawable.default_circular_pic);

        helper.setVisible(R.id.iv_club_match_win_img, selfTeamWon && !isDraw && hasUpload);
        helper.setVisible(R.id.iv_club_match_win_img_other, !selfTeamWon && !isDraw && hasUpload);

        // Appending "" turns the numeric score into text; it is not passed as a resource id.
        helper.setText(R.id.tv_club_team_match_score, selfTeam.score + "");

        //其他队

        String otherName = otherTeam.team_name;
        if (UrlStringUtils.allPresent(otherName)) {
            otherName = otherName.trim();
            if (otherName.length() > 5) {
                helper.setText(R.id.tv_club_team_name_other, otherName.substring(0, 5) + "...");
            } else {
                helper.setText(R.id.tv_club_team_name_other, otherName);
            }
        } else {
            helper.setText(R.id.tv_club_team_name_other, "");
        }

        com.melvovan.special.utils.image.ImageLoader.displayBitmapWithPlaceholder(otherTeam.team_img, ((ImageView) helper.getView(R.id.iv_club_team_member_img_other)), R.drawable.default_circular_pic);

        helper.setText(R.id.tv_club_team_match_score_other, otherTeam.score + "");

        // INVISIBLE rather than GONE keeps the prompt's space in the layout, so the row does not
        // shift between uploaded and pending matches.
        if (showUploadScore && !hasUpload) {
            helper.getView(R.id.tv_club_team_upload_score).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_club_team_upload_score).setVisibility(View.INVISIBLE);
        }
    }
}
