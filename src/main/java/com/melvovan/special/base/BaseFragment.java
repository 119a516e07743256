/*
 * Fragment counterpart of BaseActivity: it keeps the inflater passed to onCreateView and creates
 * the presenter once the base view is built. It reports load failures through LoginStatusHandler
 * or toasts and releases the presenter in onDestroy.
 */
package com.melvovan.special.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.base.LpBaseFragment;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.login.LoginStatusHandler;
import com.melvovan.special.utils.LogUtils;

public abstract class BaseFragment extends LpBaseFragment implements FailLoadView{

    private Releasable presenter = null;
    protected LayoutInflater layoutInflater ;
    protected abstract Releasable createPresenter();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View view =  super.onCreateView(inflater,container,savedInstanceState);
        // The presenter is created after super.onCreateView returns, so the base view already
        // exists.
        presenter = createPresenter();
        return view ;
    }

    private LoginStatusHandler errorDisplayer;

    @Override
    public void failLoad(Result result) {
        dismissLoadingDialog();
        // activity can be null when the fragment is not attached; a failure arriving then only
        // dismisses the loading dialog and is otherwise dropped.
        if (activity!=null) {
            errorDisplayer = LoginStatusHandler.getInstance().setResult(result).setActivity(activity);
            errorDisplayer.handleStatus();
        }

    }

    @Override
    public void failLoad(String errorMsg) {
        dismissLoadingDialog();
        if (activity!=null) {
            // An empty message is only logged, so no blank toast appears.
            if (TextUtils.isEmpty(errorMsg)){
                LogUtils.log(" errMsg is Null");
            }else {
                ToastUtils.showTextToast(activity, errorMsg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (errorDisplayer != null) {
            errorDisplayer.dismissDialog();
        }
        if (presenter != null) {
            presenter.release();
            // Clearing the field keeps a later onDestroy from releasing the presenter a second
            // time.
            presenter = null;
            System.gc();
        }

    }



}
