/*
 * Pairs the cabinet-password view callbacks, one for a set result and one for a passed
 * app-password check, with a presenter that only needs release.
 */
package com.melvovan.special.activities.cabinet_password;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.SuccessSetCabinetPassword;

public class CabinetPasswordContract {

	public interface CabinetPasswordView extends FailLoadView{
		void successSetCabinetPassword(SuccessSetCabinetPassword successSetCabinetPassword);


		void successCheckAppPassword();
	}

	public interface CabinetPasswordPresenter extends Releasable {

	}
}
