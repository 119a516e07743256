/*
 * Shows campus run rules as HTML. onCreate marks loading as done. initViews then takes the RunRule
 * parcel from the Intent, putting its name in the toolbar and its content into the WebView as
 * UTF-8 HTML. The toolbar back button finishes the activity. onDestroy passes the WebView to
 * WebViewManager for destruction before the base teardown runs.
 */
package com.melvovan.special.activities;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.RunRule;
import com.melvovan.special.utils.WebViewManager;
import com.melvovan.special.widget.textview.CustomTextView;

/**
 * 校园跑规则说明
 */

public class SchoolRunRulesActivity extends LoadActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_school_run_rules);
        loadSuccess();
        initViews();
    }


    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        RunRule runRule = getIntent().getParcelableExtra("school_run_rules");
        // With no parcel, nothing is set or loaded.
        if (runRule != null) {
            defaultToolBarTextview.setText(runRule.name);
            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            mWebView.loadData(runRule.content, "text/html;charset=UTF-8", null);
        }
    }


    @Override
    public void onDestroy() {
        WebViewManager.getInstance().destroyWebView(mWebView);
        super.onDestroy();
    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onClick() {
        finish();
    }
}
