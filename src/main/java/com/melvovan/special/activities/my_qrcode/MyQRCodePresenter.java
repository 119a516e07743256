/*
 * Fetches the current user's QR code data and reports the result to the view. fetchQrCode sends
 * one request to the MY_QRCODE endpoint and parses the reply into Result<MyQRCode>, with a
 * TypeToken supplying the full generic type at runtime. A status of 1 goes to successGetQRCode,
 * any other status goes to failLoad(Result), and transport errors go to failLoad(String). release
 * clears the view reference, and after that callbacks are dropped.
 */
package com.melvovan.special.activities.my_qrcode;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.MyQRCode;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class MyQRCodePresenter implements MyQRCodeContract.Presenter {
    /**
     * Becomes null after release, and each callback checks it first so a reply arriving later is
     * ignored.
     */
    private MyQRCodeContract.View view;

    public MyQRCodePresenter(MyQRCodeContract.View view) {
        this.view = view;
    }

    public void fetchQrCode(){
        RequestParams params = RequestFactory.createParams(ApiUrls.MY_QRCODE);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<MyQRCode>>() {
            @Override
            protected void onSuccess(Result<MyQRCode> result) {
                if(view!=null){
                    // Only status 1 counts as success, and the data is passed on without a null
                    // check.
                    if(result.status == 1){
                        view.successGetQRCode(result.data);
                    }else{
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if(view!=null){
                    view.failLoad(message);
                }
            }
        },new TypeToken<Result<MyQRCode>>(){}.getType());
    }

    @Override
    public void release() {
        // Does nothing when the view reference is already null.
        if(view!=null){
            view = null;
            System.gc();
        }
    }
}
