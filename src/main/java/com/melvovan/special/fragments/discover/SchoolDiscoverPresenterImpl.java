/*
 * Fetches the school discover data and the discover banners over HTTP and passes the results to
 * the attached view. Both discover requests hit the same endpoint through the private request
 * channel. They differ only in which view method gets a successful result. Banners go through the
 * public channel. Every callback checks the view field first, so results that arrive after
 * release() are dropped.
 */
package com.melvovan.special.fragments.discover;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.DiscoverBanner;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SchoolDiscoverResponse;
import com.melvovan.special.utils.http.ApiEndpoint;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.PublicRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class SchoolDiscoverPresenterImpl implements SchoolDiscoverContract.SchoolDiscoverPresenter {

    /**
     * Set by the constructor and cleared only by release(); while it is null, callbacks do not
     * touch the UI.
     */
    private SchoolDiscoverContract.SchoolDiscoverView view;

    public SchoolDiscoverPresenterImpl(SchoolDiscoverContract.SchoolDiscoverView view) {
        this.view = view;
    }

    /**
     * Initial load: the result goes to showSchoolDiscover, while requestSchoolDiscover sends the
     * same request and hands the result to showSchoolDiscoverRefresh.
     */
    public void loadData() {
        loadSchoolDiscover();
    }
    public void requestSchoolDiscover() {
        RequestParams params = RequestFactory.createParams(ApiUrls.SCHOOL_DISCOVER);
        PrivateRequest.getInstance().send(params,
                new ResultCallback<Result<SchoolDiscoverResponse>>() {
                    @Override
                    protected void onSuccess(Result<SchoolDiscoverResponse> result) {
                        if (view != null){
                            // Status 1 is the only success value; for any other status the whole
                            // Result object, not its data, is passed to failLoad.
                            if (result.status == 1){
                                view.showSchoolDiscoverRefresh(result.data);
                            }else{
                                view.failLoad(result);
                            }
                        }
                    }
                    @Override
                    protected void onFailure(String message) {
                        if (view != null) {
                            view.failLoad(message);
                        }
                    }
                }, new TypeToken<Result<SchoolDiscoverResponse>>() {
                }.getType());
    }
    private void loadSchoolDiscover() {
        RequestParams params = RequestFactory.createParams(ApiUrls.SCHOOL_DISCOVER);
        PrivateRequest.getInstance().send(params,
                new ResultCallback<Result<SchoolDiscoverResponse>>() {
                    @Override
                    protected void onSuccess(Result<SchoolDiscoverResponse> result) {
                        if (view != null){
                            if (result.status == 1){
                                view.showSchoolDiscover(result.data);
                            }else{
                                view.failLoad(result);
                            }
                        }
                    }
                    @Override
                    protected void onFailure(String message) {
                        if (view != null) {
                            view.failLoad(message);
                        }
                    }
                }, new TypeToken<Result<SchoolDiscoverResponse>>() {
                }.getType());
    }
    /**
     * Only a status of 1 reaches the view here. Other statuses and transport failures lead to no
     * view call at all, unlike the discover requests.
     */
    public void requestBanners(){
        RequestParams params = RequestFactory.createParams(ApiEndpoint.DISCOVER_BANNER);
        // Uses the PublicRequest and ApiEndpoint pair rather than the PrivateRequest and ApiUrls
        // pair used for discover data.
        PublicRequest.getInstance().send(params,
                new ResultCallback<Result<List<DiscoverBanner>>>() {
                    @Override
                    protected void onSuccess(Result<List<DiscoverBanner>> result) {
                        if (view != null){
                            if (result.status == 1){
                                view.showBanners(result.data);
                            }
                        }
                    }
                    @Override
                    protected void onFailure(String message) {
                        if (view != null) {

                        }
                    }
                }, new TypeToken<Result<List<DiscoverBanner>>>() {
                }.getType());
    }
    @Override
    public void release() {
        // Clearing the view turns every pending callback above into a no-op, and the null check
        // makes a second release() harmless.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
