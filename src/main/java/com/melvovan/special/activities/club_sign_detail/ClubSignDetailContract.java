/*
 * Declares the two sides of the sign-detail screen: a presenter that only has to be releasable,
 * and a view that receives the record list and the selected day's detail in addition to the
 * failure callbacks of FailLoadView.
 */
package com.melvovan.special.activities.club_sign_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ClubSignDetail;
import com.melvovan.special.entity.ClubSignRecordResponse;

public class ClubSignDetailContract {

	interface ClubSignDetailPresenter extends Releasable{ }

	interface ClubSignDetailView extends FailLoadView{

		void successGetClubSignRecord(ClubSignRecordResponse data);

		void successGetNowDetail(ClubSignDetail data);
	}
}
