/*
 * Acts only on points updates from a page. It writes the new points string into the shared user
 * details and saves them back through UserState; the other callbacks do nothing.
 */
package com.melvovan.special.listener;

import android.webkit.WebView;

import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.location.UserState;

/**
 * description: 更新用户积分
 */
public class WebViewPointsListener implements WebViewListener {
    @Override
    public void onUrlLoaded(WebView webView, String url) {

    }

    @Override
    public void onTitleChanged(WebView webView, String title) {

    }

    @Override
    public void onPointsUpdated(WebView webView, String points) {
        UserDetails userDetails = UserState.getInstance().getUserDetails();
        // With no user details loaded, the points update is dropped.
        if (userDetails != null) {
            userDetails.points = points;
            UserState.getInstance().setUserDetails(userDetails);
        }
    }

    @Override
    public void onDataSubmitted(WebView webView, String html, String report, String questions, String correct) {

    }
}
