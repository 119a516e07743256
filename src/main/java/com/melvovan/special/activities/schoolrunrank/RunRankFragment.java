/*
 * Shows a paged leaderboard of runners in a RecyclerView, with a header row for the current user's
 * own entry and week/month/year tabs that choose the date range. The fragment is the view for
 * SchoolRunRankPresenterImpl: loadRanks, onRefresh and onLoadMore ask the presenter for data, and
 * results come back through showRanks, showRefreshedRanks, showMoreRanks or failLoad. Most results
 * are applied only after the pull-to-refresh animation ends. Each result is then copied into
 * rankList and saved back to the presenter's cache for the current date range. Shared flags
 * (isFetching, tabChanged, refreshing, loadingMore and the inherited loaded) decide whether the
 * header is rebound and which failure path runs.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.melvovan.special.listener.ScrollDirectionListener;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.DataTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunRankFragment extends LazyLoadFragment implements PullRefreshLayout.OnRefreshListener, SchoolRunRankContract.SchoolRunRankView {

    /**
     * Set from every non-null result in the three result handlers; being static, it is shared by
     * all instances of this fragment and outlives any one of them.
     */
    public static SchoolRunRank currentRank;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_img)
    ImageView no_data_img;
    @BindView(R.id.no_data_msg)
    TextView no_data_msg;
    @BindView(R.id.rg_rank_date)
    RadioGroup tabLayout;
    @BindView(R.id.rb_rank_week)
    RadioButton rb_rank_week;
    @BindView(R.id.rb_rank_month)
    RadioButton rb_rank_month;
    @BindView(R.id.rb_rank_year)
    RadioButton rb_rank_year;
    @BindView(R.id.load_no_data_layout)
    LinearLayout load_no_data_layout;
    @BindView(R.id.swipe)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.rl_bottom_tab)
    RelativeLayout mRlBottomTab;
    Unbinder unbinder;
    private Context context;
    private SchoolRunRankAdapter adapter;
    /**
     * Backing list handed to the adapter; results are copied into it, and the adapter sees changes
     * only once refreshAdapter notifies it.
     */
    private List<UserRank> rankList = new ArrayList<>();
    TextView usernameText;
    private TextView validRunCountText;
    TextView schoolNameText;
    DataTextView distanceText;
    DataTextView rankText;
    private ImageView identityImg;
    ImageView medalImg;
    private View headerView;
    ImageView avatarImg;
    /**
     * Created with this fragment as its view; loadRanks recreates it if it is ever null.
     */
    private SchoolRunRankPresenterImpl presenter = new SchoolRunRankPresenterImpl(this);
    /**
     * Passed to every presenter call and never reassigned in this class, so whether school names
     * are shown depends on rankType being 4 alone.
     */
    private int rankScope = 2;
    private String activityId;
    /**
     * True from the start of an initial load until bindHeader or handleRankResult clears it;
     * together with page 1 it marks a response whose header must be bound.
     */
    private boolean isFetching;
    /**
     * Read from the "type" argument; 5 hides the date tabs entirely and 4 switches to the layouts
     * that show school names.
     */
    private int rankType;

    /**
     * 日期类型（默认周）1==week, 2==month, 3==year
     */
    private int dateRange = 1;
    /**
     * Set on the first tab switch and never cleared in this class, so from then on
     * handleRankResult rebinds the header for every response.
     */
    private boolean tabChanged;
    /**
     * When false, onStart starts loading at once; when true, loading waits until initStateViews or
     * startLoading is called.
     */
    private boolean lazyLoad = false;
    /**
     * Guard against a second refresh request while one is running; cleared by handleRefreshResult
     * or handleLoadFailure.
     */
    private boolean refreshing = false;
    /**
     * Same guard for load-more requests; cleared by handleLoadMoreResult or handleLoadFailure.
     */
    private boolean loadingMore = false;

    /**
     * Packs the rank type and lazy-load flag into the arguments read back in onCreate; no
     * "activity_id" is stored, so Bundle.getString returns null and activityId stays null.
     */
    public static RunRankFragment newInstance(int rankType, boolean lazyLoad) {
        RunRankFragment fragment = new RunRankFragment();
        Bundle args = new Bundle();
        args.putInt("type", rankType);
        args.putBoolean("lazy_load", lazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as above, plus an activity id that is passed through unchanged to every presenter call.
     */
    public static RunRankFragment newInstance(int rankType, boolean lazyLoad, String activityId) {
        RunRankFragment fragment = new RunRankFragment();
        Bundle args = new Bundle();
        args.putInt("type", rankType);
        args.putBoolean("lazy_load", lazyLoad);
        args.putString("activity_id", activityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the UserRank event can reset the tab
        // for the fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // Without arguments, rankType stays 0, lazyLoad false and activityId null.
        if (arguments != null) {
            activityId = arguments.getString("activity_id");
            rankType = arguments.getInt("type");
            lazyLoad = arguments.getBoolean("lazy_load");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = createViewWithDefaultToolbar(inflater, R.layout.fragment_school_rank);
        getTitleBarHelper().init();
        initRefreshLayout();
        setupTabs();
        initAdapter();
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    private void setupTabs() {
        // Rank type 5 has no date tabs, so dateRange keeps its default of 1 (week) for that type.
        if (rankType == 5) {
            mRlBottomTab.setVisibility(View.GONE);
        } else {
            mRlBottomTab.setVisibility(View.VISIBLE);
            // Week is checked before the listener is attached, so this initial selection does not
            // trigger a reload.
            tabLayout.check(R.id.rb_rank_week);
            tabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Disabled here and re-enabled at the end of handleRankResult once the new
                    // range's result has been applied.
                    tabLayout.setEnabled(false);
                    switch (checkedId) {
                        case R.id.rb_rank_week:
                            dateRange = 1;
                            break;
                        case R.id.rb_rank_month:
                            dateRange = 2;
                            break;
                        case R.id.rb_rank_year:
                            dateRange = 3;
                            break;
                    }
                    // Forces handleRankResult to rebind the header from the new range's my_rank.
                    tabChanged = true;
                    reloadAfterTabChange();
                }
            });

            // The date tabs hide only when the list reaches its bottom and reappear on any other
            // scroll event.
            recyclerView.addOnScrollListener(new ScrollDirectionListener() {

                @Override
                public void onReachTop() {
                    super.onReachTop();
                    tabLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onScrollDown() {
                    super.onScrollDown();
                    tabLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onScrollUp() {
                    super.onScrollUp();
                    tabLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReachBottom() {
                    tabLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private void reloadAfterTabChange() {
        // Posted to the RecyclerView, so the reload runs on a later turn of the main thread's
        // message loop rather than inside the checked-change callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    SchoolRunRank schoolRunRank = presenter.getCachedRank(dateRange);
                    // Jumps to the top only when this date range has no cache; with a cache,
                    // showRanks applies the result at once without waiting for the refresh
                    // animation.
                    if (schoolRunRank == null) {
                        recyclerView.scrollToPosition(0);
                    }
                }
                loadRanks();
                // loadRanks sets loaded to true; resetting it right after means a failure of this
                // tab load takes the refresh-layout path in handleLoadFailure instead of
                // showFailed.
                loaded = false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("onStart");
        // isFetching marks this as an initial load, so a page-1 response binds the header.
        if (!lazyLoad && isAdded()) {
            isFetching = true;
            loadRanks();
        }
    }

    @Override
    public void initStateViews() {
        LogUtils.log("fetchData");
        // Same initial-load path as onStart, guarded the same way against running while the
        // fragment is not attached.
        if (isAdded()) {
            isFetching = true;
            loadRanks();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void startLoading() {
        super.startLoading();
        // Does not set isFetching itself, so a page-1 response from here rebinds the header only
        // if a tab has been changed or isFetching was already set.
        loadRanks();
    }

    /**
     * Setting loaded to true marks this as an initial load, so a failure shows the failed state
     * rather than only ending the pull animation.
     */
    public void loadRanks() {
        loaded = true;
        if (presenter == null) {
            presenter = new SchoolRunRankPresenterImpl(this);
        }
        presenter.loadRanks(rankType, rankScope, dateRange, activityId);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // Both pull directions start enabled; later results turn load-more off when a page is
        // short.
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
        no_data_img.setImageResource(R.drawable.zwph);
        no_data_msg.setText(activity.getString(R.string.no_ranks));
    }

    private void initAdapter() {
        // Runs once; with an adapter already present the call does nothing, so the layout choice
        // below stays fixed for the adapter's life.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(activity));

            final int headerResId;
            final int itemResId;
            // Only rank type 4 with scope 2 shows school names; then the header reuses the row
            // layout, otherwise it gets its own header layout.
            final boolean showSchoolName = (rankType == 4 && rankScope == 2);
            if (showSchoolName) {
                itemResId = R.layout.item_school_run_ranks_normal_with_school_name;
                headerResId = R.layout.item_school_run_ranks_normal_with_school_name;
            } else {
                itemResId = R.layout.item_school_run_ranks_normal;
                headerResId = R.layout.header_recyclerview_school_rank_normal;
            }
            adapter = new SchoolRunRankAdapter(rankList, itemResId);
            adapter.setShowSchoolName(showSchoolName);
            headerView = LayoutInflater.from(context).inflate(headerResId, null);
            usernameText = (TextView) headerView.findViewById(R.id.tv_username);
            // tv_school_name is looked up only in the school-name layout, so schoolNameText stays
            // null otherwise; bindHeader touches it only under the same rankType 4 and rankScope 2
            // test.
            if (showSchoolName) {
                schoolNameText = (TextView) headerView.findViewById(R.id.tv_school_name);
            }
            identityImg = (ImageView) headerView.findViewById(R.id.iv_identity);
            rankText = (DataTextView) headerView.findViewById(R.id.tv_ranks);
            distanceText = (DataTextView) headerView.findViewById(R.id.tv_distance);
            validRunCountText = (TextView) headerView.findViewById(R.id.tv_valid_run_count);
            avatarImg = (ImageView) headerView.findViewById(R.id.cImg);
            medalImg = (ImageView) headerView.findViewById(R.id.img_medal);
            adapter.addHeaderView(headerView);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click position given by the adapter is used directly as an index into
                    // rankList.
                    if (rankList == null || rankList.size() == 0)
                        return;
                    UserRank userRank = rankList.get(position);
                    if (userRank != null) {
                        ActivityNavigator.openUserCenter(context, userRank.uid);
                    }
                }
            });
        }
    }

    /**
     * Fills the header with the user's own entry; a null entry leaves the header unchanged, yet
     * every call still shows content and clears loaded and isFetching, ending the initial-load
     * state.
     */
    private void bindHeader(final UserRank userRank) {
        if (userRank != null) {
            usernameText.setText(userRank.name);
            boolean isAll = rankType == 4
                    && rankScope == 2;
            if (isAll) {
                if (UrlStringUtils.allPresent(userRank.school_name)) {
                    schoolNameText.setText(userRank.school_name);
                } else {
                    schoolNameText.setText("暂未认证");
                }
            }
            // Concatenating with "" turns the numbers into text for setText.
            distanceText.setText("" + userRank.distance);
            validRunCountText.setText("" + userRank.score_num);
            // 0 means unranked and shows "--"; 1, 2 and 3 show medal images; other values up to 99
            // show the number, so a negative rank also lands there; anything above 99, such as
            // 150, shows the nineplus image.
            final int rankValue = userRank.rank;
            if (rankValue == 0) {
                rankText.setVisibility(View.VISIBLE);
                medalImg.setVisibility(View.GONE);
                rankText.setText("--");
            } else if (rankValue == 1) {
                medalImg.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                ImageLoader.displayResource(R.drawable.jinpai, medalImg);
            } else if (rankValue == 2) {
                medalImg.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                ImageLoader.displayResource(R.drawable.yinpai, medalImg);
            } else if (rankValue == 3) {
                medalImg.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                ImageLoader.displayResource(R.drawable.tongpai, medalImg);
            } else if (rankValue <= 99) {
                medalImg.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setText("" + rankValue);
            } else {
                medalImg.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                ImageLoader.displayResource(R.drawable.nineplus, medalImg);
            }
            // The uid is turned into a string and checked with
            // AccountWhitelist.isWhitelistedPhone; a match shows the identity badge.
            if (AccountWhitelist.isWhitelistedPhone("" + userRank.uid)) {
                identityImg.setVisibility(View.VISIBLE);
            } else {
                identityImg.setVisibility(View.GONE);
            }
            if (UrlStringUtils.allPresent(userRank.avatar)) {
                ImageLoader.displayAvatar(userRank.avatar, avatarImg);
            } else {
                avatarImg.setImageResource(R.mipmap.default_avatar);
            }
            // Rebound on each call, so a header click opens the user centre for the most recently
            // bound entry.
            if (headerView != null) {
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openUserCenter(context, Long.valueOf(userRank.uid));
                    }
                });
            }
        }
        showContent();
        loaded = false;
        isFetching = false;
    }

    @Override
    public void showRanks(final SchoolRunRank schoolRunRank) {
        // schoolRunRank2 is only tested for null; the freshly received schoolRunRank is what gets
        // handled.
        final SchoolRunRank schoolRunRank2 = presenter.getCachedRank(dateRange);
        if (schoolRunRank2 != null) {
            //已有缓存时直接处理结果，否则等刷新动画结束后再处理
            handleRankResult(schoolRunRank);
        } else {
            refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    handleRankResult(schoolRunRank);
                }
            });
        }
    }

    private void handleRankResult(SchoolRunRank schoolRunRank) {
        if (schoolRunRank != null) {
            if (rankType != 5) tabLayout.setVisibility(View.VISIBLE);
            currentRank = schoolRunRank;
            List<UserRank> my_rank = schoolRunRank.my_rank;
            List<UserRank> rank_list = schoolRunRank.rank_list;
            // Rebinds the header after a tab change, or on page 1 of an initial fetch; other
            // responses leave the header as it was.
            if (tabChanged || (isFetching && schoolRunRank.page == 1)) {
                bindHeader(!SignRegionPicker.isEmpty(my_rank) ? my_rank.get(0) : null);
            }
            // For example, an initial fetch whose page 1 has ranks but no my_rank still shows the
            // empty layout and leaves rankList as it was; an empty rank_list does the same at any
            // time.
            if ((isFetching && schoolRunRank.page == 1 && SignRegionPicker.isEmpty(my_rank)) || SignRegionPicker.isEmpty(rank_list)) {
                showContent();
                LogUtils.log(dateRange + " successLoadRanks VISIBLE = " + (rank_list == null ? 0 : rank_list.size()));
                load_no_data_layout.setVisibility(View.VISIBLE);
                LogUtils.log(dateRange + " load_no_data_layout VISIBLE");
            } else {
                LogUtils.log(dateRange + " load_no_data_layout GONE");
                load_no_data_layout.setVisibility(View.GONE);
                if (!SignRegionPicker.isEmpty(rank_list)) {
                    // Replaces rather than appends, so this path shows only the rows of this one
                    // response.
                    rankList.clear();
                    rankList.addAll(rank_list);
                    cacheRanks(my_rank, false);
                    refreshAdapter();
                    // Fewer than 10 rows is treated as the last page: with 7 rows load-more is
                    // switched off with the no-more-data text, with exactly 10 it stays on.
                    if (rank_list.size() < 10) {
                        refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                }
            }
        } else {
            showFailed();
        }
        // Re-enables the tabs disabled in the checked-change listener; for rank type 5 they are
        // never touched.
        if (rankType != 5) tabLayout.setEnabled(true);
        isFetching = false;
    }

    @Override
    public void failLoad(final String error) {
        super.failLoad(error);
        handleLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * loaded is true only between loadRanks and the next reset (bindHeader, reloadAfterTabChange,
     * onRefresh, onLoadMore), so an initial-load failure shows the failed state, while a pull
     * failure clears both in-flight guards, ends the animation with code 1 and then re-enables
     * load-more.
     */
    private void handleLoadFailure() {
        if (loaded) {
            showFailed();
        } else {
            refreshing = false;
            loadingMore = false;
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    refreshLayout.setOnLoadMore(true);
                }
            });
        }
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailure();
    }

    @Override
    public void showRefreshedRanks(final SchoolRunRank schoolRunRank) {
        // Load-more is re-enabled before anything else, so a refresh lifts an earlier no-more-data
        // state; the result itself is applied only after the refresh animation ends.
        refreshLayout.setOnLoadMore(true);
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                handleRefreshResult(schoolRunRank);
            }
        });
    }

    /**
     * Stricter than handleRankResult: if either my_rank or rank_list is empty it shows the empty
     * layout and keeps the old list, and the header is rebound only when both are present; a null
     * response only clears the refreshing guard.
     */
    public void handleRefreshResult(SchoolRunRank schoolRunRank) {
        if (schoolRunRank != null) {
            currentRank = schoolRunRank;
            List<UserRank> my_rank = schoolRunRank.my_rank;
            List<UserRank> rank_list = schoolRunRank.rank_list;
            if (SignRegionPicker.isEmpty(my_rank) || SignRegionPicker.isEmpty(rank_list)) {
                showContent();
                if (rankType != 5) tabLayout.setVisibility(View.VISIBLE);
                load_no_data_layout.setVisibility(View.VISIBLE);
            } else {
                bindHeader(!SignRegionPicker.isEmpty(my_rank) ? my_rank.get(0) : null);
                load_no_data_layout.setVisibility(View.GONE);
                if (!SignRegionPicker.isEmpty(rank_list)) {
                    rankList.clear();
                    rankList.addAll(rank_list);
                    cacheRanks(my_rank, false);
                    refreshAdapter();
                }
            }
        }
        refreshing = false;
    }

    /**
     * Every list change ends here, so content is shown even when the adapter has not been created.
     */
    private void refreshAdapter() {
        if (adapter != null) adapter.notifyDataSetChanged();
        showContent();
    }

    @Override
    public void showMoreRanks(final SchoolRunRank schoolRunRank) {
        // The new page is applied only after the load-more animation ends.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                handleLoadMoreResult(schoolRunRank);
            }
        });
    }

    /**
     * Appends the page to rankList and rebinds the header from this page's my_rank when it is
     * present; a null response only clears the loadingMore guard.
     */
    private void handleLoadMoreResult(SchoolRunRank schoolRunRank) {
        if (schoolRunRank != null) {
            currentRank = schoolRunRank;
            List<UserRank> my_rank = schoolRunRank.my_rank;
            List<UserRank> rank_list = schoolRunRank.rank_list;
            bindHeader(!SignRegionPicker.isEmpty(my_rank) ? my_rank.get(0) : null);
            if (!SignRegionPicker.isEmpty(rank_list)) {
                rankList.addAll(rank_list);
                cacheRanks(my_rank, true);
                // Scrolls down by 80 pixels after appending, before the adapter is notified.
                recyclerView.smoothScrollBy(0, 80);
                refreshAdapter();
                // Same last-page rule as handleRankResult: under 10 rows switches load-more off.
                if (rank_list.size() < 10) {
                    refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                } else {
                    refreshLayout.setOnLoadMore(true);
                }
            } else {
                refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
            }
        }
        loadingMore = false;
    }

    /**
     * Snapshots all of rankList, meaning every page loaded so far, into a new SchoolRunRank stored
     * under the current dateRange; the copies keep later clear or addAll calls on rankList from
     * changing the cached entry.
     */
    private void cacheRanks(List<UserRank> my_rank, boolean isLoadingMore) {
        SchoolRunRank cacheRank = new SchoolRunRank();
        cacheRank.rank_list = new ArrayList<UserRank>(rankList);
        // On load-more my_rank is left unset in the snapshot; on a first page or refresh a null
        // my_rank is stored as an empty list.
        if (!isLoadingMore) {
            if (my_rank == null) {
                my_rank = new ArrayList<>();
            }
            cacheRank.my_rank = new ArrayList<UserRank>(my_rank);
        }
        presenter.saveRankCache(dateRange, cacheRank);
    }

    @Override
    public void onRefresh(PullRefreshLayout refreshLayout) {
        // Clearing loaded routes a failure of this pull to the animation-ending path in
        // handleLoadFailure; a second pull while one is running just ends the new animation.
        loaded = false;
        if (!refreshing) {
            refreshing = true;
            presenter.refreshRanks(rankType, rankScope, dateRange, activityId);
        } else {
            finishRefreshing();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout refreshLayout) {
        // Same routing as onRefresh, with loadingMore as the in-flight guard.
        loaded = false;
        if (!loadingMore) {
            loadingMore = true;
            presenter.loadMoreRanks(rankType, rankScope, dateRange, activityId);
        } else {
            finishRefreshing();
        }
    }

    /**
     * Ends the pull animation with code 0 and no follow-up work.
     */
    private void finishRefreshing() {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Any UserRank posted on the default EventBus resets the tab to week; if week was not already
     * checked, the checked-change listener then reloads the ranks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserRank response) {
        if (rankType != 5) tabLayout.check(R.id.rb_rank_week);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
