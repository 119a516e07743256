/*
 * Sends the club detail, paging and join requests through DeployRequest and passes each parsed
 * Result on to the view. pageIndex is shared by loadDetail, which resets it to 1, and by loadMore,
 * which moves it forward before sending and moves it back when that page fails, so the next pull
 * asks for the same page again. Every callback checks view for null because release clears it,
 * which drops replies that arrive after the screen has let go.
 */
package com.melvovan.special.activities.teacher_club_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.TeacherClubDetailResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class TeacherClubDetailPresenterImpl implements TeacherClubDetailContract.TeacherClubDetailPresenter {
    private TeacherClubDetailContract.TeacherClubDetailView view;
    /**
     * The page most recently requested; it starts at 1.
     */
    int pageIndex =1;

    public TeacherClubDetailPresenterImpl(TeacherClubDetailContract.TeacherClubDetailView view) {
        this.view = view;
    }

    public void loadDetail(String club_id) {
        // Example: after pages 1 to 3 have loaded, a reload sets this back to 1, and the next
        // loadMore then asks for page 2.
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.TEACHER_CLUB_DETAIL);
        params.addBodyParameter("club_id",club_id);
        params.addBodyParameter("page",pageIndex+"");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<TeacherClubDetailResponse>>() {
            @Override
            protected void onSuccess(Result<TeacherClubDetailResponse> result) {
                if(view!=null){
                    // A status of 1 means success; any other status is passed to failLoad together
                    // with the result.
                    if(result.status==1){
                        view.successLoadDetail(result.data);
                    }else{
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if(view!=null){
                    view.failLoad(msg);
                }
            }
        },new TypeToken<Result<TeacherClubDetailResponse>>(){}.getType());
    }

    public void loadMore(String club_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.TEACHER_CLUB_DETAIL);
        params.addBodyParameter("club_id",club_id);
        // Incremented before sending so the request names the next page: from 1 it sends 2.
        params.addBodyParameter("page",(++pageIndex)+"");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<TeacherClubDetailResponse>>() {
            @Override
            protected void onSuccess(Result<TeacherClubDetailResponse> result) {
                if(view!=null){
                    if(result.status==1){
                        view.successLoadMore(result.data);
                    }else{
                        // The increment is undone, so a failed page 3 leaves pageIndex at 2 and
                        // the next pull asks for 3 again; the guard keeps the value from dropping
                        // below 1.
                        if (pageIndex > 1) pageIndex--;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // Same rollback as above; it runs even when the view has already been released.
                if (pageIndex > 1) pageIndex--;
                if(view!=null){
                    view.failLoad(msg);
                }
            }
        },new TypeToken<Result<TeacherClubDetailResponse>>(){}.getType());
    }

    public void joinClub(String club_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.JOIN_TEACHER_CLUB);
        params.addBodyParameter("club_id",club_id);
        // The join reply is parsed as a plain Result with no typed data.
        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if(view!=null){
                    if(result.status==1){
                        view.successJoin(result);
                    }else{
                        view.failJoin(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // A join request that fails this way is reported through failLoad rather than
                // failJoin.
                if(view!=null){
                    view.failLoad(msg);
                }
            }
        },new TypeToken<Result>(){}.getType());
    }

    @Override
    public void release() {
        if(view!=null){
            view = null;
            System.gc();
        }
    }

}
