/*
 * Declares what the video history presenter and its view agree on: the presenter only needs to be
 * releasable, while the view gets success callbacks for list, refresh, more, delete and unfavorite
 * results plus the inherited failure callbacks.
 */
package com.melvovan.special.activities.video.history;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.VideoItem;

import java.util.List;

public class VideoHistoryContract {
    public interface VideoHistoryPresenterContract extends Releasable {
    }

    public interface VideoHistoryViewContract extends FailLoadView {
        void successCancelFavorites(Result result);

        void successDeleteHistories(Result result);

        void successLoadList(List<VideoItem> list);

        void successLoadMore(List<VideoItem> list);

        void successRefresh(List<VideoItem> list);
    }
}
