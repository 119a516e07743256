/*
 * Fetches the subject-category list page by page from one endpoint and reports each reply to the
 * view. Each of the three requests posts a page body parameter. The first-page and refresh calls
 * reset the counter to 1, while load-more advances it before sending and steps it back on a failed
 * request or a non-1 status. A reply with status 1 passes data.categoryList to the matching
 * success callback; any other status or a transport failure goes to failLoad. After release the
 * view is null, and late replies are dropped.
 */
package com.melvovan.special.fragments.special_subject;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SubjectResponse;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class SpecialSubjectPresenter implements SpecialSubjectContract.Presenter {

    /**
     * Last page asked for. It stays 0 until a first-page or refresh call sets it to 1, so a
     * load-more sent earlier would ask for page 1.
     */
    private int currentPage;
    private SpecialSubjectContract.View view;

    public SpecialSubjectPresenter(SpecialSubjectContract.View view) {
        this.view = view;
    }

    public void loadFirstPage() {
        currentPage = 1;
        RequestParams requestParams = RequestFactory.createParams(ApiUrls.SPECIAL_SUBJECT_LIST);
        requestParams.addBodyParameter("page", currentPage + "");
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<SubjectResponse.SubjectEntity>>() {
            @Override
            protected void onSuccess(Result<SubjectResponse.SubjectEntity> rawResult) {
                if (view != null) {
                    if (rawResult.status == 1) {
                        view.showSubjects(rawResult.data.categoryList);
                    } else {
                        view.failLoad(rawResult);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (view != null) {
                    view.failLoad(errorMessage);
                }
            }
        }, new TypeToken<Result<SubjectResponse.SubjectEntity>>(){}.getType());
    }

    /**
     * Sends the same request as loadFirstPage; only the success callback differs, which lets the
     * fragment finish the pull animation.
     */
    public void refreshSubjects() {
        currentPage = 1;
        RequestParams requestParams = RequestFactory.createParams(ApiUrls.SPECIAL_SUBJECT_LIST);
        requestParams.addBodyParameter("page", currentPage + "");
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<SubjectResponse.SubjectEntity>>() {
            @Override
            protected void onSuccess(Result<SubjectResponse.SubjectEntity> rawResult) {
                if (view != null) {
                    if (rawResult.status == 1) {
                        view.onRefreshSuccess(rawResult.data.categoryList);
                    } else {
                        view.failLoad(rawResult);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (view != null) {
                    view.failLoad(errorMessage);
                }
            }
        }, new TypeToken<Result<SubjectResponse.SubjectEntity>>(){}.getType());
    }

    public void loadMoreSubjects() {
        RequestParams requestParams = RequestFactory.createParams(ApiUrls.SPECIAL_SUBJECT_LIST);
        requestParams.addBodyParameter("page", ++currentPage + "");
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<SubjectResponse.SubjectEntity>>() {
            @Override
            protected void onSuccess(Result<SubjectResponse.SubjectEntity> rawResult) {
                if (view != null) {
                    if (rawResult.status == 1) {
                        view.onLoadMoreSuccess(rawResult.data.categoryList);
                    } else {
                        // Undoes the increment so a retry asks for the same page; the check keeps
                        // the counter at 1 or above.
                        if (currentPage > 1){
                            --currentPage;
                        }
                        view.failLoad(rawResult);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                // Unlike the status path, this restores the counter even after the view is
                // released.
                if (currentPage > 1){
                    --currentPage;
                }
                if (view != null) {
                    view.failLoad(errorMessage);
                }
            }
        }, new TypeToken<Result<SubjectResponse.SubjectEntity>>(){}.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
