/*
 * Presenter for the main screen: it passes the view to StatusBeforeRunPresenter and keeps its own
 * reference, which release clears once and then requests garbage collection.
 */
package com.melvovan.special.activities.main;

import com.melvovan.special.base.StatusBeforeRunPresenter;

public class MainPresenter extends StatusBeforeRunPresenter implements MainContract.Presenter {
    private MainContract.View view;

    public MainPresenter(MainContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    public void release() {
        if (view != null) {
            this.view = null;
            System.gc();
        }
    }

}
