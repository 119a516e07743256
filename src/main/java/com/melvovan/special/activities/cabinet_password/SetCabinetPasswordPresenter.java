/*
 * Sends the two password requests for the cabinet-password screen and reports outcomes to the
 * bound view. checkAppPassword posts the MD5 of the app password and calls successCheckAppPassword
 * on status 1. setCabinetPassword posts the same hash plus the cabinet password encrypted through
 * the native helper, and passes the returned data to successSetCabinetPassword. Other statuses
 * report the server's info, and transport failures report their message, both via failLoad;
 * release clears the view.
 */
package com.melvovan.special.activities.cabinet_password;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SuccessSetCabinetPassword;
import com.melvovan.special.jni.JNIUtils;
import com.melvovan.special.utils.CryptoUtil;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class SetCabinetPasswordPresenter implements CabinetPasswordContract.CabinetPasswordPresenter {

	public CabinetPasswordContract.CabinetPasswordView view;

	public SetCabinetPasswordPresenter(CabinetPasswordContract.CabinetPasswordView view) {
		this.view = view;
	}

	public void checkAppPassword(final String password) {
		RequestParams params = RequestFactory.createParams(ApiUrls.CHECK_APP_PASSWORD);
		// If hashing throws a NullPointerException it is only printed, and the request is still
		// posted without a pwd field.
		try {
			params.addBodyParameter("pwd", CryptoUtil.md5(password));
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// A raw Result type is enough here because only status and info are read from the
		// response.
		PrivateRequest.getInstance().post(params, new ResultCallback<Result>() {
			@Override
			protected void onSuccess(Result result) {
				if (view == null) {
					return;
				}
				if (result.status == 1) {
					view.successCheckAppPassword();
				} else {
					view.failLoad(result.info);
				}
			}

			@Override
			protected void onFailure(String result) {
				if (view != null) {
					view.failLoad(result);
				}
			}
		}, new TypeToken<Result>() {
		}.getType());
	}

	public void setCabinetPassword(String cabinetPassword, String password) {
		RequestParams params = RequestFactory.createParams(ApiUrls.SET_CABINET_PASSWORD);
		try {
			params.addBodyParameter("pwd", CryptoUtil.md5(password));
			// The cabinet password is sent encrypted with the app signature, the fixed tag CABINET
			// and the AppPrefs empty-string value; SuccessSetCabinetPasswordActivity decrypts with
			// the same three arguments.
			params.addBodyParameter("cup_pwd", JNIUtils.myEncrypt(
					AppContext.getAppSignature(), cabinetPassword,
					"CABINET", AppPrefs.getEmptyString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		PrivateRequest.getInstance().post(params, new ResultCallback<Result<SuccessSetCabinetPassword>>() {
			@Override
			protected void onSuccess(Result<SuccessSetCabinetPassword> result) {
				if (result.status == 1) {
					view.successSetCabinetPassword(result.data);
				} else {
					view.failLoad(result.info);
				}
			}

			@Override
			protected void onFailure(String result) {
				view.failLoad(result);
			}
		}, new TypeToken<Result<SuccessSetCabinetPassword>>() {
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
