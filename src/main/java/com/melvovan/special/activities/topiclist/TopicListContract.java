/*
 * Declares what the topic list screen and its presenter agree on: the view receives first-load,
 * refresh and load-more results or failures, and the presenter only needs to be releasable.
 */
package com.melvovan.special.activities.topiclist;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.TopicEntity;

import java.util.List;

public class TopicListContract {

    /**
     * view需要实现的接口
     */
    public interface TopicListView extends FailLoadView {

        void successLoadMoreTopic(List<TopicEntity> list);

        void successLoadTopic(List<TopicEntity> list);

        void successRefreshTopic(List<TopicEntity> list);
    }

    /**
     * presenter需要实现的接口
     */
    public interface TopicListPresenter extends Releasable {

    }

}
