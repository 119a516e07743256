/*
 * Fetches a club's notices from the CLUB_AFFICHE_LIST endpoint one page at a time, sending page
 * and club_id as body parameters and parsing the reply as a Result holding a list. pageNo tracks
 * the last page requested. The first load and a refresh reset it to 1, and loading the next page
 * raises it before sending, then undoes the rise if that request fails. A status of 1 counts as
 * success; any other status, or a transport failure, goes to the view's failLoad.
 */
package com.melvovan.special.activities.club_board;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ClubAffiche;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class ClubBoardPresenterImpl implements ClubBoardContract.ClubBoardPresenter {

    /**
     * Set to null by release; replies arriving afterwards are then ignored by the null checks.
     */
    private ClubBoardContract.ClubBoardView view;

    public ClubBoardPresenterImpl(ClubBoardContract.ClubBoardView view) {
        this.view = view;
    }

    /**
     * Shared by all three requests. A refresh during a pending next-page request changes it under
     * that request.
     */
    private int pageNo = 1;

    /**
     * 根据社团id加载公告列表数据
     *
     * @param clubId
     */
    public void loadFirstPage(String clubId) {
        pageNo = 1;
        RequestParams params = RequestFactory.create(ApiUrls.CLUB_AFFICHE_LIST);
        params.addBodyParameter("page", pageNo + "");
        // A null clubId is appended as the text "null", not left out.
        params.addBodyParameter("club_id", clubId + "");
        DeployRequest.getInstance().request(params, new ResultCallback<Result<List<ClubAffiche>>>() {
            @Override
            protected void onSuccess(Result<List<ClubAffiche>> result) {
                if (null != view) {
                    if (result.status == 1) {
                        view.successLoad(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String s) {
                if (null != view)
                    view.failLoad(s);
            }
        }, new TypeToken<Result<List<ClubAffiche>>>() {
        }.getType());
    }

    /**
     * 根据社团id下拉刷新公告列表数据
     *
     * @param clubId
     */
    public void refreshPage(String clubId) {
        pageNo = 1;
        RequestParams params = RequestFactory.create(ApiUrls.CLUB_AFFICHE_LIST);
        params.addBodyParameter("page", pageNo + "");
        params.addBodyParameter("club_id", clubId + "");
        DeployRequest.getInstance().request(params, new ResultCallback<Result<List<ClubAffiche>>>() {
            @Override
            protected void onSuccess(Result<List<ClubAffiche>> result) {
                if (null != view) {
                    if (result.status == 1) {
                        view.successRefresh(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String s) {
                if (null != view)
                    view.failLoad(s);
            }
        }, new TypeToken<Result<List<ClubAffiche>>>() {
        }.getType());
    }

    /**
     * 根据社团id上拉加载下一页公告列表数据
     *
     * @param clubId
     */
    public void loadNextPage(String clubId) {

        RequestParams params = RequestFactory.create(ApiUrls.CLUB_AFFICHE_LIST);
        // Raised before sending: with pageNo at 2 this requests page 3 and leaves pageNo at 3.
        final int requestPage = ++pageNo;
        params.addBodyParameter("page", requestPage + "");
        params.addBodyParameter("club_id", clubId + "");
        DeployRequest.getInstance().request(params, new ResultCallback<Result<List<ClubAffiche>>>() {
            @Override
            protected void onSuccess(Result<List<ClubAffiche>> result) {
                // Undoes the rise only if nothing moved pageNo meanwhile. For example, a refresh
                // that reset it to 1 while page 3 was pending keeps 1 when page 3 fails.
                if (result.status != 1 && pageNo == requestPage)
                    pageNo--;
                if (null != view) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String s) {
                // The same conditional rollback for a transport failure.
                if (pageNo == requestPage)
                    pageNo--;
                if (view != null)
                    view.failLoad(s);
            }
        }, new TypeToken<Result<List<ClubAffiche>>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Only the view link is dropped; any request already sent still runs and its callback
        // finds the view null.
        if (null != view) {
            view = null;
            System.gc();
        }
    }
}
