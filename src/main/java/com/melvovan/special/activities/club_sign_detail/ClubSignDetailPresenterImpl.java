/*
 * Fetches a club's sign records and a day's sign detail and passes the results to the view. Both
 * methods post club_id and time to their own endpoint and parse the reply as a Result of the
 * matching type. On status 1 they hand data.data, which may be null, to the view's success method.
 * Any other status passes the whole Result to failLoad, and a transport failure passes the
 * message. release clears the view, after which late replies are dropped.
 */
package com.melvovan.special.activities.club_sign_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ClubSignDetail;
import com.melvovan.special.entity.ClubSignRecordResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class ClubSignDetailPresenterImpl implements ClubSignDetailContract.ClubSignDetailPresenter{

	private ClubSignDetailContract.ClubSignDetailView view;

	public ClubSignDetailPresenterImpl(ClubSignDetailContract.ClubSignDetailView view){
		this.view = view;
	}

	/**
	 * time is the epoch-seconds string from the activity. The "" + prefix
	 * turns a null argument into the text "null".
	 */
	public void getClubSignRecord(String club_id, String time) {
		RequestParams params = RequestFactory.create(ApiUrls.CLUB_SIGN_RECORD);

		params.addBodyParameter("club_id", "" + club_id);
		params.addBodyParameter("time", "" + time);

		DeployRequest.getInstance().request(params, new ResultCallback<Result<ClubSignRecordResponse>>() {
			@Override
			protected void onSuccess(Result<ClubSignRecordResponse> data) {
				if (view != null) {
					if (data.status == 1) {
						view.successGetClubSignRecord(data.data);
					} else {
						view.failLoad(data);
					}
				}
			}

			@Override
			protected void onFailure(String message) {
				if (view != null) {
					view.failLoad(message);
				}
			}
		}, new TypeToken<Result<ClubSignRecordResponse>>() {
		}.getType());
	}

	/**
	 * Takes the same parameters and text conversion as getClubSignRecord, and the activity calls
	 * it once per calendar redraw.
	 */
	public void getNowDetail(String club_id, String time) {
		RequestParams params = RequestFactory.create(ApiUrls.CLUB_SIGN_NOW_DETAIL);

		params.addBodyParameter("club_id", "" + club_id);
		params.addBodyParameter("time", "" + time);

		DeployRequest.getInstance().request(params, new ResultCallback<Result<ClubSignDetail>>() {
			@Override
			protected void onSuccess(Result<ClubSignDetail> data) {
				if (view != null) {
					if (data.status == 1) {
						view.successGetNowDetail(data.data);
					} else {
						view.failLoad(data);
					}
				}
			}

			@Override
			protected void onFailure(String message) {
				if (view != null) {
					view.failLoad(message);
				}
			}
		}, new TypeToken<Result<ClubSignDetail>>() {
		}.getType());
	}

	/**
	 * Clearing view is what stops callbacks still in flight from reaching the activity.
	 */
	@Override
	public void release() {
		if(view!=null){
			view = null;
			System.gc();
		}
	}


}
