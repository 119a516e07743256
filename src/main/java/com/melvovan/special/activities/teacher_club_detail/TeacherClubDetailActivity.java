/*
 * Shows one teacher club's detail screen: a header with cover, name, description and member
 * avatars sits above a list of blackboard notices inside a pull-to-load layout. onCreate reads the
 * club id from the intent, builds the header and the refresh behaviour, then asks the presenter
 * for page one. The presenter answers through the view callbacks, and both the first load and each
 * further page pass through showDetail, with a flag telling them apart. Non-members see only the
 * join button, while members see avatars and notices. A successful join posts a list-refresh event
 * and closes the screen, and the loadingMore flag and the field afficheList carry state from one
 * page to the next.
 */
package com.melvovan.special.activities.teacher_club_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.teacher_club_member.TeacherClubMemberListActivity;
import com.melvovan.special.adapter.TeacherClubBlackBoardAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeacherClubAffiche;
import com.melvovan.special.entity.TeacherClubDetailResponse;
import com.melvovan.special.entity.TeacherClubMember;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.ClubListRefreshEvent;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.imageview.FixImageView;
import com.melvovan.special.widget.textview.ExpandTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherClubDetailActivity extends LoadActivity implements TeacherClubDetailContract.TeacherClubDetailView {

    FixImageView clubCover;//俱乐部封面
    TextView clubName;//俱乐部名字
    ExpandTextView clubDescription;//俱乐部描述
    TextView memberCountView;//会员数量
    @BindView(R.id.recyclerView_message_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_join_club)
    TextView mTvJoinClub;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    LinearLayout memberAvatarLayout;//头像列表
    TextView blackBoardView;
    LinearLayout contentLayout;
    View divider2;
    RelativeLayout avatarLayout;
    private ImageView arrowView;

    /**
     * Created when the field is initialised, so it exists before onCreate calls initViews.
     * createPresenter returns this same instance, and initViews creates a new one only if this
     * field is null.
     */
    TeacherClubDetailPresenterImpl presenter = new TeacherClubDetailPresenterImpl(this);
    private TeacherClubDetailResponse detailResponse;
    private String clubId;
    private TeacherClubBlackBoardAdapter blackBoardAdapter;
    /**
     * Notices gathered across pages: a first-page load clears it, each further page appends to it,
     * and the adapter is then given this list as its data.
     */
    private List<TeacherClubAffiche> afficheList = new ArrayList<>();
    /**
     * True while a further page is being requested. The load-more listener sets it, and it is
     * cleared by a successful further page or by any failLoad, so only one page request is pending
     * at a time.
     */
    private boolean loadingMore = false;

    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    private void initViews() {
        if (presenter == null)
            presenter = new TeacherClubDetailPresenterImpl(this);
        // loadDetail sets the presenter's page back to 1, so this always fetches the first page;
        // clubId is still null here if the intent had no extras.
        presenter.loadDetail(clubId);
    }

    private void initRefresh() {
        //刷新控件初始设置
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        //加载更多黑板报
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayoutApi) {
                isLoaded = false;
                // If a page request is already pending, the pull only closes the load indicator
                // instead of asking for another page.
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadMore(clubId);
                } else refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_teacher_club_detail);
        getTitleBarManager().init();
        Intent intent = getIntent();
        // club_id is read only when the intent carries extras; otherwise clubId stays null and is
        // passed on as null.
        if(intent.getExtras()!=null){
            clubId = intent.getStringExtra("club_id");
        }
        // Order matters: initHeader creates the header views and the adapter that showDetail
        // writes into, so it must run before the first load is requested.
        initHeader();
        initRefresh();
        initViews();
    }

    private void initHeader() {
        // This local list only seeds the adapter and is separate from the field afficheList;
        // showDetail later gives the adapter the field list through setNewData.
        List<TeacherClubAffiche> afficheList = new ArrayList<>();
        // Inflated with no parent and added as the adapter's header item, so the club header
        // scrolls together with the notices.
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_view_teacher_club_detail, null);
        clubCover = headerView.findViewById(R.id.iv_club_cover);
        clubName = headerView.findViewById(R.id.tv_club_name);
        clubDescription = headerView.findViewById(R.id.tv_club_des);
        memberCountView = headerView.findViewById(R.id.tv_club_member_count);
        blackBoardView = headerView.findViewById(R.id.tv_club_black_board);
        memberAvatarLayout = headerView.findViewById(R.id.ll_member_avatar);
        avatarLayout = headerView.findViewById(R.id.rl_avatar_layout);
        contentLayout = headerView.findViewById(R.id.ll_content);
        divider2 = headerView.findViewById(R.id.divider_2);
        arrowView = headerView.findViewById(R.id.iv_arrow);
        if (blackBoardAdapter == null) blackBoardAdapter = new TeacherClubBlackBoardAdapter(afficheList);
        blackBoardAdapter.addHeaderView(headerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(blackBoardAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Tapping the avatar row opens the member list for the same club id.
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeacherClubMemberListActivity.class);
                intent.putExtra("club_id",clubId);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_join_club})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_join_club:
                // Joining needs a loaded detail to get the club id. The button is disabled here
                // and enabled again in successJoin and failJoin, which stops repeated taps from
                // sending several join requests.
                if (detailResponse != null) {
                    mTvJoinClub.setEnabled(false);
                    // The club id is turned into a string by concatenation before it is sent.
                    presenter.joinClub(detailResponse.club.club_id + "");
                }
                break;
        }
    }

    @Override
    public void successJoin(Result result) {
        mTvJoinClub.setEnabled(true);
        ToastUtils.showTextToast(context, "");
        // Posts a ClubListRefreshEvent on the default EventBus so that subscribers can reload the
        // club list before this screen closes.
        EventBus.getDefault().post(new ClubListRefreshEvent());
        finish();
    }

    @Override
    public void failJoin(Result result) {
        mTvJoinClub.setEnabled(true);
        // The server's message is shown only when allPresent accepts it.
        if (UrlStringUtils.allPresent(result.info))
            ToastUtils.showTextToast(context, result.info);
    }

    @Override
    public void successLoadDetail(TeacherClubDetailResponse response) {
        showDetail(response,false);
    }

    /**
     * With loadMore false the notice list is replaced; with true a page is appended. The cover,
     * name and description are applied again on every call, including further pages.
     */
    private void showDetail(TeacherClubDetailResponse response, boolean loadMore) {
        detailResponse = response;
        //设置封面
        if (UrlStringUtils.allPresent(response.club.club_cover))
            ImageLoader.displayLongPicWithColor(response.club.club_cover, clubCover, R.color.transparent_4);
        //设置标题
        if (UrlStringUtils.allPresent(response.club.club_name))
            clubName.setText(response.club.club_name);
        //设置描述
        String club_introduction = response.club.club_introduction;
        // Membership means is_join_club equals 1, and any other value counts as not joined.
        // Non-members get setExpand(true) with expanding switched off, and members get
        // setExpand(false) with it switched on.
        boolean isJoined = response.is_join_club == 1;
        clubDescription.setExpand(!isJoined);
        clubDescription.setEnableExpand(isJoined);
        if (UrlStringUtils.allPresent(club_introduction)) {
            clubDescription.setText(club_introduction);
        } else {
            clubDescription.setVisibility(View.GONE);
        }
        if (isJoined) {
            mTvJoinClub.setVisibility(View.GONE);
            avatarLayout.setVisibility(View.VISIBLE);
            memberCountView.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            // Pull-to-refresh is turned on only for members; the non-member branch turns it off.
            refreshLayout.setEnableRefresh(true);
            if (response.member != null) {
                memberAvatarLayout.setVisibility(View.VISIBLE);
                // Old avatars are removed first so that a reload does not stack a second row on
                // top of the first.
                memberAvatarLayout.removeAllViews();
                //填充内容
                int count = response.member.count;
                // The label uses the server's count, which may be larger than the number of
                // avatars shown.
                memberCountView.setText(count + "位俱乐部成员");
                List<TeacherClubMember.ImagesBean> images = response.member.images;
                int size = images == null ? 0 : images.size();
                //最多显示4个头像
                int showCount = Math.min(size, 4);
                // Sizes are given in dp and turned into pixels: 36dp square avatars, 3dp padding
                // on the top and right, a 7dp top margin and a 9dp bottom margin.
                int avatarSize = DisplayUtils2.dpToPx(36);
                int surroundingSize = DisplayUtils2.dpToPx(3);
                int topPadding = DisplayUtils2.dpToPx(5 + 2);
                int bottomPadding = DisplayUtils2.dpToPx(9);
                // One LayoutParams object is shared by every avatar and the "more" icon, so all of
                // them have the same size and margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                params.setMargins(0, topPadding, 0, bottomPadding);
                for (int i = 0; i < showCount; i++) {
                    String user_avatar = images.get(i).user_avatar;
                    ImageView avatar = new ImageView(this);
                    avatar.setLayoutParams(params);
                    avatar.setPadding(0, surroundingSize, surroundingSize, 0);
                    ImageLoader.displayAvatar(user_avatar, avatar);
                    memberAvatarLayout.addView(avatar);
                }
                if (images != null && images.size() > 4) {
                    ImageView number = new ImageView(this);
                    number.setLayoutParams(params);
                    number.setPadding(0, surroundingSize, surroundingSize, 0);
                    ImageLoader.displayResource(R.drawable.more, number);
                    memberAvatarLayout.addView(number);
                } else if (images == null || images.size() == 0) {
                    //没有成员的话隐藏分割线和右侧箭头
                    memberAvatarLayout.setVisibility(View.GONE);
                    arrowView.setVisibility(View.GONE);
                    divider2.setVisibility(View.GONE);
                }
            } else {
                // When the response has no member block at all, the count reads 0 and the avatar
                // row, arrow and divider are hidden.
                divider2.setVisibility(View.GONE);
                memberCountView.setText(0+"位俱乐部成员");
                memberAvatarLayout.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
            }
            List<TeacherClubAffiche> affiche = response.affiche;
            // A null notice list is treated as empty so that the later addAll has something to
            // add.
            if (affiche == null) affiche = new ArrayList<>();
            //加载黑板报
            //判断是否隐藏
            if (SignRegionPicker.isEmpty(affiche))
                blackBoardView.setVisibility(View.GONE);
            else blackBoardView.setVisibility(View.VISIBLE);
            if (affiche != null && affiche.size() > 0) {
                // Fewer than 10 notices in a response marks the end of the list: 10 notices allow
                // another pull, while 6 stop further paging. This check runs for every page.
                if (affiche.size() < 10)
                    refreshLayout.setNoMoreData(true);
                else refreshLayout.setNoMoreData(false);
            } else refreshLayout.setNoMoreData(true);
            // A further page clears the pending flag and closes the load indicator as a success; a
            // first-page load empties the list so that a reload does not repeat notices.
            if (loadMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore(true);
            } else {
                if (afficheList != null)
                    afficheList.clear();
            }
            afficheList.addAll(affiche);
            // The adapter is given the whole gathered list, not only the newest page.
            blackBoardAdapter.setNewData(afficheList);
        } else {
            // Non-members see only the join button; the member and notice sections are hidden and
            // the notice list is left unchanged.
            avatarLayout.setVisibility(View.GONE);
            memberCountView.setVisibility(View.GONE);
            blackBoardView.setVisibility(View.GONE);
            mTvJoinClub.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
        }
        // Reports success to the base loading state for members and non-members alike.
        loadSuccess();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        loadingMore = false;
        refreshLayout.finishLoadMore(false);
        loadFailed();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        loadingMore = false;
        refreshLayout.finishLoadMore(false);
        loadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void successLoadMore(TeacherClubDetailResponse response) {
        showDetail(response,true);
    }
}
