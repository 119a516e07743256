/*
 * Fetches game entities for one category from GAME_LIST, falls back to the local GreenDao cache
 * when offline, and reports results to a HomeTabView. loadData and refresh share the same
 * branching but differ in the view call: showItems versus replaceItems. Both first-page network
 * paths reset the page counter to 1, and loadNextPage advances it. Each successful network page is
 * marked and written to the cache. Every view call is guarded, so release silences pending
 * responses.
 */
package com.melvovan.special.fragments.hometab;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.BaseEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class HomeTabListPresenter implements HomeTabContract.HomeTabPresenter{
    /**
     * Cleared by release; every callback checks it before calling.
     */
    private HomeTabContract.HomeTabView view;
    private int page = 1;
    /**
     * Read once in the constructor, so every request from this instance sends the position saved
     * at that time.
     */
    private float latitude,longitude;


    public HomeTabListPresenter(HomeTabContract.HomeTabView view) {
        this.view = view;
        latitude = AppPrefs.getLatitude();
        longitude = AppPrefs.getLongitude();
    }

    /**
     * Offline, it tries the cache first; online, it goes straight to the first network page.
     */
    public void loadData(int categoryId){
        //1.先判断网络连接
        if(!NetworkUtils.isConnected(AppContext.getContext())){
            //无网络连接，先加载缓存
            loadFromCache(categoryId);
        }else{
            //有网络连接，请求服务器
            requestFirstPage(categoryId);
        }
    }

    private void loadFromCache(int categoryId){
        if(view != null){
            List<BaseEntity> items = GreenDaoManager.getInstance().queryBaseEntitiesByType(categoryId);
            // A null or empty cache result still goes to the network, and a failure there reaches
            // the view through failLoad.
            if(items != null && items.size() > 0){
                //表中存在数据
                view.showItems(items);
            }else{
                //表中不存在数据
                requestFirstPage(categoryId);
            }
        }
    }

    /**
     * Builds the city, lat, lng, cid and page body fields; requestRefreshPage and loadNextPage
     * build the same set.
     */
    private void requestFirstPage(final int categoryId){
        page = 1;
        RequestParams requestParams = RequestFactory.create(ApiUrls.GAME_LIST);
        String cityCode = AppPrefs.getCityCode();
        // An empty city code, or the code 0, is replaced by 027 before sending.
        requestParams.addBodyParameter("city", TextUtils.isEmpty(cityCode) ||
                TextUtils.equals(cityCode, "0") ? "027" : cityCode);
        requestParams.addBodyParameter("lat", "" + latitude);
        requestParams.addBodyParameter("lng", "" + longitude);
        requestParams.addBodyParameter("cid", "" + categoryId);
        requestParams.addBodyParameter("page", "" + page);
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<List<BaseEntity>>>() {
            @Override
            protected void onSuccess(Result<List<BaseEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        // The view gets the page before cacheAndMark sets the cache flags on the
                        // same list.
                        view.showItems(result.data);
                        cacheAndMark(result.data,categoryId);
                    } else {
                        view.failLoad(result);
                    }
                }

            }
            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<List<BaseEntity>>>(){}.getType());
    }

    /**
     * Same as loadFromCache, but cached rows replace the shown list.
     */
    private void refreshFromCache(int categoryId){
        if(view != null){
            List<BaseEntity> entities = GreenDaoManager.getInstance().queryBaseEntitiesByType(categoryId);
            if(entities != null && entities.size() > 0){
                view.replaceItems(entities);
            }else{
                requestRefreshPage(categoryId);
            }
        }
    }

    /**
     * Mirrors requestFirstPage; success replaces the list rather than adding to it.
     */
    private void requestRefreshPage(final int categoryId){
        page = 1;
        RequestParams requestParams = RequestFactory.create(ApiUrls.GAME_LIST);
        String cityCode = AppPrefs.getCityCode();
        requestParams.addBodyParameter("city", TextUtils.isEmpty(cityCode) ||
                TextUtils.equals(cityCode, "0") ? "027" : cityCode);
        requestParams.addBodyParameter("lat", "" + latitude);
        requestParams.addBodyParameter("lng", "" + longitude);
        requestParams.addBodyParameter("cid", "" + categoryId);
        requestParams.addBodyParameter("page", "" + page);
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<List<BaseEntity>>>() {
            @Override
            protected void onSuccess(Result<List<BaseEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.replaceItems(result.data);
                        cacheAndMark(result.data,categoryId);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<List<BaseEntity>>>(){}.getType());
    }

    // 标记为游戏页条目及推荐项后写入缓存
    private void cacheAndMark(List<BaseEntity> items,int sortCid) {
        // Each item gets isGameTabEntity 1 and its sortCid set to the category. An item also gets
        // isRecommend 1 when its id equals the id of any entity from queryBaseEntities. Example:
        // items 5 and 7 with a stored entity 7 mark only item 7 as recommended.
        List<BaseEntity> recommendList = GreenDaoManager.getInstance().queryBaseEntities();
        if (recommendList != null && recommendList.size() > 0) {
            for (BaseEntity item : items) {
                item.isGameTabEntity = 1;
                item.sortCid = sortCid;
                for (BaseEntity recommend : recommendList) {
                    if (item.id == recommend.id) {
                        item.isRecommend = 1;
                    }
                }
            }
        } else {
            // With nothing stored, no item is marked as recommended.
            for (BaseEntity item : items) {
                item.isGameTabEntity = 1;
                item.sortCid = sortCid;
            }
        }
        // All items are inserted after marking, whether or not any matched.
        GreenDaoManager.getInstance().insertBaseEntities(items);
    }


    public void loadNextPage(final int categoryId){
        RequestParams requestParams = RequestFactory.create(ApiUrls.GAME_LIST);
        String cityCode = AppPrefs.getCityCode();
        requestParams.addBodyParameter("city", TextUtils.isEmpty(cityCode) ||
                TextUtils.equals(cityCode, "0") ? "027" : cityCode);
        requestParams.addBodyParameter("lat", "" + latitude);
        requestParams.addBodyParameter("lng", "" + longitude);
        requestParams.addBodyParameter("cid", "" + categoryId);
        // The page rises before sending: from 3 it sends page=4, and either failure path returns
        // it to 3.
        requestParams.addBodyParameter("page", "" + (++page));
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<List<BaseEntity>>>() {
            @Override
            protected void onSuccess(Result<List<BaseEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.appendItems(result.data);
                        cacheAndMark(result.data,categoryId);
                    } else {
                        // A non-success status rolls back the page, tells the view to stop paging,
                        // and also reports the failure through failLoad.
                        if (page > 1) page--;
                        view.showLoadMoreError(result.info);
                        view.failLoad(result);
                    }
                }

            }

            @Override
            protected void onFailure(String errorMsg) {
                // A network failure rolls back even when no view is attached, and only calls
                // showLoadMoreError.
                if (page > 1) page--;
                if (view != null) {
                    view.showLoadMoreError(errorMsg);
                }
            }
        }, new TypeToken<Result<List<BaseEntity>>>(){}.getType());
    }

    /**
     * Same branching as loadData, ending in replaceItems instead of showItems.
     */
    public void refresh(int categoryId){
        if(!NetworkUtils.isConnected(AppContext.getContext())){
            //无网络连接，先加载缓存
            refreshFromCache(categoryId);
        }else{
            //有网络连接，请求服务器
            requestRefreshPage(categoryId);
        }
    }


    /**
     * 销毁presenter
     */
    @Override
    public void release() {
        // Later callbacks find no view and skip their calls.
        if(view != null){
            view = null;
            System.gc();
        }
    }
}
