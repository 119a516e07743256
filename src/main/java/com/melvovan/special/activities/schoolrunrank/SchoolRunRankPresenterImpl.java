/*
 * Fetches run rankings and passes them to a view through three entry points: loadRanks for a first
 * load, refreshRanks for a refresh and loadMoreRanks for the next page. Type 5 goes to the
 * activity ranking endpoint, keyed by activity id. Every other type goes to the run ranking
 * endpoint with type, category and an optional period. A cache keyed by period holds rank lists
 * and a page counter for each period, and only saveRankCache fills it. When a period has no cached
 * list, the shared page field counts pages instead. Each callback checks the view first, because
 * release clears it while requests may still be pending.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SchoolRunRank;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class SchoolRunRankPresenterImpl implements SchoolRunRankContract.SchoolRunRankPresenter {
    /**
     * Page counter used when the period's cache entry is missing or has no rank_list. A first load
     * or a refresh resets it to 1, and each successful load-more advances it.
     */
    private int page = 1;
    /**
     * Ranks keyed by period. saveRankCache creates this lazily, so it stays null until the first
     * save.
     */
    private SparseArray<SchoolRunRank> rankCache;

    private SchoolRunRankContract.SchoolRunRankView view;

    public SchoolRunRankPresenterImpl(SchoolRunRankContract.SchoolRunRankView view) {
        this.view = view;
    }

    /**
     * When the period has a cached entry, shows it without a network call, even if its rank_list
     * is null. Otherwise fetches page 1.
     */
    public void loadRanks(int type, int category, int period, String activityId) {
        if (null == rankCache) {
            requestRanks(type, category, period, activityId);
        } else {
            SchoolRunRank cacheRank = getCachedRank(period);
            if (null == cacheRank) {
                requestRanks(type, category, period, activityId);
            } else {
                LogUtils.log(" loadRanks " + cacheRank);
                if (null != view) {
                    view.showRanks(cacheRank);
                }
            }
        }

    }

    /**
     * Builds a page-1 request and reports the result through showRanks. A period of -1 sends no
     * period parameter, but -1 is still used as the cache key.
     */
    private void requestRanks(int type, int category, int period, String activityId) {
        RequestParams params;
        if (type == 5) {
            params = RequestFactory.createParams(ApiUrls.ACTIVITY_RANK_LIST);
            params.addBodyParameter("activity_id", "" + activityId);
        } else {
            params = RequestFactory.createParams(ApiUrls.RUN_RANK_LIST);
            params.addBodyParameter("category", "" + category);
            params.addBodyParameter("type", "" + type);
            if (period != -1) {
                params.addBodyParameter("period", "" + period);
            }
        }

        // Both branches send page 1. They differ only in which counter is reset, so a later
        // loadMoreRanks asks for page 2 from the counter it reads.
        SchoolRunRank cachedRank = getCachedRank(period);
        if (null == cachedRank || null == cachedRank.rank_list) {
            page = 1;
            params.addBodyParameter("page", "" + page);
        } else {
            cachedRank.page = 1;
            saveRankCache(period, cachedRank);
            params.addBodyParameter("page", "1");
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<SchoolRunRank>>() {
            @Override
            protected void onSuccess(Result<SchoolRunRank> result) {
                if (null == view)
                    return;
                // Only status 1 counts as success; any other status hands the whole result to
                // failLoad. The response is not stored in the cache here.
                if (1 == result.status) {
                    SchoolRunRank schoolRunRank = result.data;

                    view.showRanks(schoolRunRank);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (null == view)
                    return;
                view.failLoad(errorMsg);
            }
        }, new TypeToken<Result<SchoolRunRank>>() {
        }.getType());
    }

    /**
     * Returns null both when the cache was never created and when the period has no entry, so
     * callers cannot tell these cases apart.
     */
    public SchoolRunRank getCachedRank(int period) {
        if (null == rankCache) {
            return null;
        }
        SchoolRunRank rank = rankCache.get(period);
        if (null == rank) {
            return null;
        }
        return rank;
    }

    /**
     * Merges rank into the period's entry instead of replacing it. rank_list is replaced by a copy
     * whenever present, while my_rank and rank_rules are taken only from a page-1 response. For
     * example, saving a page-2 result keeps the entry's page-1 my_rank and rules but swaps in the
     * page-2 list. The page value of rank works only as a filter and is not copied into a newly
     * created entry.
     */
    public void saveRankCache(int period, SchoolRunRank rank) {
        if (null == rankCache) {
            rankCache = new SparseArray<>();
        }
        SchoolRunRank cachedRank = getCachedRank(period);
        if (null == cachedRank) {
            cachedRank = new SchoolRunRank();
        }

        // 缓存 我的排行榜
        if (null != rank.my_rank && rank.page == 1) {
            cachedRank.my_rank = new ArrayList<>(rank.my_rank);
        }

        // 缓存 排行榜列表
        if (null != rank.rank_list) {
            cachedRank.rank_list = new ArrayList<>(rank.rank_list);
        }

        // 缓存 规则说明
        if (rank.page == 1) {
            cachedRank.rank_rules = rank.rank_rules;
        }

        rankCache.put(period, cachedRank);
        LogUtils.log(period + rankCache.toString() + " saveRankCache totalMap ===>" + rankCache.toString());
    }

    /**
     * Sends the same request as requestRanks and delivers it through showRefreshedRanks. Before
     * the request it logs an analytics event for types 1, 2 and 3; other types send no event. It
     * always fetches page 1 and never displays cached data.
     */
    public void refreshRanks(int type, int category, int period, String activityId) {
        RequestParams params;
        if (type == 5) {
            params = RequestFactory.createParams(ApiUrls.ACTIVITY_RANK_LIST);
            params.addBodyParameter("activity_id", "" + activityId);
        } else {
            switch (type) {

                case 1:
                    Analytics.onEvent("run_rank_class_refresh");
                    break;
                case 2:
                    Analytics.onEvent("run_rank_college_refresh");
                    break;
                case 3:
                    Analytics.onEvent("run_rank_school_refresh");
                    break;
            }
            params = RequestFactory.createParams(ApiUrls.RUN_RANK_LIST);
            params.addBodyParameter("type", "" + type);
            params.addBodyParameter("category", "" + category);
            if (period != -1) {
                params.addBodyParameter("period", "" + period);
            }
        }

        SchoolRunRank cachedRank = getCachedRank(period);
        if (null == cachedRank || null == cachedRank.rank_list) {
            page = 1;
            params.addBodyParameter("page", "" + page);
        } else {
            cachedRank.page = 1;
            saveRankCache(period, cachedRank);
            params.addBodyParameter("page", "1");
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<SchoolRunRank>>() {
            @Override
            protected void onSuccess(Result<SchoolRunRank> result) {
                if (null == view)
                    return;
                if (1 == result.status) {
                    SchoolRunRank schoolRunRank = result.data;
                    view.showRefreshedRanks(schoolRunRank);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (null == view)
                    return;
                view.failLoad(errorMsg);
            }
        }, new TypeToken<Result<SchoolRunRank>>() {
        }.getType());
    }

    /**
     * Requests the page after the last one loaded and delivers it through showMoreRanks. The
     * counter comes from the period's cache entry when that entry has a rank_list, and from the
     * page field otherwise. For example, after a first load page is 1, so "2" is sent and page
     * becomes 2 on success.
     */
    public void loadMoreRanks(int type, int category, int period, String activityId) {

        switch (type) {
            case 1:
                Analytics.onEvent("run_rank_class_more");
                break;
            case 2:
                Analytics.onEvent("run_rank_college_more");
                break;
            case 3:
                Analytics.onEvent("run_rank_school_more");
                break;
        }
        RequestParams params;
        if (type == 5) {
            params = RequestFactory.createParams(ApiUrls.ACTIVITY_RANK_LIST);
            params.addBodyParameter("activity_id", "" + activityId);
        } else {
            params = RequestFactory.createParams(ApiUrls.RUN_RANK_LIST);
            params.addBodyParameter("type", "" + type);
            params.addBodyParameter("category", "" + category);
            if (period != -1) {
                params.addBodyParameter("period", "" + period);
            }
        }


        SchoolRunRank cachedRank = getCachedRank(period);
        if (null == cachedRank || null == cachedRank.rank_list) {
            params.addBodyParameter("page", "" + (page + 1));
            LogUtils.log(period + " addBodyParameter page ===>" + page);
        } else {
            params.addBodyParameter("page", "" + (cachedRank.page + 1));
            LogUtils.log(period + " addBodyParameter cachePage ===>" + cachedRank.page);
        }
        // The counter advances only on status 1, so a failed or rejected load-more asks for the
        // same page next time.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<SchoolRunRank>>() {
            @Override
            protected void onSuccess(Result<SchoolRunRank> result) {
                if (null == view)
                    return;
                if (1 == result.status) {
                    if (null == cachedRank || null == cachedRank.rank_list) {
                        page++;
                        LogUtils.log(period + " page ===>" + page);
                    } else {
                        // The advanced page is saved back into this period's entry, so each period
                        // keeps its own paging.
                        cachedRank.page++;
                        saveRankCache(period, cachedRank);
                        LogUtils.log(period + " cachePage ===>" + cachedRank.page);
                    }
                    // Only the new page is passed to the view; it is not merged into the cache.
                    SchoolRunRank schoolRunRank = result.data;
                    view.showMoreRanks(schoolRunRank);
                } else {
                    if (null != view) {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (null == view)
                    return;
                view.failLoad(errorMsg);
            }
        }, new TypeToken<Result<SchoolRunRank>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (null != view) {
            view = null;
            System.gc();
        }
    }
}
