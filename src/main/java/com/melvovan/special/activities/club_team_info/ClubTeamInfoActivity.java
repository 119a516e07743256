/*
 * Shows a club team's details and lets a member leave the team. onCreate reads club_id from the
 * intent extras and asks the presenter to load the team. The presenter calls back
 * successLoadDetail, which stores the response and hands it to bindTeamInfo. bindTeamInfo switches
 * the layout on response.button: 1 shows the match list, and any other value shows the member
 * count and invite code. The right toolbar text is the exit action, offered only when button is 2;
 * confirming it sends an exit request, and on success the screen posts a RefreshEvent and closes.
 * A captain tapping a match opens the score upload screen, and a RESULT_OK from it reloads the
 * details.
 */
package com.melvovan.special.activities.club_team_info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.activities.upload_match_score.UploadMatchScoreActivity;
import com.melvovan.special.adapter.ClubMatchListAdapter;
import com.melvovan.special.adapter.TeamMemberAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.MatchInfoBean;
import com.melvovan.special.entity.response.ClubTeamInfoResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.RefreshEvent;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.NoScrollGridView;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.share.EasyLikeFixImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClubTeamInfoActivity extends LoadActivity implements ClubTeamInfoContract.ClubTeamInfoView {
    /**
     * Created with this activity as its view; initViews rebuilds it if the field is ever null, and
     * createPresenter hands this same instance to the base class.
     */
    private ClubTeamInfoPresenterImpl presenter = new ClubTeamInfoPresenterImpl(this);
    /**
     * Read once from the club_id extra and stays null when the intent has no extras; it is still
     * passed to loadDetail and checked before the exit dialog opens.
     */
    private String clubId;
    @BindView(R.id.iv_club_team_img)
    EasyLikeFixImageView ivClubTeamImg;
    @BindView(R.id.tv_club_team_member)
    TextView tvClubTeamMember;
    @BindView(R.id.gv_member_list)
    NoScrollGridView gvMemberList;
    @BindView(R.id.tv_club_team_match_list)
    TextView tvClubTeamMatchList;
    @BindView(R.id.gv_club_match_list)
    RecyclerView gvClubMatchList;
    @BindView(R.id.tv_club_team_invite_code)
    TextView tvClubTeamInviteCode;
    @BindView(R.id.ll_club_team_not_full)
    LinearLayout llClubTeamNotFull;
    TeamMemberAdapter teamMemberAdapter;
    @BindView(R.id.tv_load_more_match_info)
    TextView tvLoadMoreMatchInfo;
    @BindView(R.id.tv_club_name)
    TextView tvClubName;
    @BindView(R.id.tv_club_slogan)
    TextView tvClubSlogan;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.divider_1)
    View divider1;
    @BindView(R.id.divider_2)
    View divider2;
    @BindView(R.id.divider_3)
    View divider3;
    private ClubMatchListAdapter clubMatchListAdapter;
    /**
     * Holds the last non-null detail response, which the exit action and the load-more handler
     * read; it stays null until a load succeeds.
     */
    public ClubTeamInfoResponse clubTeamInfoResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.header_view_club_team_detail);
        initTitle();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clubId = bundle.getString("club_id");
        }
        initViews();

        // Calls the base loadSuccess right after the request is sent, before any response arrives;
        // bindTeamInfo calls loadSuccess again once data is bound.
        super.loadSuccess();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // Repeats the detail request with the same clubId.
        initViews();
    }

    private void initViews() {
        if (presenter == null) {
            presenter = new ClubTeamInfoPresenterImpl(this);
        }
        presenter.loadDetail(clubId);
    }

    private void initTitle() {
        titleText.setText("队伍信息");
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                // Proceeds only once details have loaded and both team_id and clubId are
                // non-empty; otherwise the tap does nothing.
                if (clubTeamInfoResponse != null && !UrlStringUtils.hasEmptyValue(clubTeamInfoResponse.team_id, clubId)) {
                    // Disabled while the dialog and the request are pending, so the exit cannot be
                    // started twice; the cancel listener, failExit and successExit each re-enable
                    // it.
                    rightText.setEnabled(false);
                    DialogConfig alertDialog = new DialogConfig("exit_team");
                    alertDialog.setTitle(getString(R.string.tip));
                    alertDialog.setContent(getString(R.string.ensure_exit_team));
                    alertDialog.setCancelable(false);
                    alertDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
                        @Override
                        public void onAction(HoloDialogFragment dialogFragment) {
                            // A separate presenter instance sends the exit request; its callbacks
                            // still land on this activity's successExit, failExit and failLoad.
                            ClubTeamInfoPresenterImpl exitPresenter = new ClubTeamInfoPresenterImpl(ClubTeamInfoActivity.this);
                            exitPresenter.exitTeam("" + clubTeamInfoResponse.team_id, clubId);
                        }
                    });
                    alertDialog.setCancelListener(new DialogConfig.CancelListener() {
                        @Override
                        public void onAction(HoloDialogFragment dialogFragment) {
                            rightText.setEnabled(true);
                        }
                    });
                    showDialogFragment(2, alertDialog);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void successExit(Result result) {
        // Notifies other EventBus subscribers to refresh before this screen closes.
        EventBus.getDefault().post(new RefreshEvent());
        rightText.setEnabled(true);
        finish();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
    }

    @Override
    public void failLoad(String info) {
        super.failLoad(info);
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failExit(Result result) {
        rightText.setEnabled(true);
    }

    @Override
    public void failLoadDetail(Result result) {
        // Hides the exit action, shows the failure state, then closes the screen after 1000 ms;
        // the presenter has already called failLoad(result) before this method runs.
        rightText.setVisibility(View.GONE);
        loadFailed();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check skips finish if activity is null when the delayed task runs.
                if (activity != null) {
                    activity.finish();
                }
            }
        }, 1000);
    }

    @Override
    public void successLoadDetail(ClubTeamInfoResponse response) {
        // The exit action is shown only when button is 2; a button of 1 or any other value hides
        // it.
        if (response != null && response.button == 2) {
            rightText.setText("退出队伍");
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
        // A successful status with no data body shows the empty state and keeps the previous
        // clubTeamInfoResponse.
        if (response == null) {
            loadEmpty();
        } else {
            clubTeamInfoResponse = response;
            bindTeamInfo(response);
        }

    }

    private void bindTeamInfo(final ClubTeamInfoResponse response) {
        // button doubles as the layout switch: 1 means full, and every other value, including 2,
        // takes the not-full branch.
        boolean full = (response.button == 1);
        if (full) {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tvClubTeamMember.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tvClubTeamMember.setVisibility(View.VISIBLE);
            // Two-colour count: with team_member_num_now 3 and team_member_num_total 5, this
            // renders "3" in green followed by "/5" in dark grey.
            TextStyler.setColoredText(tvClubTeamMember, "#0bad61", "#333333", response.team_member_num_now + "", "/" + response.team_member_num_total);
        }
        ImageLoader.displayGreyUrl(response.team_img, ivClubTeamImg);
        // Name and slogan are set only when UrlStringUtils.allPresent accepts them; otherwise the
        // views keep the text they already had.
        if (UrlStringUtils.allPresent(response.team_name)) {
            tvClubName.setText(response.team_name);
        }

        if (UrlStringUtils.allPresent(response.slogan)) {
            tvClubSlogan.setText(response.slogan);
        }
        // The member adapter is built only on the first bind; later binds reattach it without
        // passing the new response's member list.
        if (teamMemberAdapter == null) {
            teamMemberAdapter = new TeamMemberAdapter(activity, response.member);
        }
        gvMemberList.setAdapter(teamMemberAdapter);
        if (full) {
            // A missing list is replaced with an empty one so size() and the later load-more check
            // work; with zero matches the adapter's empty view is shown.
            if (response.match_info == null) {
                response.match_info = new ArrayList<>();
            }
            List<MatchInfoBean> matchInfoBeanList;
            int size = response.match_info.size();
            // only the first three matches are shown until "load more" is tapped
            if (size > 3) {
                // subList is a view over match_info. With 5 matches, items 0 to 2 are shown here,
                // and load more later swaps in all 5.
                matchInfoBeanList = response.match_info.subList(0, 3);
                tvLoadMoreMatchInfo.setVisibility(View.VISIBLE);
            } else {
                matchInfoBeanList = response.match_info;
                tvLoadMoreMatchInfo.setVisibility(View.GONE);
            }
            // Layout manager, divider and click listener are set up only once, because adding the
            // decoration on every reload would stack dividers; later binds only replace the data.
            if (clubMatchListAdapter == null) {
                gvClubMatchList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                gvClubMatchList.addItemDecoration(new DividerItemDecoration(activity));
                // The captain flag is fixed from the response of this first bind.
                clubMatchListAdapter = new ClubMatchListAdapter(matchInfoBeanList, response.is_captain == 1);
                clubMatchListAdapter.bindToRecyclerView(gvClubMatchList);
                clubMatchListAdapter.setEmptyView(R.layout.match_load_empty);
                gvClubMatchList.setNestedScrollingEnabled(false);
                clubMatchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // -1 is RecyclerView's no-position value, which a click can report for an
                        // item that is being removed.
                        if (position != -1) {
                            // Only captains can open a match, and only when is_upload_code is not
                            // 1; the listener reads the response from the bind that created it,
                            // not from later ones.
                            if (response.is_captain == 1) {
                                MatchInfoBean matchInfoBean = clubMatchListAdapter.getData().get(position);
                                if (matchInfoBean.is_upload_code != 1) {
                                    Intent intent = new Intent(activity, UploadMatchScoreActivity.class);
                                    intent.putExtra("matchInfoBean", matchInfoBean);
                                    intent.putExtra("user_member_id", "" + response.user_member_id);
                                    intent.putExtra("team_id", "" + response.team_id);
                                    // The request code 296 is matched in onActivityResult to
                                    // reload the details after an upload.
                                    startActivityForResult(intent, 296);
                                }
                            }
                        }
                    }
                });
                gvClubMatchList.setAdapter(clubMatchListAdapter);
            } else {
                clubMatchListAdapter.setNewData(matchInfoBeanList);
            }
            tvClubTeamMatchList.setVisibility(View.VISIBLE);
            gvClubMatchList.setVisibility(View.VISIBLE);
            llClubTeamNotFull.setVisibility(View.GONE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.VISIBLE);

        } else {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.GONE);
            tvClubTeamMatchList.setVisibility(View.GONE);
            gvClubMatchList.setVisibility(View.GONE);
            llClubTeamNotFull.setVisibility(View.VISIBLE);
            // Prefixing an empty string turns code into text whatever its type.
            tvClubTeamInviteCode.setText("" + response.code);
            tvLoadMoreMatchInfo.setVisibility(View.GONE);
        }

        loadSuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the upload screen re-requests the details; any other result leaves
        // the page as it is.
        if (resultCode == RESULT_OK && requestCode == 296) {
            initViews();
        }
    }

    @OnClick(R.id.tv_load_more_match_info)
    public void onViewClicked() {
        // Shows every match only when more than three exist. The button is visible only after a
        // full-team bind, so clubMatchListAdapter exists when this runs.
        if (clubTeamInfoResponse != null && clubTeamInfoResponse.match_info != null) {
            int size = clubTeamInfoResponse.match_info.size();
            if (size > 3) {
                clubMatchListAdapter.setNewData(clubTeamInfoResponse.match_info);
                tvLoadMoreMatchInfo.setVisibility(View.GONE);
            }
        }
    }
}
