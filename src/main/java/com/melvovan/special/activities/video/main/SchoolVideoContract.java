/*
 * Pairs the callbacks the school video presenter reports to with the presenter's contract, whose
 * only required operation is release, inherited from Releasable.
 */
package com.melvovan.special.activities.video.main;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.video.SchoolVideoResponse;

public class SchoolVideoContract {
	/**
	 * Failures arrive through the failLoad overloads that FailLoadView supplies.
	 */
	public interface SchoolVideoView extends FailLoadView {
		void successLoadList(SchoolVideoResponse response);
		void successRefresh(SchoolVideoResponse response);
		void successLoadMore(SchoolVideoResponse response);
	}

	public interface SchoolVideoPresenter extends Releasable {

	}
}
