/*
 * Defines what the like-list screen and its presenter agree on. View adds one success callback per
 * kind of request (first page, refresh, next page) to the failure callbacks it inherits from
 * FailLoadView. Presenter only needs to be Releasable.
 */
package com.melvovan.special.activities.laudlist;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.circle.LaudListBean;

import java.util.List;

public class LaudListContract {

    public interface View extends FailLoadView{
        /**
         * 加载更多
         *
         * @param laudList 点赞用户列表
         */
        void successLoadMoreLaud(List<LaudListBean> laudList);

        /**
         * 刷新点赞列表
         *
         * @param laudList 点赞用户列表
         */
        void successRefreshLaud(List<LaudListBean> laudList);

        /**
         * 请求点赞列表
         * 第一页
         * @param laudList 点赞用户列表
         */
        void successLoadLaud(List<LaudListBean> laudList);
    }

    public interface Presenter extends Releasable {
    }
}
