package com.melvovan.special.entity.response;

/**
 * 连续使用APP分享送乐币
 */

public class SharePoint {

    /**
     * tip : 分享成功，获得100个乐币
     */

    public String tip;
}
