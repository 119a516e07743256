/*
 * Sends the cabinet code, table and phone number to the server and reports the outcome back to the
 * activity through the view contract. The request body carries all three values as strings. A
 * parsed Result with status 1 counts as success; any other status, or a transport failure, goes to
 * failLoad.
 */
package com.melvovan.special.activities.cabinet_agent;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.activities.cabinet_agent.CabinetAgentContract.CabinetAgentPresenterContract;
import com.melvovan.special.activities.cabinet_agent.CabinetAgentContract.CabinetAgentViewContract;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class CabinetAgentPresenter implements CabinetAgentPresenterContract {
    private CabinetAgentViewContract view;

    public CabinetAgentPresenter(CabinetAgentViewContract view) {
        this.view = view;
    }

    public void sendPassword(int cupCode, int cupTable, String phoneNumber) {
        RequestParams params = RequestFactory.create(ApiUrls.SEND_CABINET_PASSWORD);
        params.addBodyParameter("cup_code",cupCode + "");
        params.addBodyParameter("cup_table",cupTable + "");
        params.addBodyParameter("phone",phoneNumber);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {

            @Override
            protected void onSuccess(Result result) {
                // The null check discards replies that arrive after release, so they never reach a
                // closed screen.
                if (view != null) {
                    if (result.status == 1) {
                        view.successSendPassword();
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null){
                    view.failLoad(msg);
                }
            }

        }, new TypeToken<Result>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null){
            view = null;
            System.gc();
        }
    }
}
