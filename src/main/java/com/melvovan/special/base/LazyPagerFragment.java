/*
 * Applies the same lazy-load gate to a plain support Fragment: loadData runs once the activity is
 * created and the page is visible, in either order.
 */
package com.melvovan.special.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class LazyPagerFragment extends Fragment {
    protected boolean viewCreated, dataLoaded, visibleToUser;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        lazyLoad();
    }

    public boolean lazyLoad() {
        return tryLoad(false);
    }

    /**
     * With refresh true, loadData runs again whenever the fragment is visible and created. It
     * returns false when loadData did not run.
     */
    public boolean tryLoad(boolean refresh) {
        if (visibleToUser && viewCreated && (!dataLoaded || refresh)) {
            loadData();
            dataLoaded = true;
            return true;
        }
        return false;
    }

    public abstract void loadData();
}
