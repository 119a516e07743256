/*
 * Shows a credits leaderboard: a header with the signed-in user's own entry above a
 * pull-to-refresh list of ranked users. The activity asks CreditRanksPresenterImpl for the first
 * page on create or reload, for page one again on pull-down and for the next page on pull-up. The
 * presenter answers through successLoad, successRefresh, successLoadMore or one of the failLoad
 * overloads. The three success paths replace or extend the shared rankList, switch load-more on or
 * off, and pass the first my_rank entry to initHeader. The flags initialLoad, refreshing and
 * loadingMore are shared between the request triggers and the callbacks to route errors and drop
 * repeated gestures.
 */
package com.melvovan.special.activities.credits_rank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.CreditsRanksAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CreditRankEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分排名页面
 */
public class CreditRanksActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, CreditRanksContract.CreditRanksView {


    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;


    /**
     * Backing rows for the adapter; the success handlers clear and refill or append to this same
     * list and then notify the adapter, so the field is never reassigned.
     */
    private List<CreditRankEntity.RankBean> rankList = new ArrayList<>();
    private CreditsRanksAdapter adapter;
    private ImageView avatarImage;
    private ImageView medalImage;
    private TextView rankNumberText;
    private TextView nameText;
    private TextView creditsText;
    private View headerView;
    /**
     * Built with this activity as its view; responses are delivered here until the presenter's
     * release nulls that reference.
     */
    private CreditRanksPresenterImpl presenter = new CreditRanksPresenterImpl(this);

    // 首次加载
    private boolean initialLoad = false;
    // 是否正在刷新
    private boolean refreshing = false;
    // 是否正在加载更多
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomView(R.layout.activity_credits_ranks);
        initTitle();
        initRefresh();
        initRecyclerView();
        // initViews starts the first request last, after the adapter exists, so successLoad has an
        // adapter to notify.
        initViews();
    }

    private void initViews() {
        // Marks the request as the initial one, so a failure shows the full-page error in
        // showLoadError instead of just ending a pull gesture.
        initialLoad = true;
        if (null == presenter) {
            presenter = new CreditRanksPresenterImpl(this);
        }
        requestRanks();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // Retry from the error page runs the same first-page path and sets initialLoad again.
        initViews();
    }

    /**
     * 请求积分排名
     */
    private void requestRanks() {
        presenter.requestFirstPage();
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        defaultToolBarTextview.setText(getString(R.string.credits_ranks));
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        // Enables both pull-down refresh and pull-up load-more; the success handlers may later
        // turn load-more off.
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);

    }

    @Override
    public void onRefresh(PullRefreshLayout pageView) {
        // A gesture is never an initial load, so later failures only end the gesture. The
        // refreshing flag drops a second pull while a refresh is pending; successRefresh or
        // showLoadError clears it.
        initialLoad = false;
        if (!refreshing) {
            refreshing = true;
            presenter.requestRefresh();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout pageView) {
        // Same guard for pull-up: loadingMore stays true until successLoadMore's completion
        // callback or showLoadError, so from here only one next-page request is in flight.
        initialLoad = false;
        if (!loadingMore) {
            loadingMore = true;
            presenter.requestNextPage();
        }
    }

    @Override
    public void successLoad(final CreditRankEntity entity) {
        if (entity != null) {
            List<CreditRankEntity.RankBean> my_rank = entity.my_rank;
            List<CreditRankEntity.RankBean> rank_list = entity.rank_list;
            // Only when both the user's own rank and the list are empty does the whole page show
            // the empty state, and the list is left unchanged.
            if (SignRegionPicker.isEmpty(my_rank) && SignRegionPicker.isEmpty(rank_list)) {
                loadEmpty(R.drawable.zwph, context.getString(R.string.no_ranks));
            } else {
                refreshAdapter();
                // A page of fewer than 10 rows ends paging: 7 rows shows the no-more-data text and
                // disables pull-up, while 10 rows keeps it on. With no rows but a my_rank entry,
                // the list is kept and load-more is turned off.
                if (!SignRegionPicker.isEmpty(rank_list)) {
                    rankList.clear();
                    rankList.addAll(rank_list);
                    refreshAdapter();
                    if (rank_list.size() < 10) {
                        refreshLayout.setOnLoadMore(false, context.getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    refreshLayout.setOnLoadMore(false, context.getString(R.string.no_more_data));
                }
                //默认让登录用户处于第一位 此处取出第一个  无的话取默认的
                CreditRankEntity.RankBean rank = !SignRegionPicker.isEmpty(my_rank) ? my_rank.get(0) : null;
                // A null rank leaves the header as it was; initHeader still marks the page loaded.
                initHeader(rank);
            }
        } else {
            // A null body with a success status falls back to the base class's failure page.
            loadFailed();
        }
    }

    /**
     * Null-checked because the adapter only exists once initRecyclerView has run.
     */
    private void refreshAdapter() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void successLoadMore(final CreditRankEntity entity) {

        // Row changes run in the layout's completion callback after refreshComplete, not right
        // away; loadingMore is cleared there whether or not entity is null.
        refreshLayout.refreshComplete(0, new PullRefreshLayout.OnCompleteListener() {
            @Override
            public void onComplete() {
                if (entity != null) {
                    List<CreditRankEntity.RankBean> my_rank = entity.my_rank;
                    List<CreditRankEntity.RankBean> rank_list = entity.rank_list;
                    refreshAdapter();
                    if (!SignRegionPicker.isEmpty(rank_list)) {
                        // Appends rather than replaces, then scrolls the list down by 80 pixels;
                        // the same threshold of 10 rows decides whether more pages are offered.
                        rankList.addAll(rank_list);
                        recyclerView.smoothScrollBy(0, 80);
                        refreshAdapter();
                        if (rank_list.size() < 10) {
                            refreshLayout.setOnLoadMore(false, context.getString(R.string.no_more_data));
                        } else {
                            refreshLayout.setOnLoadMore(true);
                        }
                    } else {
                        refreshLayout.setOnLoadMore(false, context.getString(R.string.no_more_data));
                    }
                    //默认让登录用户处于第一位 此处取出第一个  无的话取默认的
                    CreditRankEntity.RankBean rank = !SignRegionPicker.isEmpty(my_rank) ? my_rank.get(0) : null;
                    initHeader(rank);
                }
                loadingMore = false;
            }
        });


    }

    @Override
    public void successRefresh(final CreditRankEntity entity) {

        // Mirrors successLoad but runs inside the completion callback, and clears refreshing at
        // the end on every path, including a null entity or an empty result.
        refreshLayout.refreshComplete(0, new PullRefreshLayout.OnCompleteListener() {
            @Override
            public void onComplete() {
                if (entity != null) {
                    List<CreditRankEntity.RankBean> my_rank = entity.my_rank;
                    List<CreditRankEntity.RankBean> rank_list = entity.rank_list;
                    if (SignRegionPicker.isEmpty(my_rank) && SignRegionPicker.isEmpty(rank_list)) {
                        loadEmpty(R.drawable.zwph, context.getString(R.string.no_ranks));
                    } else {
                        refreshAdapter();
                        if (!SignRegionPicker.isEmpty(rank_list)) {
                            rankList.clear();
                            rankList.addAll(rank_list);
                            refreshAdapter();
                            if (rank_list.size() < 10) {
                                refreshLayout.setOnLoadMore(false, context.getString(R.string.no_more_data));
                            } else {
                                refreshLayout.setOnLoadMore(true);
                            }
                        } else {
                            refreshLayout.setOnLoadMore(false, context.getString(R.string.no_more_data));
                        }
                        //默认让登录用户处于第一位 此处取出第一个  无的话取默认的
                        CreditRankEntity.RankBean rank = !SignRegionPicker.isEmpty(my_rank) ? my_rank.get(0) : null;

                        initHeader(rank);
                    }
                }
                refreshing = false;
            }
        });


    }

    @Override
    public void failLoad(String result) {
        super.failLoad(result);
        showLoadError();
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the presenter to the base class as its Releasable.
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadError();
    }

    /**
     * 展示加载失败
     */
    private void showLoadError() {
        // An initial-load failure replaces the page with the error view. A gesture failure instead
        // resets both gesture flags, ends the pull with code 1, and then re-enables load-more, so
        // pull-up works again even if a short page had turned it off.
        if (initialLoad) {
            loadFailed(getString(R.string.load_failed_error));
            initialLoad = false;
        } else {
            refreshing = false;
            loadingMore = false;
            refreshLayout.refreshComplete(1, new PullRefreshLayout.OnCompleteListener() {
                @Override
                public void onComplete() {
                    refreshLayout.setOnLoadMore(true);
                }
            });
        }
    }

    /**
     * 初始化recyclerView部分属性
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this).setDividerSize(16));
        adapter = new CreditsRanksAdapter(rankList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps while the list is empty; otherwise opens the tapped user's profile,
                // parsing uid as a long.
                if (rankList == null || rankList.size() == 0) {
                    return;
                }
                CreditRankEntity.RankBean bean = rankList.get(position);
                ActivityNavigator.openUserCenter(context, Long.valueOf(bean.uid));
            }
        });

        // The header is inflated once with no parent and its views are kept in fields, so
        // initHeader only rebinds values on each response.
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_view_credits_rank, null);
        avatarImage = (ImageView) headerView.findViewById(R.id.credits_cImg);
        medalImage = (ImageView) headerView.findViewById(R.id.img_credits_medal);
        rankNumberText = (TextView) headerView.findViewById(R.id.tv_credits_ranks);
        nameText = (TextView) headerView.findViewById(R.id.tv_username);
        creditsText = (TextView) headerView.findViewById(R.id.tv_credits_count);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        loadSuccess();
    }

    /**
     * 初始化头部
     */
    public void initHeader(final CreditRankEntity.RankBean rank) {
        // Without a user entry the header keeps its previous content, but the loading state still
        // ends and initialLoad is cleared.
        if (null == rank) {
            loadSuccess();
            initialLoad = false;
            return;
        }
        //头像
        if (UrlStringUtils.allPresent(rank.avatar)) {
            ImageLoader.displayAvatar(rank.avatar, avatarImage);
        } else {
            avatarImage.setImageResource(R.mipmap.default_avatar);
        }

        //排名  1234 还是数字
        int rankNumber = 0;
        // A non-digit or zero rank shows "--". Ranks 1, 2 and 3 show medal images, and 4 to 99
        // show the number, so "57" shows 57. A rank of 100 or more, such as "120", shows a single
        // nine-plus image instead of text.
        if (UrlStringUtils.isDigits(rank.rank)) {
            rankNumber = Integer.valueOf(rank.rank);
        }
        if (rankNumber == 0) {
            //无排名
            medalImage.setVisibility(View.GONE);
            rankNumberText.setVisibility(View.VISIBLE);
            rankNumberText.setText("--");
        } else if (rankNumber == 1) {
            //金牌
            medalImage.setVisibility(View.VISIBLE);
            rankNumberText.setVisibility(View.GONE);
            ImageLoader.displayResource(R.drawable.jinpai, medalImage);

        } else if (rankNumber == 2) {
            //银牌
            medalImage.setVisibility(View.VISIBLE);
            rankNumberText.setVisibility(View.GONE);
            ImageLoader.displayResource(R.drawable.yinpai, medalImage);
        } else if (rankNumber == 3) {
            //铜牌
            medalImage.setVisibility(View.VISIBLE);
            rankNumberText.setVisibility(View.GONE);
            ImageLoader.displayResource(R.drawable.tongpai, medalImage);
        } else if (rankNumber <= 99) {
            //正常排名
            medalImage.setVisibility(View.GONE);
            rankNumberText.setVisibility(View.VISIBLE);
            rankNumberText.setText("" + rankNumber);

        } else {
            //排名大于99要显示+号
            medalImage.setVisibility(View.VISIBLE);
            rankNumberText.setVisibility(View.GONE);
            ImageLoader.displayResource(R.drawable.nineplus, medalImage);

        }


        // An absent name hides the text view rather than clearing it.
        if (UrlStringUtils.allPresent(rank.name)) {
            nameText.setText(rank.name);
        } else {
            nameText.setVisibility(View.GONE);
        }

        if (UrlStringUtils.allPresent(rank.num)) {
            creditsText.setText(rank.num);
        } else {
            creditsText.setText("0");
        }
        loadSuccess();
        initialLoad = false;
        if (null != headerView) {
            // The listener is replaced on each call and captures this rank, so a tap opens the
            // latest user's profile; taps are ignored when UrlStringUtils.hasEmptyValue reports
            // the uid as empty.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rank == null) {
                        return;
                    }
                    if (UrlStringUtils.hasEmptyValue(rank.uid)) {
                        return;
                    }
                    ActivityNavigator.openUserCenter(activity, Long.valueOf(rank.uid));
                }
            });
        }
    }


    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onClick() {
        finish();
    }


}
