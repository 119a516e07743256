/*
 * Builds and sends the registration form requests and passes their results to the view. register
 * and loadAcademies start from factory parameters, replace chosen keys and post through
 * PrivateRequest. Status 1 goes to the success callbacks and anything else goes to failLoad.
 * release drops the view, after which every callback returns without acting.
 */
package com.melvovan.special.fragments.register_role;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.AcademyInfo;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiEndpoint;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.PublicRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {


    private RegisterContract.RegisterView view;


    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        this.view = view;
    }

    /**
     * The number sent depends on role. Role 1 sends the stored user number and role 2 the stored
     * card id. Any other role sends the user number when it is present and not "0", and the card
     * id otherwise.
     */
    public void sendStudentNumber(int role) {
        RequestParams params = RequestFactory.createParams(ApiEndpoint.SEND_STUDENT_NUM);
        params.removeParameter("student_num");
        params.removeParameter("card_id");
        String num = AppPrefs.getUserNum();
        if (role == 1) {
            //学生
            params.addBodyParameter("student_num", num);
        } else if (role == 2) {
            params.addBodyParameter("student_num", AppPrefs.getCardId());
        } else {
            if (UrlStringUtils.allPresent(num) && !TextUtils.equals("0", num)) {
                params.addBodyParameter("student_num", num);
            } else {
                params.addBodyParameter("student_num", AppPrefs.getCardId());
            }
        }

        // Both callbacks only check for a released view and take no further action.
        PublicRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view == null) {
                    return;
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;

            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    public void register(int role, String num, String name, String sex, String academy_id,
                         String grade, String pwd) {

        RequestParams params = RequestFactory.createParams(ApiUrls.REGISTER);

        // Grade is sent for every role except 2. The "" + concatenation turns a null into the text
        // "null".
        if (role != 2) {
            params.addBodyParameter("grade", "" + grade);
        }

        // Removes any student_num the factory may already have set, so the form's number is the
        // one sent.
        params.removeParameter("student_num");
        params.addBodyParameter("student_num", "" + num);
        params.addBodyParameter("role", "" + role);

        String registrationId = AppPrefs.getRegistrationId();
        // Uses the cached push id if there is one. Otherwise it asks JPush and caches the answer
        // even when empty, and sends jpush_id only when the result is non-empty.
        if (TextUtils.isEmpty(registrationId)) {
            registrationId = JPushInterface.getRegistrationID(AppContext.getContext());
            AppPrefs.setRegistrationId(registrationId);
            if (!TextUtils.isEmpty(registrationId)) {
                params.addBodyParameter("jpush_id", registrationId + "");
            }
        } else {
            params.addBodyParameter("jpush_id", registrationId + "");
        }

        params.addBodyParameter("name", name + "");
        params.addBodyParameter("sex", sex + "");
        params.addBodyParameter("academy_id", academy_id + "");
        params.addBodyParameter("pwd", "" + pwd);

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<Login>>() {
            @Override
            protected void onSuccess(Result<Login> result) {
                if (view == null)
                    return;
                // Status 1 means success and hands result.data to the view. Any other status is
                // passed whole to failLoad(Result).
                if (result.status == 1) {
                    view.successRegister(result.data);
                } else {
                    view.failLoad(result);
                }

            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
                view.failLoad(message);

            }
        }, new TypeToken<Result<Login>>() {
        }.getType());
    }

    public void loadAcademies(long school_id, int role) {

        RequestParams params = RequestFactory.createParams(ApiUrls.ACADEMY_LIST);
        params.removeParameter("school_id");
        params.addBodyParameter("school_id", school_id + "");
        params.addBodyParameter("role", role + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<AcademyInfo>>() {
            @Override
            protected void onSuccess(Result<AcademyInfo> result) {
                if (view == null)
                    return;
                if (result.status == 1) {
                    // The view receives result.data.academy_list.
                    view.successLoadAcademy(result.data.academy_list);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
                view.failLoad(message);
            }
        }, new TypeToken<Result<AcademyInfo>>() {
        }.getType());

    }

    @Override
    public void release() {
        // Nulling the view makes late network callbacks return early. System.gc only asks the
        // runtime for a collection.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
