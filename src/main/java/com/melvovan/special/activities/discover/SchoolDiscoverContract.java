/*
 * Pairs the discover screen's presenter and view: the presenter adds nothing beyond release, and
 * the view gets list, user-info or inherited failure callbacks.
 */
package com.melvovan.special.activities.discover;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.SchoolDiscoverMore;
import com.melvovan.special.entity.greendao.UserDetails;

import java.util.List;

public class SchoolDiscoverContract {

	public interface Presenter extends Releasable{
	}


	public interface View extends FailLoadView{
		//加载列表数据成功
		void successLoad(List<SchoolDiscoverMore> t);
		//加载用户信息成功
		void successLoadUserInfo(UserDetails t);
	}
}
