/*
 * Declares the callbacks the search presenter reports through: the first page via successSearch,
 * later pages via successLoadMore, and failures via the failLoad methods inherited from
 * FailLoadView.
 */
package com.melvovan.special.activities.video.search;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.video.SearchVideoResult;

import java.util.List;

public class SearchVideoContract {

    public interface View extends FailLoadView {

        void successSearch(List<SearchVideoResult> list);

        void successLoadMore(List<SearchVideoResult> list);

    }

    public interface Presenter extends Releasable {

    }
}
