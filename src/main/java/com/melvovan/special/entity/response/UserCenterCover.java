/*
 * Holds the bgImg string returned for a user center background.
 */
package com.melvovan.special.entity.response;

public class UserCenterCover {

    public String bgImg;
}
