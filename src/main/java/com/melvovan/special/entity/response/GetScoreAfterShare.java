/*
 * Holds one tip string, the only data this reply carries.
 */
package com.melvovan.special.entity.response;

public class GetScoreAfterShare {
    public String tip;//分享成成功的之后获得积分
}
