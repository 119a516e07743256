/*
 * Sends the two network requests behind the permission screen: one fetches the available options
 * and one sets the chosen option. Each request posts through the shared PrivateRequest instance
 * and reports to the view held in a field. A status of 1 calls the success method, and anything
 * else calls failLoad with the result or the error message. release drops the view reference,
 * after which any callback still pending does nothing.
 */
package com.melvovan.special.activities.private_letter_permission;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.PrivateLetterPermissionList;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class PrivateLetterPermissionPresenterImpl implements PrivateLetterPermissionContract.PrivateLetterPermissionPresenter {

    /**
     * Cleared by release. Every callback checks it, so responses arriving after release are
     * dropped.
     */
    private PrivateLetterPermissionContract.PrivateLetterPermissionView view;

    public PrivateLetterPermissionPresenterImpl(PrivateLetterPermissionContract.PrivateLetterPermissionView view) {
        this.view = view;
    }

    public void loadPermissions() {
        RequestParams params = RequestFactory.create(ApiUrls.PRIVATE_LETTER_PERMISSION_LIST);
        PrivateRequest.getInstance().post(params, new ResultCallback<Result<PrivateLetterPermissionList>>() {
            @Override
            protected void onSuccess(Result<PrivateLetterPermissionList> result) {
                if (view != null) {
                    // Status 1 is the only success value. Any other status passes the whole result
                    // to failLoad.
                    if (result.status == 1) {
                        // Passes on the private_letter_accept_type list from the response data. If
                        // that list is empty, the view shows its empty state.
                        view.successGetPrivateLetterPermission(result.data.private_letter_accept_type);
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
        }, new TypeToken<Result<PrivateLetterPermissionList>>() {
        }.getType());
    }

    public void setPermission(int type) {
        RequestParams params = RequestFactory.create(ApiUrls.SET_PRIVATE_LETTER_PERMISSION);
        // The type is sent as a decimal string body field, so 2 becomes "2".
        params.addBodyParameter("type", "" + type);
        // Parsed as a raw Result because only status is read here, with no payload.
        PrivateRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successSetPrivateLetterPermission();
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
        }, new TypeToken<Result>() {
        }.getType());
    }

    @Override
    public void release() {
        // Only the first call clears the view and asks the VM for a collection. Later calls do
        // nothing.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
