/*
 * Shows ranking rules as HTML. onCreate marks loading as done and sets a default toolbar title.
 * initViews then loads the RankRules parcel from the Intent into the WebView and hands the WebView
 * to the shared WebViewManager. onDestroy asks that manager to tear down, and back presses walk
 * the web history first.
 */
package com.melvovan.special.activities;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.RankRules;
import com.melvovan.special.utils.WebViewManager;
import com.melvovan.special.widget.textview.CustomTextView;

/**
 * 排行规则说明
 */
public class SchoolRunRankRulesActivity extends LoadActivity {


    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_school_run_rank_rules);
        loadSuccess();
        defaultToolBarTextview.setText("排行规则说明");
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        RankRules rankRules = getIntent().getParcelableExtra("school_run_rank_rules");
        // The encoding is set before loadData so the content is read as UTF-8, matching the MIME
        // type string.
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // With no parcel, the default title stays and nothing is loaded, but WebViewManager setup
        // still runs.
        if (rankRules != null) {
            defaultToolBarTextview.setText(rankRules.name);
            mWebView.loadData(rankRules.content, "text/html;charset=UTF-8", null);
        }
        WebViewManager.getInstance().setupWebView(mWebView);
    }

    @Override
    public void onDestroy() {
        // The manager is torn down before super.onDestroy runs.
        WebViewManager.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
