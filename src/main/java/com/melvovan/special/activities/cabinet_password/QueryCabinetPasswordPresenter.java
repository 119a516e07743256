/*
 * Fetches the stored cabinet open password from the server and hands it to the bound view.
 * queryCabinetPassword posts a request whose callback forwards the data when status is 1,
 * otherwise the server's info text, and forwards the transport failure text on failure. release
 * drops the view, after which both branches of a late response are ignored.
 */
package com.melvovan.special.activities.cabinet_password;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.QueryCabinetOpenPassword;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class QueryCabinetPasswordPresenter implements QueryCabinetPasswordContract.QueryPasswordPresenter {

	public QueryCabinetPasswordContract.QueryPasswordView view;

	public QueryCabinetPasswordPresenter(QueryCabinetPasswordContract.QueryPasswordView view) {
		this.view = view;
	}

	public void queryCabinetPassword() {
		RequestParams params = RequestFactory.createParams(ApiUrls.QUERY_CABINET_PASSWORD);
		// The TypeToken passed last keeps the generic type Result<QueryCabinetOpenPassword> at
		// runtime so the response is parsed into that class.
		PrivateRequest.getInstance().post(params, new ResultCallback<Result<QueryCabinetOpenPassword>>() {
			@Override
			protected void onSuccess(Result<QueryCabinetOpenPassword> result) {
				if (view != null) {
					if (result.status == 1) {
						view.successQueryCabinetPassword(result.data);
					} else {
						view.failLoad(result.info);
					}
				}
			}

			@Override
			protected void onFailure(String result) {
				if (view != null) {
					view.failLoad(result);
				}
			}
		}, new TypeToken<Result<QueryCabinetOpenPassword>>() {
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
