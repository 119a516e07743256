/*
 * Pairs the view callback that receives a queried cabinet open password, with failures through the
 * inherited failLoad, with a presenter that only needs release.
 */
package com.melvovan.special.activities.cabinet_password;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.QueryCabinetOpenPassword;

public class QueryCabinetPasswordContract {

	public interface QueryPasswordView extends FailLoadView {

		void successQueryCabinetPassword(QueryCabinetOpenPassword queryCabinetOpenPassword);
	}

	public interface QueryPasswordPresenter extends Releasable {

	}
}
