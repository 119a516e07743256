package com.melvovan.special.entity.response;

/**
 * tip is display text from the server, such as 短信已发送.
 */
public class GetVerify{
    /**
     * tip : 短信已发送
     * type : 1
     */

    public String tip;
    public int type;//1 短信发送成功  0 语音发送成功

}
