/*
 * Plain holder for a web page to show, with its title, address and an integer tip id.
 */
package com.melvovan.special.entity.response;

public class WebViewEntity {
    public String title;
    public String url;
    public int tip_id;
}
