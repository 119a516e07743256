/*
 * Shows a paged school-run leaderboard for one rank type, with a header row for the viewer's own
 * rank. Lazy loading calls startLoading, which calls requestRankData and presenter.loadRanks. The
 * presenter answers through showRanks, showRefreshedRanks, showMoreRanks or failLoad.
 * Pull-to-refresh and load-more go through onRefresh and onLoadMore, guarded by the isRefreshing
 * and isLoadingMore flags, which the finish callbacks clear. rankList is shared by the adapter and
 * the click handler: first load and refresh replace its contents, load-more appends. firstLoad
 * decides whether a failure replaces the screen or just ends the pull gesture.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.whitelist.AccountWhitelist;
import com.melvovan.special.adapter.SchoolRunRankAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SchoolRunRank;
import com.melvovan.special.entity.response.UserRank;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.DataTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级校内跑排行榜
 */
public class GradeRankFragment extends LazyLoadFragment implements PullRefreshLayout.OnRefreshListener, SchoolRunRankContract.SchoolRunRankView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    PullRefreshLayout refreshLayout;

    /**
     * Bundle key under which newInstance stores the rank type and onCreate reads it back.
     */
    private static final String TYPE_VALUE = "type";

    /**
     * Static, so the latest response from any instance overwrites the one stored by every other
     * instance.
     */
    public static SchoolRunRank schoolRunRank;
    private SchoolRunRankAdapter rankAdapter;
    /**
     * The same list object is handed to the adapter, so it is only changed in place, never
     * reassigned.
     */
    private List<UserRank> rankList = new ArrayList<>();
    private Context context;
    private int rankType;

    private android.view.View headerView;

    private ImageView identityImage;
    TextView usernameView;
    DataTextView rankTextView;
    DataTextView distanceView;
    private TextView validRunCountView;
    ImageView medalImage;
    ImageView avatarImage;

    private SchoolRunRankPresenterImpl presenter = new SchoolRunRankPresenterImpl(this);
    private int page = 1;
    /**
     * True while the initial request is pending; it makes finishLoading show the full failure
     * state and not just end a pull.
     */
    private boolean firstLoad;
    /**
     * Set when a refresh request goes out and cleared in its finish callback, so repeated pulls
     * don't send duplicate requests.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    /**
     * 用类型来区分不同类型的排行榜
     *
     * @param type 排行榜类型
     */
    public static GradeRankFragment newInstance(int type) {
        GradeRankFragment fragment = new GradeRankFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_VALUE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, rankType keeps its default of 0.
        if (arguments != null) {
            rankType = arguments.getInt(TYPE_VALUE);
        }
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setupRefresh and setupRecyclerView use refreshLayout and recyclerView, so those must be
        // bound by this point.
        android.view.View layout = createViewWithDefaultToolbar(inflater, R.layout.fragment_school_rank_g);
        getTitleBarHelper().init();
        setupRefresh();
        setupRecyclerView();
        return layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager, header inflation and navigation; onAttach runs before
        // onCreateView, so it is set in time.
        this.context = context;
    }

    @Override
    public void startLoading() {
        super.startLoading();
        requestRankData();
    }

    public void requestRankData() {
        // Marks the request as a first load, so a failure shows the full failure state.
        firstLoad = true;
        if (presenter == null) {
            presenter = new SchoolRunRankPresenterImpl(this);
        }
        // Uses the same arguments as refresh and load-more; only the presenter callback that
        // receives the result differs.
        presenter.loadRanks(rankType, page, -1, "");
    }

    //初始化刷新控件
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    //初始化RecyclerView
    private void setupRecyclerView() {
        // The setup runs only once per fragment instance, while rankAdapter is still null.
        if (rankAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rankAdapter = new SchoolRunRankAdapter(rankList, R.layout.item_school_run_ranks);
            recyclerView.addItemDecoration(new DividerItemDecoration(activity));
            // Inflated with no parent; it joins the list only through addHeaderView below.
            headerView = LayoutInflater.from(context).inflate(R.layout.header_recyclerview_school_rank, null);

            identityImage = headerView.findViewById(R.id.iv_identity);
            usernameView = headerView.findViewById(R.id.tv_username);
            rankTextView = headerView.findViewById(R.id.tv_ranks);
            distanceView = headerView.findViewById(R.id.tv_distance);
            validRunCountView = headerView.findViewById(R.id.tv_valid_run_count);
            avatarImage = headerView.findViewById(R.id.cImg);
            medalImage = headerView.findViewById(R.id.img_medal);
            rankAdapter.addHeaderView(headerView);

            recyclerView.setAdapter(rankAdapter);
            rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                    // Ignores clicks while no ranking rows are loaded.
                    if (rankList == null || rankList.size() == 0) {
                        return;
                    }
                    UserRank rank = rankList.get(position);
                    if (rank != null) {
                        ActivityNavigator.openUserCenter(context, rank.uid);
                    }
                }
            });
        }
    }

    /**
     * Fills the header from the viewer's rank. Rank 0 shows "--", ranks 1 to 3 show a medal image,
     * ranks up to 99 show the number (57 shows "57") and anything higher shows a single badge
     * image (150 shows it). A null userRank skips all of this but still shows content and clears
     * firstLoad.
     */
    private void showMyRank(final UserRank userRank) {
        if (userRank != null) {
            usernameView.setText(userRank.name);
            distanceView.setText(userRank.distance + "");
            validRunCountView.setText(userRank.score_num + "");
            int rankNumber = userRank.rank;
            if (rankNumber == 0) {
                rankTextView.setText("--");
                rankTextView.setVisibility(android.view.View.VISIBLE);
                medalImage.setVisibility(android.view.View.GONE);
            } else if (rankNumber == 1) {
                medalImage.setVisibility(android.view.View.VISIBLE);
                rankTextView.setVisibility(android.view.View.GONE);
                ImageLoader.displayResource(R.drawable.jinpai, medalImage);
            } else if (rankNumber == 2) {
                medalImage.setVisibility(android.view.View.VISIBLE);
                rankTextView.setVisibility(android.view.View.GONE);
                ImageLoader.displayResource(R.drawable.yinpai, medalImage);
            } else if (rankNumber == 3) {
                medalImage.setVisibility(android.view.View.VISIBLE);
                rankTextView.setVisibility(android.view.View.GONE);
                ImageLoader.displayResource(R.drawable.tongpai, medalImage);
            } else if (rankNumber <= 99) {
                medalImage.setVisibility(android.view.View.GONE);
                rankTextView.setVisibility(android.view.View.VISIBLE);
                rankTextView.setText("" + rankNumber);
            } else {
                medalImage.setVisibility(android.view.View.VISIBLE);
                rankTextView.setVisibility(android.view.View.GONE);
                ImageLoader.displayResource(R.drawable.nineplus, medalImage);
            }

            // The identity badge depends only on the uid, turned into a string, passing the
            // whitelist check.
            if (AccountWhitelist.isWhitelistedPhone(userRank.uid + "")) {
                identityImage.setVisibility(android.view.View.VISIBLE);
            } else {
                identityImage.setVisibility(android.view.View.GONE);
            }

            if (UrlStringUtils.allPresent(userRank.avatar)) {
                ImageLoader.displayAvatar(userRank.avatar, avatarImage);
            } else {
                avatarImage.setImageResource(R.mipmap.default_avatar);
            }

            if (headerView != null) {
                // A new listener replaces the old one on every call, so a click always opens the
                // latest userRank.
                headerView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                            ActivityNavigator.openUserCenter(context, Long.valueOf(userRank.uid));
                    }
                });
            }

        }
        // Runs even when userRank is null, so any successful response ends the first-load state.
        showContent();
        firstLoad = false;
    }

    @Override
    public void showRanks(SchoolRunRank schoolRunRank) {
        if (schoolRunRank != null) {
            this.schoolRunRank = schoolRunRank;
            List<UserRank> my_rank = schoolRunRank.my_rank;
            List<UserRank> rank_list = schoolRunRank.rank_list;

            // If either list is empty, the no-data view is shown and the method returns before
            // rankList or the header change.
            if (SignRegionPicker.isEmpty(my_rank) || SignRegionPicker.isEmpty(rank_list)) {
                showNoDataWithImage(R.drawable.zwph, activity.getString(R.string.no_ranks));
                return;
            }
            refreshAdapter();
            if (!SignRegionPicker.isEmpty(rank_list)) {
                rankList.clear();
                rankList.addAll(rank_list);
                // Pages hold 10 rows, so fewer means this is the last page; with 7 rows, load-more
                // is turned off with the no-more-data message.
                if (rank_list.size() < 10) {
                    refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                } else {
                    refreshLayout.setOnLoadMore(true);
                }
            } else {
                refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
            }

            // Only the first my_rank entry is shown in the header.
            UserRank myRank = SignRegionPicker.isEmpty(my_rank) ? null : my_rank.get(0);
            showMyRank(myRank);
        } else {
            // A null response counts as a failure even though the request itself succeeded.
            showFailed();
        }
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the presenter field to the base class.
        return presenter;
    }

    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        finishLoading();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        finishLoading();
    }

    /**
     * 加载失败的逻辑
     */
    private void finishLoading() {
        // Only a failed first load replaces the screen; a failed refresh or load-more just ends
        // the gesture, clears both flags and re-enables load-more once the layout finishes.
        if (firstLoad) {
            showFailed();
        } else {
            isRefreshing = false;
            isLoadingMore = false;
            // This path passes finish code 1, while the success paths pass 0.
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    refreshLayout.setOnLoadMore(true);
                }
            });
        }
    }

    @Override
    public void showRefreshedRanks(final SchoolRunRank schoolRunRank) {
        // Load-more is turned back on before the new list arrives, because a refresh starts paging
        // over; it is turned off again below if the new page is short.
        refreshLayout.setOnLoadMore(true);
        // The list and header are updated only once the refresh layout reports it has finished.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (schoolRunRank != null) {
                    GradeRankFragment.this.schoolRunRank = schoolRunRank;
                    List<UserRank> my_rank = schoolRunRank.my_rank;
                    List<UserRank> rank_list = schoolRunRank.rank_list;

                    // Empty lists swap in the no-data view, and the current rows stay in rankList.
                    if (SignRegionPicker.isEmpty(my_rank) || SignRegionPicker.isEmpty(rank_list)) {
                        showNoDataWithImage(R.drawable.zwph, activity.getString(R.string.no_ranks));
                    } else {
                        if (!SignRegionPicker.isEmpty(rank_list)) {
                            rankList.clear();
                            rankList.addAll(rank_list);
                            refreshAdapter();
                            if (rank_list.size() < 10) {
                                refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                            }
                        }
                        UserRank userRank = SignRegionPicker.isEmpty(my_rank) ? null : my_rank.get(0);
                        showMyRank(userRank);
                    }

                }
                // Cleared even for a null response, so the next pull can send a request again.
                isRefreshing = false;
            }
        });
    }

    private void refreshAdapter() {
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMoreRanks(final SchoolRunRank schoolRunRank) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (schoolRunRank != null) {
                    GradeRankFragment.this.schoolRunRank = schoolRunRank;
                    List<UserRank> my_rank = schoolRunRank.my_rank;
                    List<UserRank> rank_list = schoolRunRank.rank_list;
                    if (!SignRegionPicker.isEmpty(rank_list)) {
                        // Appends to the existing rows, where a refresh replaces them.
                        rankList.addAll(rank_list);
                        recyclerView.smoothScrollBy(0, 80);//每页10个记录，往上滑动80像素
                        refreshAdapter();
                        if (rank_list.size() < 10) {
                            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                        } else {
                            refreshLayout.setOnLoadMore(true);
                        }
                    } else {
                        // An empty page means nothing follows, so load-more is turned off.
                        refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                    }

                    UserRank userRank = SignRegionPicker.isEmpty(my_rank) ? null : my_rank.get(0);
                    showMyRank(userRank);
                }
                // Cleared whatever the response, so a later scroll can ask again.
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void onRefresh(PullRefreshLayout view) {
        // After a user gesture, failures only end the gesture and leave the loaded list in place.
        firstLoad = false;
        // Pulls made while a refresh is in flight are ignored.
        if (!isRefreshing) {
            isRefreshing = true;
            presenter.refreshRanks(rankType, page, -1, "");
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout view) {
        firstLoad = false;
        if (!isLoadingMore) {
            isLoadingMore = true;
            presenter.loadMoreRanks(rankType, page, -1, "");
        }
    }

    @Override
    public void initStateViews() {
        // Requests only while attached, because the callbacks use the activity and the context set
        // in onAttach.
        if (isAdded()) {
            requestRankData();
        }
    }


}
