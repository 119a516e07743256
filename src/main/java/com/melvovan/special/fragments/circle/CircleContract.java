/*
 * Declares the contract between a circle list presenter and its view: the presenter only inherits
 * the social actions, while the view receives a first page, a refreshed page, an appended page, or
 * a topic list.
 */
package com.melvovan.special.fragments.circle;

import com.melvovan.special.base.SocialActions;
import com.melvovan.special.base.SocialView;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.circle.CircleListResponse;

import java.util.List;

public class CircleContract {

    public interface CirclePresenter extends SocialActions {
    }


    public interface CircleView extends SocialView {

        void appendCircles(CircleListResponse data);

        void showTopicList(List<CircleItem> data);

        void refreshCircles(CircleListResponse data);

        void showCircles(CircleListResponse data);
    }
}
