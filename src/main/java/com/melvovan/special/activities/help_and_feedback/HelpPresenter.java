/*
 * Loads the help topics. loadHelpList builds request parameters for the list URL and sends them
 * through the PrivateRequest singleton, which parses the response into Result<List<HelpItem>>. A
 * status of 1 passes the data to the view; any other status passes the whole Result to failLoad,
 * and a transport failure passes the error string. Each callback first checks that view is
 * non-null, so responses arriving after release are dropped.
 */
package com.melvovan.special.activities.help_and_feedback;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.HelpItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class HelpPresenter implements HelpContract.Presenter {
    private HelpContract.View view;

    public HelpPresenter(HelpContract.View view) {
        this.view = view;
    }

    public void loadHelpList(){
        RequestParams params= RequestFactory.createParams(ApiUrls.HELP_LIST_URL);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<HelpItem>>>() {
            @Override
            protected void onSuccess(Result<List<HelpItem>> result) {
                if(view!=null){
                    // Only a status of exactly 1 counts as success; for example, a status of 0 or
                    // 2 goes to failLoad(result).
                    if(result.status==1){
                        view.successGetHelpList(result.data);
                    }else{
                        // Passing the whole Result lets the view act on the server's own status
                        // and message.
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if(view!=null){
                    view.failLoad(error);
                }
            }
        },new TypeToken<Result<List<HelpItem>>>(){}.getType());
    }

    @Override
    public void release() {
        // Once view is null, pending callbacks skip their work instead of touching a destroyed
        // activity.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
