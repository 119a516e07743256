/*
 * Holds the signature string from the signing API's response data.
 */
package com.melvovan.special.utils.oss;

public class OssSign {
    public String sign;
}
