/*
 * Shows one club's details, fetched by the presenter using the id passed in the "club_id" extra,
 * and lets the user apply to join or open the club's sub-screens. A loaded ClubDetailResponse is
 * drawn by showClubDetail in one of two layouts, picked by whether its button value is 6, and is
 * kept in a field that the click handlers and dialogs read later. Tapping the join button calls
 * loadTeamGroups; successGetTeamGroup then shows a toast, the group-choice dialog or the action
 * dialog. Those screens are started for a result, and an OK result, a RefreshEvent or reLoad all
 * reload the details through initViews. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.melvovan.special.activities.club_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.choose_club_group.ClubChooseGroupActivity;
import com.melvovan.special.activities.club_board.ClubBoardActivity;
import com.melvovan.special.activities.club_sign_list.ClubSignListActivity;
import com.melvovan.special.activities.club_team_info.ClubTeamInfoActivity;
import com.melvovan.special.activities.clubmember.ClubMemberListActivity;
import com.melvovan.special.activities.creat_team.CreateTeamActivity;
import com.melvovan.special.activities.invitecode.InputInviteCodeActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ClubMember;
import com.melvovan.special.entity.response.ClubDetailResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeamGroupResponse;
import com.melvovan.special.events.RefreshEvent;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.dialog.ClubDetailDialog;
import com.melvovan.special.widget.imageview.FixImageView;
import com.melvovan.special.widget.textview.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 俱乐部详情界面
 */

public class ClubDetailActivity extends LoadActivity implements ClubDetailContract.ClubDetailView {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.iv_club_cover)
    FixImageView ivClubCover;
    @BindView(R.id.tv_club_name)
    TextView tvClubName;
    @BindView(R.id.tv_quota)
    TextView tvQuota;
    @BindView(R.id.tv_club_quota)
    TextView tvClubQuota;
    @BindView(R.id.tv_club_des)
    ExpandTextView tvClubDes;
    @BindView(R.id.tv_resume)
    TextView tvResume;
    @BindView(R.id.tv_join_club)
    TextView tvJoinClub;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_club_team_info)
    TextView tvClubTeamInfo;
    @BindView(R.id.ll_club_team_info)
    LinearLayout llClubTeamInfo;
    @BindView(R.id.tv_club_member_count)
    TextView tvClubMemberCount;

    // 成员头像布局
    @BindView(R.id.ll_member_avatar)
    LinearLayout llMemberAvatar;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_club_match_info)
    TextView tvClubMatchInfo;
    @BindView(R.id.ll_club_match_info)
    LinearLayout llClubMatchInfo;
    @BindView(R.id.tv_club_black_board_team)
    TextView tvClubBlackBoardTeam;
    @BindView(R.id.tv_club_black_board_team_content)
    TextView tvClubBlackBoardTeamContent;
    @BindView(R.id.ll_club_black_board)
    LinearLayout llClubBlackBoard;
    @BindView(R.id.tv_club_my_team)
    TextView tvClubMyTeam;
    @BindView(R.id.tv_club_content)
    TextView tvClubContent;
    @BindView(R.id.tv_club_log_sign)
    TextView tvClubLogSign;
    @BindView(R.id.ll_club_log_sign)
    LinearLayout llClubLogSign;
    @BindView(R.id.ll_club_team_and_match_info)
    LinearLayout llClubTeamAndMatchInfo;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_avatar_layout)
    RelativeLayout rlAvatarLayout;
    @BindView(R.id.divider_1)
    View divider1;
    @BindView(R.id.divider_2)
    View divider2;
    @BindView(R.id.divider_3)
    View divider3;
    @BindView(R.id.divider_4)
    View divider4;
    @BindView(R.id.rl_join_club)
    RelativeLayout rlJoinClub;

    /**
     * Read from the "club_id" extra only when the intent has extras, so it can stay null; it is
     * passed to the presenter unchecked.
     */
    private String clubId;
    /**
     * Created when the field is initialised, so createPresenter and initViews normally find it
     * set; the null checks elsewhere rebuild it the same way.
     */
    ClubDetailPresenterImpl presenter = new ClubDetailPresenterImpl(this);
    /**
     * Last non-null response from successLoadDetail and null until the first one arrives; click
     * handlers and dialog listeners read it to decide what to do.
     */
    private ClubDetailResponse clubDetail;
    /**
     * Built on first use in showActionDialog and reused afterwards, so its listener is attached
     * only once.
     */
    private ClubDetailDialog actionDialog;

    /**
     * Runs the base reload first, then asks the presenter for the club details again.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    /**
     * Starts a detail request. The reply comes back through successLoadDetail or one of the
     * failLoad overloads, not as a return value.
     */
    private void initViews() {
        if (presenter == null) {
            presenter = new ClubDetailPresenterImpl(this);
        }
        presenter.loadClubDetail(clubId);
    }

    /**
     * The club id is read before initViews, so the first request already carries it; without
     * extras it goes out with a null id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_club_detail);
        EventBus.getDefault().register(this);
        getTitleBarManager().init();

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            clubId = intent.getStringExtra("club_id");
        }

        initViews();
    }

    @Override
    public void successLoadDetail(ClubDetailResponse clubDetail) {
        showClubDetail(clubDetail);
    }

    /**
     * A null response counts as a failed load and leaves the previous clubDetail and views
     * unchanged.
     */
    private void showClubDetail(ClubDetailResponse clubDetail) {
        if (clubDetail == null) {
            loadFailed();
            return;
        }

        this.clubDetail = clubDetail;
        if (UrlStringUtils.allPresent(clubDetail.club.club_cover)) {
            ImageLoader.displayLongPicWithColor(clubDetail.club.club_cover, ivClubCover, R.color.transparent_1);
        }
        if (UrlStringUtils.allPresent(clubDetail.club.club_name)) {
            tvClubName.setText(clubDetail.club.club_name);
        }
        // Shows formal members over capacity, for example formal_num 12 and num 30 give "12/30".
        tvClubQuota.setText(clubDetail.formal_num + "/" + clubDetail.club.num);
        final String club_introduction = clubDetail.club.club_introduction;
        if (UrlStringUtils.allPresent(club_introduction)) {
            tvClubDes.setVisibility(View.VISIBLE);
            tvClubDes.setText(club_introduction);
        } else {
            tvClubDes.setText("");
            tvClubDes.setVisibility(View.GONE);
        }

        // Values not listed here, such as 2, leave the button text unchanged from before.
        switch (clubDetail.button) {
            case 1:
                tvJoinClub.setText("申请加入");
                break;
            case 3:
                // 已加入某个队伍，跳转至该队伍详情界面
                tvJoinClub.setText("查看我的队伍");
                break;
            case 4:
                tvJoinClub.setText("申请加入");
                break;
            case 5:
                tvJoinClub.setText("查看我的队伍");
                break;
            case 6:
                tvJoinClub.setText("申请加入");
                break;
            case 7:
                tvJoinClub.setText("申请加入");
                break;
        }

        // Only button 6 selects the member layout. With an introduction, that case calls
        // setExpand(false) and setEnableExpand(true), and every other value calls setExpand(true)
        // and setEnableExpand(false).
        final boolean expand = clubDetail.button == 6;
        if (UrlStringUtils.allPresent(club_introduction)) {
            tvClubDes.setExpand(!expand);
            tvClubDes.setEnableExpand(expand);
        } else {
            tvClubDes.setExpand(false);
            tvClubDes.setEnableExpand(false);
        }
        // Member layout: the name, quota, introduction, resume and join button are hidden, and the
        // member avatars, sign-in, board and team sections are shown.
        if (expand) {
            // 展示俱乐部相关信息
            tvClubName.setVisibility(View.GONE);
            tvQuota.setVisibility(View.GONE);
            tvClubQuota.setVisibility(View.GONE);
            tvClubDes.setVisibility(View.GONE);
            tvResume.setVisibility(View.GONE);

            tvJoinClub.setVisibility(View.GONE);
            rlAvatarLayout.setVisibility(View.VISIBLE);
            tvClubMemberCount.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);

            final List<ClubMember> img = clubDetail.img;
            llMemberAvatar.setVisibility(View.VISIBLE);
            // Avatars from an earlier load are removed first, so reloading does not stack a second
            // row.
            llMemberAvatar.removeAllViews();
            final int size;

            int totalMember = clubDetail.formal_num;
            tvClubMemberCount.setText(totalMember + "位俱乐部成员");

            int avatarSize = img == null ? 0 : img.size();
            // At most four avatars are drawn. With 7 members size is 4 and a "more" image is added
            // after them; with 3 members size is 3 and nothing is added.
            size = Math.min(avatarSize, 4);
            final int d = DisplayUtils2.dpToPx(36f);
            final int p = DisplayUtils2.dpToPx(6f);
            final int t = DisplayUtils2.dpToPx(7f);
            final int b = DisplayUtils2.dpToPx(9f);
            // The one LayoutParams instance is shared by every avatar view added below, including
            // the "more" image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(d, d);
            params.setMargins(0, t, 0, b);
            for (int i = 0; i < size; i++) {
                String avatar = img.get(i).user_avatar;

                ImageView avatarView = new ImageView(this);
                avatarView.setLayoutParams(params);
                avatarView.setPadding(0, p, p, 0);
                ImageLoader.displayAvatar(avatar, avatarView);
                llMemberAvatar.addView(avatarView);
            }

            if (img != null && img.size() > 4) {
                ImageView avatarView = new ImageView(this);
                avatarView.setLayoutParams(params);
                avatarView.setPadding(0, p, p, 0);
                ImageLoader.displayResource(R.drawable.more, avatarView);
                llMemberAvatar.addView(avatarView);
            } else if (img == null || img.size() == 0) {
                llMemberAvatar.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            }


            llClubLogSign.setVisibility(View.VISIBLE);
            // Only signin_type 1 shows the pending sign-in text; every other value shows the
            // no-task text.
            if (clubDetail.signin_type == 1) {
                tvClubContent.setText("你有一个签到任务哦");
            } else {
                tvClubContent.setText("暂无签到任务");
            }

            llClubBlackBoard.setVisibility(View.VISIBLE);
            tvClubMyTeam.setVisibility(View.VISIBLE);
            llClubTeamAndMatchInfo.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.VISIBLE);
        } else {
            // Applicant layout: the reverse of the branch above, with the introduction shown only
            // when it is present.
            tvClubName.setVisibility(View.VISIBLE);
            tvQuota.setVisibility(View.VISIBLE);
            tvClubQuota.setVisibility(View.VISIBLE);
            tvClubDes.setVisibility(UrlStringUtils.allPresent(club_introduction) ? View.VISIBLE : View.GONE);
            tvResume.setVisibility(View.VISIBLE);
            tvJoinClub.setVisibility(View.VISIBLE);

            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
            tvClubMemberCount.setVisibility(View.GONE);
            llMemberAvatar.setVisibility(View.GONE);
            rlAvatarLayout.setVisibility(View.GONE);

            ivArrow.setVisibility(View.GONE);
            llClubLogSign.setVisibility(View.GONE);
            llClubBlackBoard.setVisibility(View.GONE);
            tvClubMyTeam.setVisibility(View.GONE);
            llClubTeamAndMatchInfo.setVisibility(View.GONE);
        }

        // Only when the join button is shown, the scroll view gets new match_parent/wrap_content
        // params with a 74dp bottom margin, replacing whatever params it had before.
        if (tvJoinClub.getVisibility() == View.VISIBLE) {
            int dpToPx = DisplayUtils2.dpToPx(74f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, dpToPx);
            scrollView.setLayoutParams(params);
        }

        // Called only after the views are filled in; the null response path calls loadFailed
        // instead.
        loadSuccess();
    }

    /**
     * 展示队伍分组选择对话框
     */
    private void showChooseGroupDialog() {
        // Not cancelable and with no cancel button, so the confirm action is the only way offered
        // to leave the dialog.
        DialogConfig dialogConfig = new DialogConfig("choose_team_group");
        dialogConfig.setTitle(getString(R.string.tip));
        dialogConfig.setConfirmText("去更换分组");
        dialogConfig.setContent("很抱歉，您所在的队伍选择的分组已经满\n额了，请重新选择分组");
        dialogConfig.setCancelable(false);
        dialogConfig.setConfirmTextColor(ContextCompat.getColor(activity, R.color.white));
        dialogConfig.setConfirmBackground(R.drawable.selector_textview_full_corner);
        dialogConfig.setCancelHidden(true);

        // Opens group selection with the club id and the team_id from the loaded details, using
        // request code 297; onActivityResult reloads the details when it returns OK.
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                Intent intent = new Intent(activity, ClubChooseGroupActivity.class);
                intent.putExtra("club_id", clubId);
                intent.putExtra("team_id", clubDetail.team_id);
                startActivityForResult(intent, 297);
            }
        });

        showDialogFragment(2, dialogConfig);
    }

    @Override
    public void successGetTeamGroup(List<TeamGroupResponse> teamGroups) {
        if (teamGroups == null || teamGroups.size() == 0) {
            ToastUtils.showTextToast(activity, "当前俱乐部暂无分组，不可申请加入");
        } else {
            // This starting value is always overwritten below. It ends up true only when every
            // group in the list has status 0.
            boolean groupsFull = true;
            int size = teamGroups.size();
            int count = 0;
            for (int i = 0; i < teamGroups.size(); i++) {
                TeamGroupResponse groupResponse = teamGroups.get(i);
                if (groupResponse.status == 0) {
                    count += 1;
                }
            }
            // For example, statuses 0, 0, 1 give count 2 against size 3, so groupsFull is false;
            // statuses 0, 0 give count 2 against size 2, so groupsFull is true.
            if (count == size) {
                groupsFull = true;
            } else {
                groupsFull = false;
            }

            // Button 5 leads to a toast or the group-choice dialog. Any other value, including a
            // still-null clubDetail, leads to a toast or the create/invite action dialog.
            if (this.clubDetail != null && this.clubDetail.button == 5) {
                if (groupsFull) {
                    ToastUtils.showTextToast(activity, "当前分组人数已满，请等待管理员建立新的分组");
                } else {
                    showChooseGroupDialog();
                }
            } else {
                if (groupsFull) {
                    ToastUtils.showTextToast(activity, "当前俱乐部暂无分组，不可申请加入");
                } else {
                    showActionDialog();
                }
            }
        }
    }

    /**
     * Both failure overloads let the base class handle the result first, then switch the screen to
     * its failed state.
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        loadFailed();
    }

    @Override
    public void failLoad(String result) {
        super.failLoad(result);
        loadFailed();
    }

    /**
     * Hands the field instance to the base class, which receives it as a Releasable.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Every action except back first checks clubDetail, so taps before the first successful load
     * do nothing.
     */
    @OnClick({R.id.img_back, R.id.ll_club_team_info, R.id.ll_club_match_info, R.id.ll_club_black_board, R.id.ll_club_log_sign, R.id.rl_avatar_layout, R.id.tv_join_club})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_club_team_info:
                // 俱乐部队伍信息
                if (clubDetail != null) {
                    Intent intent = new Intent(activity, ClubTeamInfoActivity.class);
                    intent.putExtra("club_id", clubId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_club_match_info:

                // 赛程表
                if (clubDetail != null) {
                    // The schedule is a single image URL; when it has no value a toast is shown
                    // instead of the image pager.
                    if (UrlStringUtils.hasEmptyValue(clubDetail.match_img)) {
                        ToastUtils.showTextToast(activity, "暂无赛程表");
                    } else {
                        List<String> urlArrayList = new ArrayList<>();
                        urlArrayList.add(clubDetail.match_img);
                        // Opens the pager with a one-element list, starting at index 0.
                        ActivityNavigator.showImagePager(activity, urlArrayList, 0);
                    }
                }
                break;
            case R.id.ll_club_black_board:
                // 俱乐部留言板
                if (clubDetail != null) {
                    Intent intent = new Intent(activity, ClubBoardActivity.class);
                    intent.putExtra("club_id", clubId);

                    startActivity(intent);
                }
                break;
            case R.id.ll_club_log_sign:
                // 俱乐部签到
                if (clubDetail != null) {
                    // 签到列表
                    Intent intent = new Intent(activity, ClubSignListActivity.class);
                    intent.putExtra("club_id", clubId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_avatar_layout:
                // 查看俱乐部成员
                if (clubDetail != null) {
                    Intent intent = new Intent(activity, ClubMemberListActivity.class);
                    intent.putExtra("club_id", clubId);
                    startActivity(intent);
                }
                break;
            // The button is disabled while the tap is handled and enabled again right after the
            // switch. The only early return, when clubDetail is null, enables it as well.
            case R.id.tv_join_club:
                // 申请加入
                if (clubDetail == null) {
                    tvJoinClub.setEnabled(true);
                    return;
                }
                tvJoinClub.setEnabled(false);
                // Button 3 opens the team info screen, and 1, 2, 4, 5 and 7 start the group check.
                // Button 6, or any other value, does nothing.
                switch (clubDetail.button) {
                    case 1:
                        // 申请加入
                        applyJoinClub();
                        break;
                    case 2:
                        applyJoinClub();
                        break;
                    case 3:
                        // 查看我的队伍
                        Intent intent = new Intent(activity, ClubTeamInfoActivity.class);
                        intent.putExtra("club_id", clubId);
                        startActivity(intent);
                        break;
                    case 4:
                        applyJoinClub();
                        break;
                    case 5:
                        applyJoinClub();
                        break;
                    case 7:
                        applyJoinClub();
                        break;
                    default:
                        break;
                }
                tvJoinClub.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Only requests the groups; what happens next is decided in successGetTeamGroup once the reply
     * arrives.
     */
    private void applyJoinClub() {
        if (presenter == null) {
            presenter = new ClubDetailPresenterImpl(this);
        }
        presenter.loadTeamGroups(this.clubId);
    }

    /**
     * 展示俱乐部添加动作对话框
     */
    private void showActionDialog() {
        if (actionDialog == null) {
            actionDialog = new ClubDetailDialog(activity);
            actionDialog.setListener(new ClubDetailDialog.OnClubActionListener() {
                @Override
                public void onAction(int action) {
                    switch (action) {
                        case 1:
                            // 创建队伍
                            Intent intent = new Intent(activity, CreateTeamActivity.class);
                            intent.putExtra("club_id", clubDetail.club.club_id);
                            // Request code 295; an OK result reloads the details.
                            startActivityForResult(intent, 295);
                            break;
                        case 2:
                            // 邀请码加入
                            intent = new Intent(activity, InputInviteCodeActivity.class);
                            intent.putExtra("club_id", clubDetail.club.club_id);
                            // Request code 294; an OK result reloads the details.
                            startActivityForResult(intent, 294);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Shown only when it is not already showing and the activity is not finishing. Otherwise
        // dismiss is called, so a call made while it is open closes it.
        if (actionDialog != null && !actionDialog.isShowing() && !activity.isFinishing()) {
            actionDialog.show();
        } else {
            actionDialog.dismiss();
        }
        // Enables the join button here too, after the show or dismiss call.
        tvJoinClub.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results never reload. Each of the three known request codes triggers
        // the same full reload, and other codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 295) {
                initViews();
            } else if (requestCode == 294) {
                initViews();
            } else if (requestCode == 297) {
                initViews();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in onCreate, so no RefreshEvent reaches
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
        // The dialog is dismissed and cleared only when it is showing; a hidden dialog keeps its
        // reference.
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
            actionDialog = null;
        }
    }

    /**
     * Delivered on the main thread, so initViews and the view updates that follow run where views
     * may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        initViews();
    }
}
