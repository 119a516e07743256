/*
 * Shows one match's two teams and lets the user type a score for each, then hands both scores to
 * the presenter for upload. onCreate reads the match, the member id and the team id from the
 * intent extras, fills the views through initViews, and marks loading done. The toolbar's right
 * text submits the scores. It is disabled as soon as it is tapped, and it is enabled again on each
 * validation failure and in the presenter's success and failure callbacks. A successful upload
 * shows the server's message, returns RESULT_OK and closes the screen.
 */
package com.melvovan.special.activities.upload_match_score;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.MatchInfoBean;
import com.melvovan.special.entity.TeamBean;
import com.melvovan.special.entity.UploadMatchInfo;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.edittext.DataEditText;

import java.util.List;

/**
 * 文件描述：上传比赛比分页面
 */
public class UploadMatchScoreActivity extends LoadActivity implements UploadMatchScoreContract.View {
    @BindView(R.id.tv_club_team_name)
    TextView tvClubTeamName;
    @BindView(R.id.tv_club_team_name_other)
    TextView tvClubTeamNameOther;
    @BindView(R.id.iv_club_match_win_img)
    ImageView ivClubMatchWinImg;
    @BindView(R.id.iv_club_team_member_img)
    ImageView ivClubTeamMemberImg;
    @BindView(R.id.iv_club_match_win_img_other)
    ImageView ivClubMatchWinImgOther;
    @BindView(R.id.iv_club_team_member_img_other)
    ImageView ivClubTeamMemberImgOther;
    @BindView(R.id.tv_club_match_time)
    TextView tvClubMatchTime;
    @BindView(R.id.et_club_team_member_score)
    DataEditText etClubTeamMemberScore;
    @BindView(R.id.et_club_team_member_score_other)
    DataEditText etClubTeamMemberScoreOther;

    /**
     * Built when the field is initialised, with this screen as its view. createPresenter hands the
     * same instance to the base class, so release() clears this presenter's view reference.
     */
    private UploadMatchScorePresenter presenter = new UploadMatchScorePresenter(this);
    //比赛详情
    private MatchInfoBean matchInfo;
    //用户memberId
    private String memberId;
    //球队id
    private String teamId;

    /**
     * If there are no extras, matchInfo stays null and initViews returns early. loadSuccess still
     * runs, so the screen shows with empty fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_upload_team_match_score);
        setupToolBar();
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            matchInfo =  bundle.getParcelable("matchInfoBean");
            memberId = bundle.getString("user_member_id");
            teamId = bundle.getString("team_id");
        }
        initViews();
        loadSuccess();
    }

    /**
     * Re-runs initViews with the same matchInfo already held; no new data is fetched here.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    private void initViews() {
        if (matchInfo == null){
            return;
        }
        // Joins three parts with " · ". For example, time "19:00", week "Sat" and course "A" give
        // "19:00 · Sat · A".
        tvClubMatchTime.setText(matchInfo.time + " · " + matchInfo.week + " · " + matchInfo.course);
        List<TeamBean> team = matchInfo.team;
        if (!CollectionUtils.isEmpty(team)){
            // Empty beans stand in for missing teams, so a one-team list still fills the first
            // side. The second side then keeps its default name, score and image.
            TeamBean match = new TeamBean();
            TeamBean matchOther = new TeamBean();
            if (team.size() > 0){
                match = team.get(0);
            }
            if (team.size() > 1){
               matchOther = team.get(1);
            }
            if (UrlStringUtils.allPresent(match.team_name)){
                tvClubTeamName.setText(match.team_name);
            }
            if (UrlStringUtils.allPresent(matchOther.team_name)){
                tvClubTeamNameOther.setText(matchOther.team_name);
            }
            ImageLoader.displayBitmapWithPlaceholder(match.team_img,ivClubTeamMemberImg,R.drawable.default_circular_pic);
            // Only a positive score is filled in. A stored 3 shows "3", while 0 leaves the field
            // blank for the user to type.
            if (match.score > 0){
                etClubTeamMemberScore.setText(""+match.score);
            }
            if (matchOther.score > 0){
                etClubTeamMemberScoreOther.setText(""+matchOther.score);
            }
            ImageLoader.displayBitmapWithPlaceholder(matchOther.team_img,ivClubTeamMemberImgOther,R.drawable.default_circular_pic);
        }
    }

    private void setupToolBar() {
        titleText.setText("上传比分");
        rightText.setText("确定");
        rightText.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * The back arrow and the confirm text both route through this one handler.
     */
    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                // Disabled first so repeated taps cannot send duplicate uploads; every early
                // return below enables it again.
                rightText.setEnabled(false);
                // Two teams are required because team ids are read from index 0 and index 1 below.
                if (matchInfo == null || matchInfo.team == null || matchInfo.team.size() < 2){
                    rightText.setEnabled(true);
                    return;
                }
                String teamOne = etClubTeamMemberScore.getText().toString();
                String teamTwo = etClubTeamMemberScoreOther.getText().toString();
                // Only emptiness is checked; the typed text is sent as-is, without parsing it as a
                // number.
                if (UrlStringUtils.hasEmptyValue(new String[]{teamOne})){
                    rightText.setEnabled(true);
                    ToastUtils.show(context,"请先输入第一队的比分");
                    return;
                }
                if (UrlStringUtils.hasEmptyValue(new String[]{teamTwo})){
                    rightText.setEnabled(true);
                    ToastUtils.show(context,"请先输入第二队的比分");
                    return;
                }
                // Recreates the presenter if it is missing, so the call below never runs on null.
                if (presenter==null){
                    presenter = new UploadMatchScorePresenter(this);
                }
                UploadMatchInfo uploadMatchInfo = new UploadMatchInfo();
                uploadMatchInfo.match_info_id = ""+matchInfo.match_info_id;//比赛id
                uploadMatchInfo.member_id = memberId;
                uploadMatchInfo.score_one = teamOne;
                uploadMatchInfo.score_two = teamTwo;
                // The first list entry pairs with score_one and the second with score_two,
                // matching the order of the two input fields.
                uploadMatchInfo.team_id_one = ""+matchInfo.team.get(0).team_id;
                uploadMatchInfo.team_id_two = ""+matchInfo.team.get(1).team_id;
                uploadMatchInfo.team_id = ""+teamId;
                presenter.uploadMatchScore(uploadMatchInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Re-enabling before finish() keeps the button state consistent even though the screen closes.
     */
    @Override
    public void successUploadMatchScore(Result result) {
        if (result!=null && UrlStringUtils.allPresent(result.info)){
            ToastUtils.show(context,result.info);
        }
        rightText.setEnabled(true);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Server replies whose status is not 1 arrive here; the base class reports the error, and the
     * button is enabled again so the user can retry.
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        rightText.setEnabled(true);
    }

    /**
     * Request-level errors arrive here as a message string and are handled the same way as a
     * rejected reply.
     */
    @Override
    public void failLoad(String result) {
        super.failLoad(result);
        rightText.setEnabled(true);
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }
}
