/*
 * Shows one paged ranking list with the user's own rank in a header, filtered by week, month or
 * year. Requests go through SchoolRunRankPresenterImpl, which answers through showRanks,
 * showRefreshedRanks, showMoreRanks or failLoad. The refresh and load-more answers wait for the
 * pull layout's finish animation before touching the list. The flags firstPage, tabChanged,
 * refreshing, loadingMore and the inherited loaded decide whether the header is rebound and
 * whether a failure shows the error screen or only ends the gesture. They also decide whether a
 * new request is sent. After each update the whole list is cached in the presenter per date range,
 * and rank type 5 hides the date tabs.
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

/**
 *
 * M校跑排行榜
 *
 */
public class TeacherRankFragment extends LazyLoadFragment implements
        PullRefreshLayout.OnRefreshListener,
        SchoolRunRankContract.SchoolRunRankView{


    @BindView(R.id.swipe)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.rg_rank_date)
    RadioGroup tabLayout;
    @BindView(R.id.rb_rank_week)
    RadioButton rb_rank_week;
    @BindView(R.id.rb_rank_month)
    RadioButton rb_rank_month;
    @BindView(R.id.rb_rank_year)
    RadioButton rb_rank_year;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //无数据视图
    @BindView(R.id.no_data_msg)
    TextView no_data_msg;
    @BindView(R.id.no_data_img)
    ImageView no_data_img;
    @BindView(R.id.load_no_data_layout)
    LinearLayout load_no_data_layout;
    //底部tab
    @BindView(R.id.rl_bottom_tab)
    RelativeLayout mRlBottomTab;



    /**----------------- View绑定部分 -------------------*/
    Unbinder unbinder;
    //header部分
    private View headerView;
    TextView usernameText;
    DataTextView rankText;
    DataTextView distanceText;
    private TextView validRunCountText;
    ImageView avatarImage;
    ImageView rankMedal;




    /**
     * 当前排行数据
     */
    public static SchoolRunRank currentRank;





    /**
     * Backing list shared with the adapter: rows are replaced on first load and refresh, appended
     * on load more, and copied into the cache after each change.
     */
    private List<UserRank> rankList = new ArrayList<>();
    /**
     * 排名数据适配器
     */
    private SchoolRunRankAdapter adapter;
    /**
     * 活动ID
     */
    private String activityId;
    /**
     * 排行类型
     */
    private int rankType;
    private Context context;
    /**
     * Created with the field so it exists before any callback; loadRanks also creates one when the
     * field is null.
     */
    private SchoolRunRankPresenterImpl presenter = new SchoolRunRankPresenterImpl(this);
    /**
     * 是否第一页
     */
    private boolean firstPage;
    /**
     * 切换日期为周/月/年
     */
    private boolean tabChanged;
    /**
     * Page size passed with every load, refresh and load-more request.
     */
    private int pageSize = 3;
    //默认展示周数据
    private int dateRange = 1;
    /**
     * 全局属性，延迟加载
     */
    private boolean lazyLoad = false;

    /**
     * Set while a pull-to-refresh request is in flight, so a second pull only ends the animation
     * instead of sending another request; cleared in applyRefreshedRanks and resetRefreshState.
     */
    private boolean refreshing = false;
    /**
     * Same guard for pull-up loading; cleared in appendRanks and resetRefreshState.
     */
    private boolean loadingMore = false;


    /**
     * type becomes rankType and lazy_load decides whether onStart loads at once; no activity_id is
     * put here, so activityId stays null for instances made by this factory.
     */
    public static TeacherRankFragment newInstance(int type, boolean lazyLoad) {
        TeacherRankFragment fragment = new TeacherRankFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("lazy_load", lazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册eventbus
        EventBus.getDefault().register(this);
        // Registration in onCreate pairs with unregister in onDestroy, so tab-switch events reach
        // this page for its whole lifetime.
        Bundle args = getArguments();
        if (args != null) {
            activityId = args.getString("activity_id");
            // rankType is sent with every request; the value 5 also hides the date tabs.
            rankType = args.getInt("type");
            lazyLoad = args.getBoolean("lazy_load");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_school_rank);
        getTitleBarHelper().hideAll();

        initRefreshLayout();
        initTabs();
        initRecyclerView();

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initTabs(){
        // Type 5 has no week, month or year filter, so the bottom bar is hidden and neither the
        // checked-change nor the scroll listener is added.
        if(rankType == 5){
            mRlBottomTab.setVisibility(View.GONE);
        }else{
            mRlBottomTab.setVisibility(View.VISIBLE);
            // Week is checked before the listener is attached, so this initial selection triggers
            // no load.
            tabLayout.check(R.id.rb_rank_week);
            tabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The group is disabled here and enabled again at the end of handleRankData.
                    tabLayout.setEnabled(false);
                    switch (checkedId) {
                        case R.id.rb_rank_week:
                            // Week, month and year map to 1, 2 and 3; any other id leaves
                            // dateRange unchanged but still reloads.
                            dateRange = 1;
                            break;
                        case R.id.rb_rank_month:
                            dateRange = 2;
                            break;
                        case R.id.rb_rank_year:
                            dateRange = 3;
                            break;
                        default:
                            break;
                    }
                    // tabChanged makes handleRankData rebind the header even when the response is
                    // not the first page.
                    tabChanged = true;
                    scheduleLoad();
                }
            });

            // The date tabs hide only when the list reaches its bottom and come back on any scroll
            // or on reaching the top.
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

    /**
     * 切换日期后延迟到列表下一次消息处理时加载
     */
    private void scheduleLoad() {
        // Posting to the list defers the load to a later main-thread message, after the radio
        // group has finished its check change.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // 无缓存时回到列表顶部
                if (presenter != null && presenter.getCachedRank(dateRange) == null) {
                    // Jumps to the top only when the presenter holds no cache for the new range,
                    // so a cached range keeps its scroll position.
                    recyclerView.scrollToPosition(0);
                }
                loadRanks();
                // loadRanks set loaded to true; setting it back to false means a failure of this
                // date switch ends the gesture in resetRefreshState instead of showing the error
                // screen.
                loaded = false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("onStart");
        // Non-lazy instances load on every start; lazy ones wait for initStateViews or
        // startLoading.
        if (!lazyLoad && isAdded()) {
            firstPage = true;
            loadRanks();
        }
    }

    @Override
    public void initStateViews() {
        LogUtils.log("fetchData");
        if (isAdded()) {
            // firstPage lets handleRankData bind the header when the response is page 1.
            firstPage = true;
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
        loadRanks();
    }

    public void loadRanks() {
        // loaded marks a plain load, so if it fails before a refresh or load more clears the flag,
        // the error screen is shown.
        loaded = true;
        if (presenter == null) {
            presenter = new SchoolRunRankPresenterImpl(this);
        }
        presenter.loadRanks(rankType, pageSize,dateRange,activityId);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // Pull-down and pull-up both start enabled; later pages with fewer than 10 rows switch
        // load more off.
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
        no_data_img.setImageResource(R.drawable.zwph);
        no_data_msg.setText(activity.getString(R.string.no_ranks));
    }

    //排名view 绑定
    private void initRecyclerView() {
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context,LinearLayoutManager.VERTICAL,false));
            //分割线
            recyclerView.addItemDecoration(new DividerItemDecoration(activity));
            // The adapter is given rankList itself, so rows change by editing rankList and then
            // calling notifyDataSetChanged.
            adapter = new SchoolRunRankAdapter(rankList, R.layout.item_school_run_ranks_normal);
            //添加header
            headerView = LayoutInflater.from(context).inflate(R.layout.header_recyclerview_school_rank_normal, null);
            usernameText = (TextView) headerView.findViewById(R.id.tv_username);
            rankText = (DataTextView) headerView.findViewById(R.id.tv_ranks);
            distanceText = (DataTextView) headerView.findViewById(R.id.tv_distance);
            validRunCountText = (TextView)headerView.findViewById(R.id.tv_valid_run_count);
            avatarImage = (ImageView) headerView.findViewById(R.id.cImg);
            rankMedal= (ImageView) headerView.findViewById(R.id.img_medal);

            adapter.addHeaderView(headerView);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    // The click position indexes rankList; with an empty list the click is
                    // ignored.
                    if(rankList !=null && rankList.size()!=0){
                        UserRank userRank = rankList.get(position);

                        if (userRank!= null) {
                            ActivityNavigator.openUserCenter(context,userRank.uid);
                        }
                    }
                }
            });
        }
    }

    /**
     * 绑定我的排名
     */
    private void bindMyRank(UserRank userRank){
        // A null rank leaves the header as it was, but the content is still shown and the flags
        // are still cleared below.
        if (userRank != null) {
            usernameText.setText(userRank.name);
            distanceText.setText(userRank.distance+"");
            validRunCountText.setText(userRank.score_num+"");

            //设置排名 和 勋章
            int rankNo = userRank.rank;
            // 0 shows "--"; 1, 2 and 3 show the jinpai, yinpai and tongpai drawables; any other
            // value up to 99 shows as text, so 42 shows "42"; above 99 the nineplus drawable is
            // shown.
            if(rankNo == 0){
                rankText.setVisibility(View.VISIBLE);
                rankMedal.setVisibility(View.GONE);
                rankText.setText("--");
            } else if (rankNo == 1) {
                rankMedal.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                ImageLoader.displayResource(R.drawable.jinpai,rankMedal);
            }else if(rankNo == 2){
                rankMedal.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                ImageLoader.displayResource(R.drawable.yinpai,rankMedal);
            }else if(rankNo==3){
                rankMedal.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                ImageLoader.displayResource(R.drawable.tongpai,rankMedal);
            } else if (rankNo <= 99) {
                //显示
                rankMedal.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setText(rankNo+"");
            } else {
                rankMedal.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                ImageLoader.displayResource(R.drawable.nineplus,rankMedal);
            }

            // Falls back to the default avatar when allPresent rejects the avatar string.
            if (UrlStringUtils.allPresent(userRank.avatar)) {
                ImageLoader.displayAvatar(userRank.avatar, avatarImage);
            }else{
                avatarImage.setImageResource(R.mipmap.default_avatar);
            }

            if(headerView !=null){
                // A new listener replaces the old one on each bind, so the header opens the user
                // bound most recently.
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openUserCenter(context,Long.valueOf(userRank.uid));
                    }
                });
            }
        }

        showContent();
        // Clearing loaded here means a later failure only ends the pull gesture instead of showing
        // the error screen.
        loaded = false;
        firstPage = false;
    }

    /**
     * 展示排行榜数据
     */
    @Override
    public void showRanks(final SchoolRunRank schoolRank) {
        // With a cached entry for the current range the data is applied at once; otherwise the
        // refresh layout finishes first and the data is applied in its callback.
        if (presenter.getCachedRank(dateRange) != null) {
            handleRankData(schoolRank);
        } else {
            refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    handleRankData(schoolRank);
                }
            });
        }
    }

    private void handleRankData(SchoolRunRank schoolRank){
        if (schoolRank != null) {
            // The date tabs are shown again here because onReachBottom may have hidden them.
            if(rankType != 5){
                tabLayout.setVisibility(View.VISIBLE);
            }
            // Static, so the latest response is shared by every instance of this fragment.
            currentRank = schoolRank;
            //我的排名
            List<UserRank> my_rank = schoolRank.my_rank;
            //全部排名数据
            List<UserRank> rank_list = schoolRank.rank_list;

            // The header is rebound after a date switch or on the first page-1 response; page 2
            // with firstPage false leaves it as it is.
            if (tabChanged || (firstPage && schoolRank.page == 1)) {
                bindMyRank(SignRegionPicker.isEmpty(my_rank) ? null : my_rank.get(0));
            }

            //无数据
            if ((firstPage && schoolRank.page == 1 && SignRegionPicker.isEmpty(my_rank))
                    || SignRegionPicker.isEmpty(rank_list)) {
                // Reached when the list is empty, or on the first page-1 response with an empty
                // own-rank list; the no-data layout is shown and the rows are left unchanged.
                showContent();
                LogUtils.log(dateRange + " successLoadRanks VISIBLE = " + (rank_list == null ? 0 : rank_list.size()));
                load_no_data_layout.setVisibility(View.VISIBLE);
                LogUtils.log(dateRange + " load_no_data_layout VISIBLE");
            } else {
                LogUtils.log(dateRange + " load_no_data_layout GONE");
                load_no_data_layout.setVisibility(View.GONE);
                //有数据
                if (!SignRegionPicker.isEmpty(rank_list)) {
                    // Rows are replaced rather than appended, because this path serves first loads
                    // and date switches.
                    rankList.clear();
                    rankList.addAll(rank_list);
                    //缓存数据
                    cacheRanks(my_rank, false);
                    refreshAdapter();
                    // Fewer than 10 rows counts as the last page, so 7 rows turn load more off
                    // with the no-more-data text.
                    if (rank_list.size() < 10) {
                        refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {//no more data
                    refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                }
            }
        } else {
            // A null response shows the failure screen, but the tabs are still re-enabled below.
            showFailed();
        }

        if(rankType != 5){
            tabLayout.setEnabled(true);
        }

        firstPage = false;
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        resetRefreshState();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void resetRefreshState() {
        // loaded is true only between loadRanks and the next bind, so a failing plain load shows
        // the error screen, while a failing refresh or load more only ends the gesture, clears
        // both in-flight flags and re-enables load more.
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
        resetRefreshState();
    }

    @Override
    public void showRefreshedRanks(final SchoolRunRank schoolRank) {
        // Load more is re-enabled before the new first page arrives, since an earlier page may
        // have turned it off.
        refreshLayout.setOnLoadMore(true);
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                applyRefreshedRanks(schoolRank);
            }
        });
    }

    private void applyRefreshedRanks(SchoolRunRank schoolRank) {
        if (schoolRank != null) {
            currentRank = schoolRank;
            List<UserRank> my_rank = schoolRank.my_rank;
            List<UserRank> rank_list = schoolRank.rank_list;
            // Refresh treats an empty own-rank list and an empty rank list alike as no data and
            // leaves the rows and the cache untouched.
            if (SignRegionPicker.isEmpty(my_rank) || SignRegionPicker.isEmpty(rank_list)) {
                showContent();
                if(rankType != 5){
                    tabLayout.setVisibility(View.VISIBLE);
                }
                load_no_data_layout.setVisibility(View.VISIBLE);
            } else {
                bindMyRank(SignRegionPicker.isEmpty(my_rank) ? null : my_rank.get(0));
                load_no_data_layout.setVisibility(View.GONE);
                //有数据
                if (!SignRegionPicker.isEmpty(rank_list)) {
                    rankList.clear();
                    rankList.addAll(rank_list);
                    //缓存数据
                    cacheRanks(my_rank, false);
                    refreshAdapter();
                }

            }
        }
        // Cleared whether or not the response had data, so the next pull sends a new request.
        refreshing = false;
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showContent();
    }

    /**
     * 展示更多的排名
     */
    @Override
    public void showMoreRanks(final SchoolRunRank schoolRank) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                appendRanks(schoolRank);
            }
        });
    }

    /**
     * 追加显示更多排名数据
     */
    private void appendRanks(SchoolRunRank schoolRank) {
        if (schoolRank != null) {
            currentRank = schoolRank;
            List<UserRank> my_rank = schoolRank.my_rank;
            List<UserRank> rank_list = schoolRank.rank_list;
            bindMyRank(SignRegionPicker.isEmpty(my_rank) ? null : my_rank.get(0));
            if (!SignRegionPicker.isEmpty(rank_list)) {
                rankList.addAll(rank_list);
                //缓存数据
                cacheRanks(my_rank, true);
                // Scrolls down by 80 pixels so the newly appended rows start to come into view.
                recyclerView.smoothScrollBy(0, 80);
                refreshAdapter();
                if (rank_list.size() < 10) {
                    refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                } else {
                    refreshLayout.setOnLoadMore(true);
                }
            } else {//no more data
                refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
            }
        }
        // Cleared whatever the response held, so the next pull-up sends a new request.
        loadingMore = false;
    }

    /**
     * 缓存排行数据
     */
    private void cacheRanks(List<UserRank> my_rank, boolean appendRank) {
        SchoolRunRank rank = new SchoolRunRank();
        // The cache receives a copy of the whole visible list, not just the newest page.
        rank.rank_list = new ArrayList<>(rankList);
        // On append the cached object carries no own-rank list.
        if (!appendRank) {
            rank.my_rank = my_rank == null ? null : new ArrayList<>(my_rank);
        }
        // Keyed by dateRange; showRanks and scheduleLoad look up the same key.
        presenter.saveRankCache(dateRange, rank);
    }

    /**
     * 执行刷新操作
     */
    @Override
    public void onRefresh(PullRefreshLayout refreshLayout) {
        // loaded is cleared so a failure of this request ends the gesture rather than showing the
        // error screen.
        loaded = false;
        if (!refreshing) {
            refreshing = true;
            presenter.refreshRanks(rankType,pageSize,dateRange,activityId);
        } else {
            // A second pull while one request is pending only stops the animation.
            finishRefreshing();
        }
    }

    /**
     * 执行加载更多数据操作
     */
    @Override
    public void onLoadMore(PullRefreshLayout refreshLayout) {
        loaded = false;
        if (!loadingMore) {
            loadingMore = true;
            presenter.loadMoreRanks(rankType,pageSize,dateRange,activityId);
        } else {
            finishRefreshing();
        }
    }

    private void finishRefreshing() {
        // The empty listener only satisfies the finish call; nothing runs after the animation.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserRank list) {
        // Checking week calls the checked-change listener only when week was not already checked,
        // and that listener then reloads the week data.
        if(rankType !=5){
            tabLayout.check(R.id.rb_rank_week);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in onCreate.
        super.onDestroy();
        // 解绑 eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
