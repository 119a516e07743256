/*
 * Sends the cabinet status screen's three server requests and reports each outcome to the view.
 * Each method builds form parameters and sends them through PrivateRequest, with a Gson TypeToken
 * carrying the full generic Result type. On a reply, it calls a view success method when status is
 * 1 and failLoad otherwise. All callbacks share the one view reference; release clears it, after
 * which late replies are ignored.
 */
package com.melvovan.special.activities.cabinet_status;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.OpenCabinet;
import com.melvovan.special.entity.response.RefreshCabinetState;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.StopUseCabinet;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class CabinetStatusPresenter implements CabinetStatusContract.Presenter {

    /**
     * Null after release; every callback checks it before calling the view.
     */
    public CabinetStatusContract.View view;

    public CabinetStatusPresenter(CabinetStatusContract.View view) {
        this.view = view;
    }

    /**
     * Posts the cabinet code, table and type to the stop-use endpoint; type is not read here but
     * is passed back to the view with the result.
     */
    public void tempOpenAndStopUseCabinet(final int cupCode, int cupTable, final int type) {
        RequestParams params = RequestFactory.create(ApiUrls.STOP_USE_CABINET);
        // Numbers are sent as strings, e.g. cupCode 12 becomes "12".
        params.addBodyParameter("cup_code", "" + cupCode);
        params.addBodyParameter("cup_table", "" + cupTable);
        params.addBodyParameter("type", "" + type);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<StopUseCabinet>>() {
            @Override
            protected void onSuccess(Result<StopUseCabinet> data) {
                if (view != null) {
                    // Only status 1 counts as success; any other status hands the whole Result to
                    // failLoad.
                    if (data.status == 1) {
                        view.successTempOpenAndStopUseCabinet(data.data,type);
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String ex) {
                if (view != null) {
                    view.failLoad(ex);
                }
            }
        }, new TypeToken<Result<StopUseCabinet>>() {
        }.getType());
    }

    /**
     * 刷新柜子状态
     *
     * @param cupCode  柜子码
     * @param cupTable 台号
     */
    public void refreshCabinetStatus(final int cupCode, int cupTable) {
        RequestParams params = RequestFactory.create(ApiUrls.REFRESH_CABINET_STATE);
        params.addBodyParameter("cup_code", "" + cupCode);
        params.addBodyParameter("cup_table", "" + cupTable);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<RefreshCabinetState>>() {
            @Override
            protected void onSuccess(Result<RefreshCabinetState> data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successRefreshCabinetStatus(data.data);
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String ex) {
                if (view != null) {
                    view.failLoad(ex);
                }
            }
        }, new TypeToken<Result<RefreshCabinetState>>() {
        }.getType());
    }

    /**
     * 打开柜子
     *
     * @param cup_code 柜子码
     */
    public void openCabinet(String cup_code) {
        RequestParams params = RequestFactory.create(ApiUrls.OPEN_CABINET);
        // A 15000 ms (15 s) connect timeout is set for this request only.
        params.setConnectTimeout(15000);
        // cup_code is a String here, so prefixing "" turns a null code into the text "null".
        params.addBodyParameter("cup_code", "" + cup_code);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<OpenCabinet>>() {
            @Override
            protected void onSuccess(Result<OpenCabinet> data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successOpenCabinet(data.data);
                    } else {
                        // Both a server refusal and a network failure call failLoad and then
                        // failOpen, so the view gets the generic failure and the open-specific
                        // one.
                        view.failLoad(data);
                        view.failOpen();
                    }
                }
            }

            @Override
            protected void onFailure(String ex) {
                if (view != null) {
                    view.failLoad(ex);
                    view.failOpen();
                }
            }
        }, new TypeToken<Result<OpenCabinet>>() {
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
