/*
 * Sends a club sign-in to the server and reports the outcome to a view. signIn builds a request
 * from the sign id, member, match, two coordinates and address, and DeployRequest hands the parsed
 * Result to a callback. A status of 1 goes to successSignUp. Any other status, and a transport
 * failure, goes to both failSignUp and failLoad. release clears the shared view field, after which
 * every callback returns without touching the view.
 */
package com.melvovan.special.activities.club_sign;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.events.LongStringRecord;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class ClubSignPresenterImpl implements ClubSignContract.PresenterContract{

	private ClubSignContract.ViewContract view;

	public ClubSignPresenterImpl(ClubSignContract.ViewContract view){
		this.view = view;
	}

	/**
	 * lo is sent under "signin_latitude" and la under "signin_longitude", so callers must pass
	 * them in that order.
	 */
	public void signIn(String signId,String lo,String la,String userId,String matchId,String address) {
		RequestParams params = RequestFactory.create(ApiUrls.CLUB_SIGN_IN);

		params.addBodyParameter("signin_id", signId);
		params.addBodyParameter("member_id", userId);
		params.addBodyParameter("match_info_id", matchId);
		params.addBodyParameter("signin_latitude", lo);
		params.addBodyParameter("signin_longitude", la);
		params.addBodyParameter("address", address);

		// The TypeToken tells the request layer to parse the body as a Result of LongStringRecord,
		// and the null checks drop replies that arrive after release.
		DeployRequest.getInstance().request(params, new ResultCallback<Result<LongStringRecord>>() {
			@Override
			protected void onSuccess(Result<LongStringRecord> data) {
				if(view!=null){
					if(data.status == 1){
						view.successSignUp(data.data);
					}else {
						view.failSignUp(data.info);
						view.failLoad(data);
					}
				}
			}

			@Override
			protected void onFailure(String message) {
				if(view!=null){
					view.failSignUp(message);
					view.failLoad(message);
				}
			}
		},new TypeToken<Result<LongStringRecord>>() {
		}.getType());
	}

	@Override
	public void release() {
		if(view!=null){
			view = null;
			System.gc();
		}
	}
}
