/*
 * Declares the view callbacks for an initial, refreshed or next-page video list, with failures
 * through FailLoadView, and a releasable presenter role.
 */
package com.melvovan.special.fragments.video.list;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.video.VideoItem;

import java.util.List;

public class VideoListContract {
    public interface View extends FailLoadView {
        void showInitialVideos(List<VideoItem> data);

        void showRefreshedVideos(List<VideoItem> data);

        void showMoreVideos(List<VideoItem> data);
    }

    public interface Presenter extends Releasable {
    }
}
