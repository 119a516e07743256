/*
 * Holds the two avatar strings a photo upload response returns.
 */
package com.melvovan.special.entity.response;

public class UploadPhoto {

    public String avatar;
    public String avatar_db;

}
