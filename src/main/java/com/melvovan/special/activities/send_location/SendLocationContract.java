/*
 * Defines the contract between SendLocationActivity and LocationPresenterImpl: the presenter only
 * needs to be releasable, and the view has one callback for each kind of result.
 */
package com.melvovan.special.activities.send_location;

import com.amap.api.location.AMapLocation;
import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.LocationInfo;

import java.util.List;

public class SendLocationContract {
    public interface SendLocationPresenter extends Releasable {}
    public interface SendLocationView extends FailLoadView {
        void successLocationResult(AMapLocation aMapLocation);
        /**
         * Each list callback may get null when no search ran or a search failed.
         */
        void successRefreshLocation(List<LocationInfo> locations);
        void successLoadLocation(List<LocationInfo> locations);
        void successLoadMoreLocation(List<LocationInfo> locations);
    }
}
