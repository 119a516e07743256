/*
 * Declares the contract between the video detail screen and its presenter: the view, which also
 * extends FailLoadView, receives detail, refresh, load-more, favorite and like results, and the
 * presenter interface adds nothing to Releasable.
 */
package com.melvovan.special.activities.video.detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.OperationResult;
import com.melvovan.special.entity.response.VideoDetailResponse;

public class VideoDetailContract {

    public interface VideoDetailView extends FailLoadView {
        void successLoadDetail(VideoDetailResponse videoListResponse);

        void successRefresh(VideoDetailResponse videoListResponse);

        void successLoadMore(VideoDetailResponse videoListResponse);

        void successFavorite(OperationResult operationResult);

        void successLike(OperationResult operationResult);

    }

    public interface Presenter extends Releasable {

    }
}
