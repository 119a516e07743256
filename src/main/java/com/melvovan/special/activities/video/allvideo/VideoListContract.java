/*
 * Declares the video list screen's callbacks: a first load, a next page and a refresh each deliver
 * their own list, and failures go through the shared FailLoadView methods.
 */
package com.melvovan.special.activities.video.allvideo;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.video.VideoItem;

import java.util.List;

public class VideoListContract {
    public interface VideoListPresenter extends Releasable {
    }

    public interface VideoListView extends FailLoadView {
        void successLoad(List<VideoItem> videoItems);

        void successLoadMore(List<VideoItem> videoItems);

        void successRefresh(List<VideoItem> videoItems);
    }
}
