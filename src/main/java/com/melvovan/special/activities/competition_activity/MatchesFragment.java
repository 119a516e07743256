/*
 * Shows a pull-to-refresh list of matches that MatchesPresenterImpl fetches in pages. A tap opens
 * either a web view with sharing or SocialDetailActivity. The first page is requested from
 * initStateViews, a pull-down calls refreshList and a pull-up calls loadMore. The presenter
 * answers through the three success callbacks or through failLoad. Each success handler waits for
 * the pull animation to finish before changing the shared matches list, which the adapter renders
 * directly. The inherited loaded flag separates a failed first load, which shows a failure
 * message, from a failed pull, which only ends the gesture.
 */
package com.melvovan.special.activities.competition_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.adapter.MatchesAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.MatchesEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MatchesFragment extends LazyLoadFragment implements PullRefreshLayout.OnRefreshListener, MatchesContract.MatchesView {
    /**
     * Created along with the fragment, so it already exists when createPresenter hands it to the
     * base class. loadFirstPage creates it again if it has been cleared.
     */
    private MatchesPresenterImpl presenter = new MatchesPresenterImpl(this);
    @BindView(R.id.recyclerView_match_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    private MatchesAdapter adapter;
    /**
     * Backing list owned by this fragment and shared with the adapter. The handlers replace or
     * extend it in place and then notify the adapter.
     */
    private List<MatchesEntity> matches = new ArrayList<>();
    public static MatchesFragment newInstance() {

        Bundle args = new Bundle();
        MatchesFragment fragment = new MatchesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first page is requested here, not in onCreateView, so the base class rather than view
     * creation triggers the request.
     */
    @Override
    public void initStateViews() {
        loadFirstPage();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // refreshLayout and recyclerView are used right below, so the layout must be inflated and
        // its views bound by the time this returns.
        View root = createViewWithDefaultToolbar(inflater, R.layout.activity_match);
        getTitleBarHelper().init();
        setTitle();
        initRefreshLayout();

        setupAdapter();
        return root;
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    private void loadFirstPage() {
        // Marks this as a first-page load, so a failure shows the failure message instead of only
        // ending a pull gesture.
        loaded = true;
        if(presenter == null ) {
            presenter = new MatchesPresenterImpl(this);
        }
        presenter.loadFirstPage();
    }

    private void setTitle() {
        titleText.setText("赛事活动");
    }

    @Override
    public void successLoadList(final List<MatchesEntity> matchBeen) {
        // The list changes only inside onFinish, after the pull animation ends. A page of fewer
        // than 10 items is treated as the last: 7 items fill the list and turn load-more off with
        // the no-more-data text, while 10 items keep load-more on. An empty or null result shows
        // the no-matches picture instead.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (matchBeen != null && matchBeen.size() > 0) {
                    matches.clear();
                    matches.addAll(matchBeen);
                    refreshAdapter();
                    if (matchBeen.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    showNoDataWithImage(R.drawable.zwjl, getString(R.string.no_matches));
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void successRefreshList(final List<MatchesEntity> matchBeen) {
        // Replaces the list with the fresh first page. An empty or null result leaves the shown
        // list untouched and only ends the pull animation.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (matchBeen != null && matchBeen.size() > 0) {
                    if (matchBeen.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    }
                    matches.clear();
                    matches.addAll(matchBeen);
                    refreshAdapter();
                }
            }
        });
    }

    @Override
    public void successLoadMoreList(final List<MatchesEntity> matchBeen) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // Appends the new page and scrolls the list 200 pixels down so the added rows come
                // into view. An empty page only turns load-more off.
                if (matchBeen != null && matchBeen.size() > 0) {
                    matches.addAll(matchBeen);
                    recyclerView.smoothScrollBy(0,200);
                    refreshAdapter();
                    if (matchBeen.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }
    private void refreshAdapter() {
        if(adapter != null) {
            adapter.notifyDataSetChanged() ;
        }
        showContent();
    }


    private void setupAdapter() {
        // The adapter, layout manager and divider are set up only on the first call, with the
        // adapter built around the matches list. setAdapter runs on every call.
        if(adapter == null) {
            adapter = new MatchesAdapter(activity,matches) ;
            recyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)) ;
            recyclerView.addItemDecoration(new DividerItemDecoration(activity).setDividerHeight(4).setDividerColor(R.color.windowBackground));
           adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
               @Override
               public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                   MatchesEntity entity = matches.get(position) ;
                   // Rows with id -1 are ignored. isShowComment picks the target: 0 opens a web
                   // view with sharing, 1 opens SocialDetailActivity with both the signed and the
                   // raw URL, and any other value does nothing. The URL is signed only when
                   // isVerifyUrl is 1.
                   if(entity != null && entity.id != -1) {
                       String title = entity.title ;//文章标题
                       int type = entity.isShowComment ;//跳转类型
                       String link = entity.url ;
                       String url = UrlStringUtils.buildSignedUrl(link,entity.isVerifyUrl == 1) ;
                       if(type == 0) {
                           //跳到浏览器分享
                           ActivityNavigator.openWebViewWithShare(activity,title,url,link,false);
                       }else if(type == 1) {
                           //跳到评论
                           Intent detail = new Intent(activity, SocialDetailActivity.class) ;
                           detail.putExtra("articleId",entity.id);
                           detail.putExtra("articleTitle",entity.title);
                           detail.putExtra("articleCover",entity.cover);
                           detail.putExtra("articleSchemeUrl",url);
                           detail.putExtra("articleRawUrl",entity.url);
                           detail.putExtra("social_type",1);
                           startActivity(detail);
                       }
                   }
               }
           });
        }
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailure() ;
    }

    /**
     * loaded is true only during a first-page load; in that case a failure message is shown and
     * the flag is cleared. Otherwise a refresh or load-more failed, so the pull animation is ended
     * and load-more is turned back on so the user can retry.
     */
    private void handleLoadFailure() {
        //首页加载失败
        if(loaded) {
            showFailedMessage(activity.getString(R.string.load_failed_error));
            loaded = false ;
        }else {
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    refreshLayout.setOnLoadMore(true);
                }
            });
        }
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        handleLoadFailure() ;
    }

    @Override
    public void onRefresh(PullRefreshLayout view) {
        loaded = false ;
        presenter.refreshList();
    }

    @Override
    public void onLoadMore(PullRefreshLayout view) {
        loaded = false ;
        presenter.loadMore();
    }
}
