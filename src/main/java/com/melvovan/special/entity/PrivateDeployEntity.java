/*
 * Deploy settings: tips message, app key, base URL and integer deploy type.
 */
package com.melvovan.special.entity;

public class PrivateDeployEntity {
    public String tips_msg;
    public String app_key;
    public String base_url;
    public int deploy_type;
}
