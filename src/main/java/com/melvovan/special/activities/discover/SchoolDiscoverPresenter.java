/*
 * Fetches the discover list and the user's details with PrivateRequest, parses each reply by a
 * Gson TypeToken, and hands the data to the view. Each async callback checks the view first, so
 * replies that arrive after release() are dropped. Offline, user info comes from UserState.
 */
package com.melvovan.special.activities.discover;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.SchoolDiscoverMore;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Loads the discover list and user info and forwards each result to the view until release.
 */
public class SchoolDiscoverPresenter implements SchoolDiscoverContract.Presenter {

	/**
	 * Set in the constructor and cleared only by release().
	 */
	private SchoolDiscoverContract.View view;

	public SchoolDiscoverPresenter(SchoolDiscoverContract.View view) {
		this.view = view;
	}

	public void loadDiscoverList(){
		RequestParams params = RequestFactory.createRequestParams(ApiUrls.DISCOVER_MORE);
		PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<SchoolDiscoverMore>>>() {
			@Override
			protected void onSuccess(Result<List<SchoolDiscoverMore>> result) {
				// Replies may arrive after release(), when view is null; they are ignored.
				if(view == null){
					return;
				}

				// Status 1 means success; any other status passes the whole Result to failLoad.
				if (result.status == 1){
					view.successLoad(result.data);
				}else {
					view.failLoad(result);
				}
			}

			@Override
			protected void onFailure(String msg) {
				if(view == null){
					return;
				}

				view.failLoad(msg);
			}
		}, new TypeToken<Result<List<SchoolDiscoverMore>>>(){}.getType());
	}

	public void loadUserInfo(){

		// Offline: fall back to the locally stored user details
		if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())){
			// Answered synchronously from the stored state: present details count as success, and
			// null gives failLoad with an empty message.
			UserDetails currentUser = UserState.getInstance().getUserDetails();
			if (currentUser!= null){
				view.successLoadUserInfo(currentUser);
			}else {
				view.failLoad("");
			}

			return;
		}
		RequestParams params = RequestFactory.createRequestParams(ApiUrls.USER_INFO);

		PrivateRequest.getInstance().send(params, new ResultCallback<Result<UserDetails>>() {

			@Override
			protected void onSuccess(Result<UserDetails> result) {
				if (view == null) return;

				// Same status rule as the list: 1 delivers result.data and any other value reports
				// the Result.
				if (result.status == 1){
					view.successLoadUserInfo(result.data);
				} else {
					view.failLoad(result);
				}

			}

			@Override
			protected void onFailure(String msg) {
				if (view == null) return;

				view.failLoad(msg);

			}
		} , new TypeToken<Result<UserDetails>>() {
		}.getType());
	}

	@Override
	public void release() {
		// Guarded so a second release is a no-op.
		if (view != null) {
			view = null;

			System.gc();
		}
	}
}
