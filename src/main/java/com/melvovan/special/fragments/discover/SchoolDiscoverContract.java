/*
 * Defines the MVP contract for the school discover screen: the presenter only needs to be
 * releasable, while the view gets a full load, a refresh result, banners, or the failure callbacks
 * it inherits.
 */
package com.melvovan.special.fragments.discover;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.DiscoverBanner;
import com.melvovan.special.entity.response.SchoolDiscoverResponse;

import java.util.List;

public class SchoolDiscoverContract {
    public interface SchoolDiscoverPresenter extends Releasable {

    }
    public interface SchoolDiscoverView extends FailLoadView {
        void showSchoolDiscover(SchoolDiscoverResponse response);
        void showSchoolDiscoverRefresh(SchoolDiscoverResponse response);
        void showBanners(List<DiscoverBanner> banners);
    }
}
