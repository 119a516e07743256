/*
 * Sends paged club member requests and passes the results to ClubMemberListView. Three methods use
 * ApiUrls.CLUB_MEMBER_LIST and three use ApiUrls.SEARCH_CLUB_MEMBER with the keyword as user_name;
 * all send club_id and page as body parameters through DeployRequest. A response with status 1
 * goes to the matching success callback, any other status to failLoad(Result), and a transport
 * error to failLoad(String). First-load and refresh methods reset the shared pageNumber to 1,
 * while load-more methods advance it before sending and step it back on failure. After release the
 * view is null, so every callback arriving later is ignored.
 */
package com.melvovan.special.activities.clubmember;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.ClubMemberListResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class ClubMemberListPresenterImpl implements ClubMemberListContract.ClubMemberListPresenter {
  private ClubMemberListContract.ClubMemberListView view;
  /**
   * Shared by list and search requests; it stays consistent across a mode switch only because
   * every first load and refresh sets it back to 1.
   */
  private int pageNumber = 1;

  public ClubMemberListPresenterImpl(ClubMemberListContract.ClubMemberListView view) {
    this.view = view;
  }

  /**
   * Always asks for page 1; the list is then replaced through successLoadList.
   */
  public void loadMembers(String clubId) {
    pageNumber = 1;
    RequestParams requestParams = RequestFactory.createRequest(ApiUrls.CLUB_MEMBER_LIST);
    requestParams.addBodyParameter("club_id", clubId + "");
    requestParams.addBodyParameter("page", pageNumber + "");
    DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<ClubMemberListResponse>>() {
      @Override
      protected void onSuccess(Result<ClubMemberListResponse> clubMemberListResponse) {
        if (view != null) {
          if (clubMemberListResponse.status == 1)
            view.successLoadList(clubMemberListResponse.data);
          else
            view.failLoad(clubMemberListResponse);
        }
      }

      @Override
      protected void onFailure(String errMsg) {
        if (view != null)
          view.failLoad(errMsg);
      }
    }, new TypeToken<Result<ClubMemberListResponse>>() {
    }.getType());
  }

  /**
   * Same request as loadMembers, reported through successRefresh so the activity can close its
   * refresh header.
   */
  public void refreshMembers(String clubId) {
    pageNumber = 1;
    RequestParams requestParams = RequestFactory.createRequest(ApiUrls.CLUB_MEMBER_LIST);
    requestParams.addBodyParameter("club_id", clubId + "");
    requestParams.addBodyParameter("page", pageNumber + "");
    DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<ClubMemberListResponse>>() {
      @Override
      protected void onSuccess(Result<ClubMemberListResponse> clubMemberListResponse) {
        if (view != null) {
          if (clubMemberListResponse.status == 1)
            view.successRefresh(clubMemberListResponse.data);
          else
            view.failLoad(clubMemberListResponse);
        }
      }

      @Override
      protected void onFailure(String errMsg) {
        if (view != null)
          view.failLoad(errMsg);
      }
    }, new TypeToken<Result<ClubMemberListResponse>>() {
    }.getType());
  }

  public void loadMoreMembers(String clubId) {
    RequestParams requestParams = RequestFactory.createRequest(ApiUrls.CLUB_MEMBER_LIST);
    requestParams.addBodyParameter("club_id", clubId + "");
    // Advanced before sending: after the first page pageNumber is 1, so this asks for page 2 and
    // leaves pageNumber at 2 if it succeeds.
    pageNumber++;
    requestParams.addBodyParameter("page", pageNumber + "");
    DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<ClubMemberListResponse>>() {
      @Override
      protected void onSuccess(Result<ClubMemberListResponse> clubMemberListResponse) {
        if (view != null) {
          if (clubMemberListResponse.status == 1)
            view.successLoadMore(clubMemberListResponse.data);
          else {
            // A rejected page is stepped back so the next load-more asks for the same page again,
            // e.g. a failed page 2 leaves pageNumber at 1; the check keeps it from going below 1.
            if (pageNumber > 1) pageNumber--;
            view.failLoad(clubMemberListResponse);
          }
        }
      }

      @Override
      protected void onFailure(String errMsg) {
        // Stepped back even when the view has been released, so the counter never stays ahead of
        // the last page that loaded.
        if (pageNumber > 1) pageNumber--;
        if (view != null)
          view.failLoad(errMsg);
      }
    }, new TypeToken<Result<ClubMemberListResponse>>() {
    }.getType());
  }

  /**
   * Starts a search at page 1; success passes data.member_info to successSearch.
   */
  public void searchMembers(String clubId, String keyword) {
    pageNumber = 1;
    RequestParams requestParams = RequestFactory.createRequest(ApiUrls.SEARCH_CLUB_MEMBER);
    requestParams.addBodyParameter("user_name", keyword + "");
    requestParams.addBodyParameter("club_id", clubId + "");
    requestParams.addBodyParameter("page", pageNumber + "");
    DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<ClubMemberListResponse>>() {
      @Override
      protected void onSuccess(Result<ClubMemberListResponse> clubMemberListResponse) {
        if (view != null) {
          if (clubMemberListResponse.status == 1)
            view.successSearch(clubMemberListResponse.data.member_info);
          else
            view.failLoad(clubMemberListResponse);
        }
      }

      @Override
      protected void onFailure(String errMsg) {
        if (view != null)
          view.failLoad(errMsg);
      }
    }, new TypeToken<Result<ClubMemberListResponse>>() {
    }.getType());
  }

  /**
   * Same request as searchMembers, reported through successSearchRefresh so the header can be
   * closed.
   */
  public void refreshSearchMembers(String clubId, String keyword) {
    pageNumber = 1;
    RequestParams requestParams = RequestFactory.createRequest(ApiUrls.SEARCH_CLUB_MEMBER);
    requestParams.addBodyParameter("user_name", keyword + "");
    requestParams.addBodyParameter("club_id", clubId + "");
    requestParams.addBodyParameter("page", pageNumber + "");
    DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<ClubMemberListResponse>>() {
      @Override
      protected void onSuccess(Result<ClubMemberListResponse> clubMemberListResponse) {
        if (view != null) {
          if (clubMemberListResponse.status == 1)
            view.successSearchRefresh(clubMemberListResponse.data.member_info);
          else
            view.failLoad(clubMemberListResponse);
        }
      }

      @Override
      protected void onFailure(String errMsg) {
        if (view != null)
          view.failLoad(errMsg);
      }
    }, new TypeToken<Result<ClubMemberListResponse>>() {
    }.getType());
  }

  /**
   * Pages through search results with the same advance-then-step-back rule as loadMoreMembers.
   */
  public void loadMoreSearchMembers(String clubId, String keyword) {
    RequestParams requestParams = RequestFactory.createRequest(ApiUrls.SEARCH_CLUB_MEMBER);
    requestParams.addBodyParameter("user_name", keyword + "");
    requestParams.addBodyParameter("club_id", clubId + "");
    pageNumber++;
    requestParams.addBodyParameter("page", pageNumber + "");
    DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<ClubMemberListResponse>>() {
      @Override
      protected void onSuccess(Result<ClubMemberListResponse> clubMemberListResponse) {
        if (view != null) {
          if (clubMemberListResponse.status == 1)
            view.successSearchLoadMore(clubMemberListResponse.data.member_info);
          else {
            if (pageNumber > 1) pageNumber--;
            view.failLoad(clubMemberListResponse);
          }
        }
      }

      @Override
      protected void onFailure(String errMsg) {
        if (pageNumber > 1) pageNumber--;
        if (view != null)
          view.failLoad(errMsg);
      }
    }, new TypeToken<Result<ClubMemberListResponse>>() {
    }.getType());
  }

  @Override
  public void release() {
    if (view != null) {
      view = null;
      System.gc();
    }
  }
}
