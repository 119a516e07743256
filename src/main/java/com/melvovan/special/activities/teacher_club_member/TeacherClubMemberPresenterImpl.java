/*
 * Sends the club member list and nickname search requests for one club and reports each result to
 * the view given in the constructor. There are six request methods: first load, refresh and
 * load-more, for the plain list and for search. All of them share one pageNumber: first loads and
 * refreshes reset it to 1, load-more pre-increments it, and a failed load-more steps it back. A
 * Result status of 1 counts as success and passes its data to the matching success method. Any
 * other status, or a transport failure, goes to one of the view's failLoad overloads.
 */
package com.melvovan.special.activities.teacher_club_member;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ClubMemberListEntity;
import com.melvovan.special.entity.TeacherClubMemberListEntity;
import com.melvovan.special.entity.TeacherClubMemberListResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class TeacherClubMemberPresenterImpl implements TeacherClubMemberContract.TeacherClubMemberPresenter{
    /**
     * The last page requested. It is shared by plain and search requests, so switching mode relies
     * on the reset to 1 in the first-load methods.
     */
    private int pageNumber = 1;

    private TeacherClubMemberContract.TeacherClubMemberView view;
    public TeacherClubMemberPresenterImpl(TeacherClubMemberContract.TeacherClubMemberView view) {
        this.view = view;
    }

    /**
     * Requests page 1. The TypeToken keeps the generic Result type, so Gson parses the response
     * into the admin and user lists.
     */
    public void loadMembers(String clubId) {
        pageNumber = 1;

        RequestParams params = RequestFactory.createRequest(ApiUrls.GET_TEACHER_CLUB_MEMBER_LIST);
        params.addBodyParameter("club_id", "" + clubId);
        params.addBodyParameter("page", "" + pageNumber);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<TeacherClubMemberListResponse>>() {

            @Override
            protected void onSuccess(Result<TeacherClubMemberListResponse> data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successLoadList(data.data);
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<TeacherClubMemberListResponse>>() {}.getType());
    }

    /**
     * Same request as loadMembers, but reported through successRefresh so the view also ends its
     * refresh animation.
     */
    public void refreshMembers(String clubId) {
        pageNumber = 1;

        RequestParams params = RequestFactory.createRequest(ApiUrls.GET_TEACHER_CLUB_MEMBER_LIST);
        params.addBodyParameter("club_id", "" + clubId);
        params.addBodyParameter("page", "" + pageNumber);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<TeacherClubMemberListResponse>>() {

            @Override
            protected void onSuccess(Result<TeacherClubMemberListResponse> data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successRefresh(data.data);
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<TeacherClubMemberListResponse>>() {}.getType());
    }

    public void loadMoreMembers(String clubId) {
        RequestParams params = RequestFactory.createRequest(ApiUrls.GET_TEACHER_CLUB_MEMBER_LIST);
        params.addBodyParameter("club_id", "" + clubId);
        // Pre-increment sends the next page: after page 1 this sends 2, and pageNumber stays 2 on
        // success.
        params.addBodyParameter("page", "" + (++pageNumber));
        DeployRequest.getInstance().post(params, new ResultCallback<Result<TeacherClubMemberListResponse>>() {

            @Override
            protected void onSuccess(Result<TeacherClubMemberListResponse> data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successLoadMore(data.data);
                    } else {
                        // Undoing the increment on a non-success status makes a retry ask for the
                        // same page. pageNumber 2 falls back to 1, so the next load-more sends 2
                        // again; the guard keeps the counter at least 1.
                        if (pageNumber > 1) pageNumber--;
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                // The same rollback for a transport failure, done before the view check so the
                // counter is restored even after release.
                if (pageNumber > 1) pageNumber--;
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<TeacherClubMemberListResponse>>() {}.getType());
    }

    /**
     * The search response is a plain member list, not split into admins and users; nick_name
     * carries the keyword.
     */
    public void searchMembers(String clubId, String keyword) {
        pageNumber = 1;

        RequestParams params = RequestFactory.createRequest(ApiUrls.SEARCH_TEACHER_CLUB_MEMBERS);
        params.addBodyParameter("nick_name", "" + keyword);
        params.addBodyParameter("club_id", "" + clubId);
        params.addBodyParameter("page", "" + pageNumber);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<TeacherClubMemberListEntity>>>() {

            @Override
            protected void onSuccess(Result<List<TeacherClubMemberListEntity>> data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successSearch(data.data);
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<List<TeacherClubMemberListEntity>>>() {}.getType());
    }

    /**
     * Same request as searchMembers, reported through successSearchRefresh so the view ends its
     * refresh animation.
     */
    public void refreshSearchMembers(String clubId, String keyword) {
        pageNumber = 1;

        RequestParams params = RequestFactory.createRequest(ApiUrls.SEARCH_TEACHER_CLUB_MEMBERS);
        params.addBodyParameter("nick_name", "" + keyword);
        params.addBodyParameter("club_id", "" + clubId);
        params.addBodyParameter("page", "" + pageNumber);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<TeacherClubMemberListEntity>>>() {

            @Override
            protected void onSuccess(Result<List<TeacherClubMemberListEntity>> data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successSearchRefresh(data.data);
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<List<TeacherClubMemberListEntity>>>() {}.getType());
    }

    /**
     * Requests the next search page, with the same pre-increment and rollback as loadMoreMembers.
     */
    public void loadMoreSearchMembers(String clubId, String keyword) {
        RequestParams params = RequestFactory.createRequest(ApiUrls.SEARCH_TEACHER_CLUB_MEMBERS);
        params.addBodyParameter("nick_name", "" + keyword);
        params.addBodyParameter("club_id", "" + clubId);
        params.addBodyParameter("page", "" + (++pageNumber));
        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<TeacherClubMemberListEntity>>>() {

            @Override
            protected void onSuccess(Result<List<TeacherClubMemberListEntity>> data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successSearchLoadMore(data.data);
                    } else {
                        if (pageNumber > 1) pageNumber--;
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (pageNumber > 1) pageNumber--;
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<List<TeacherClubMemberListEntity>>>() {}.getType());
    }

    /**
     * Clearing the view makes pending callbacks skip their view calls; System.gc only asks the
     * runtime to collect.
     */
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }

    }
}
