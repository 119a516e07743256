package com.melvovan.special.activities.modifyuserinfo;

import com.melvovan.special.base.Releasable;

/**
 * 修改用户信息的 presenter 接口
 * */
interface UserInfoPresenterContract extends Releasable {

}
