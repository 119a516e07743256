/*
 * Pairs a presenter contract that adds nothing beyond Releasable with a view contract that shows
 * UserDetails or reports failed loads.
 */
package com.melvovan.special.fragments.mine;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.greendao.UserDetails;

public class MineContract {
	interface MineContractPresenter extends Releasable {

	}

	interface MineContractView extends FailLoadView {
		/**
		 * 显示用户信息
		 */
		void showUserDetails(UserDetails userDetails);
	}
}
