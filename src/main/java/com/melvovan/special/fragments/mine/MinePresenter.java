/*
 * Loads UserDetails for a MineContractView, from the server when the network is up and from cached
 * user state otherwise, and hands the view either the details or a failure. The view reference is
 * the only state: release nulls it, and each callback checks it first.
 */
package com.melvovan.special.fragments.mine;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.location.UserState;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class MinePresenter implements MineContract.MineContractPresenter {
	private MineContract.MineContractView view;

	/**
	 * @description 构造方法
	 */
	public MinePresenter(MineContract.MineContractView view) {
		this.view = view;
	}

	/**
	 * 加载用户详情，无网络时读取本地保存的用户详情
	 */

	public void loadUserDetails() {
		// Offline, no request is sent; the cached details are shown, or failLoad gets an empty
		// message when nothing is cached.
		if (NetworkUtils.isNetworkAvailable(AppContext.getContext()))//如果网络正常
		{
			RequestParams params = RequestFactory.createParams(ApiUrls.USER_DETAILS);
			// The TypeToken carries the full generic type Result<UserDetails>, which a class
			// literal would lose to erasure, so the reply can be parsed into that wrapper.
			PrivateRequest.getInstance().send(params, new ResultCallback<Result<UserDetails>>() {

				@Override
				protected void onSuccess(Result<UserDetails> result) {
					if (view != null) {
						// Only status 1 counts as success; any other value, such as 0, passes the
						// whole Result to failLoad instead of the details.
						if (result.status == 1) {
							view.showUserDetails(result.data);
						} else {
							view.failLoad(result);
						}
					}
				}

				@Override
				protected void onFailure(String msg) {
					if (view != null) {
						view.failLoad(msg);
					}
				}
			}, new TypeToken<Result<UserDetails>>() {
			}.getType());
		} else {
			if (view != null) {
				UserDetails userDetails = UserState.getInstance().getUserDetails();
				if (userDetails != null) {
					view.showUserDetails(userDetails);
				} else {
					view.failLoad("");
				}
			}
		}
	}

	@Override
	public void release() {
		if (view != null) {
			view = null;
			System.gc();
		}
	}

}
