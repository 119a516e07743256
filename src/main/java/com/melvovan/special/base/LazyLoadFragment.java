/*
 * Defers a fragment's initStateViews until its activity has been created and it is visible per
 * setUserVisibleHint. Either event may come first, and each one retries.
 */
package com.melvovan.special.base;

import android.os.Bundle;

public abstract class LazyLoadFragment extends LoadFragment {
    protected boolean viewCreated,dataLoaded,visibleToUser;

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
        return loadData(false);
    }

    /**
     * Runs initStateViews once, or again whenever refresh is true and both conditions hold. The
     * result says whether it ran.
     */
    public boolean loadData(boolean refresh) {
        if (visibleToUser && viewCreated && (!dataLoaded || refresh)) {
            initStateViews();
            dataLoaded = true;
            return true;
        }
        return false;
    }

    public abstract void initStateViews();
}
