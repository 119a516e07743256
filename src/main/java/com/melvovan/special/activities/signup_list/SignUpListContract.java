/*
 * Declares both sides of the sign-in list screen: the view callbacks the presenter drives, one per
 * request kind plus the inherited failure callbacks, and a presenter type that adds nothing to
 * Releasable.
 */
package com.melvovan.special.activities.signup_list;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.SignUpRecordEntity;

import java.util.List;

public class SignUpListContract {

    /**
     * Implemented by SignUpListActivity; each success method receives the data of a status-1
     * response, and the activity treats a null list like an empty one.
     */
    interface SignUpListView extends FailLoadView {
        /**
         * 加载成功
         *
         * @param recordEntityList 获取到的数据
         */
        void successLoadList(List<SignUpRecordEntity> recordEntityList);

        /**
         * 刷新成功
         *
         * @param recordEntityList 获取到的数据
         */
        void successRefresh(List<SignUpRecordEntity> recordEntityList);

        /**
         * loadmore 加载成功
         *
         * @param recordEntityList 获取到的数据
         */
        void successLoadMore(List<SignUpRecordEntity> recordEntityList);
    }

    interface SignUpListPresenterContract extends Releasable {

    }
}
