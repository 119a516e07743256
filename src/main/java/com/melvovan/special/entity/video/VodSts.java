/*
 * Holds a temporary credential set (key id, key secret, security token and expiration) plus a
 * request id, all as strings.
 */
package com.melvovan.special.entity.video;

public class VodSts {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
    public String requestID;

    @Override
    public String toString() {
        // Includes every field in quotes, in declaration order, so a null field appears as null.
        return "VodSts{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", expiration='" + expiration + '\'' +
                ", requestID='" + requestID + '\'' +
                '}';
    }
}
