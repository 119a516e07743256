package com.melvovan.special.entity.response;

/**
 * The tip shown on the cabinet screen; tip_id 0 means there is none.
 */
public class CabinetAdvertisement {
    public int tip_id;
    public String title;
    public String url;
}
