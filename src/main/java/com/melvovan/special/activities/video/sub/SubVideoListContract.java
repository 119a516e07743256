/*
 * Pairs the sub-video list screen with its presenter: the view gets one success callback per load
 * kind, plus the failures of FailLoadView, and the presenter only needs to be releasable.
 */
package com.melvovan.special.activities.video.sub;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.video.SubVideoItem;

import java.util.List;

public class SubVideoListContract {

    public interface SubVideoListView extends FailLoadView {

        void successRefresh(List<SubVideoItem> data);

        void successLoadMore(List<SubVideoItem> data);

        void successLoad(List<SubVideoItem> data);
    }

    public interface SubVideoListPresenter extends Releasable {

    }
}
