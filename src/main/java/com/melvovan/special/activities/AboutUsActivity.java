/*
 * Shows the about layout with nothing to load, so it reports loading done at once. The back image
 * finishes the screen. The version text is V followed by AppContext's version name, e.g. V1.0 for
 * a name of 1.0.
 */
package com.melvovan.special.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;

/**
 * 关于我们: the app's icon, name and version.
 */
public class AboutUsActivity extends LoadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_about_us);
        loadSuccess();
        ((TextView) findViewById(R.id.default_tool_bar_textview_title)).setText(getString(R.string.widgets_about_us_title));
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_about_version)).setText("V" + AppContext.getVersionName());
    }

    /**
     * There is no presenter, since the page fetches no data.
     */
    @Override
    protected Releasable createPresenter() {
        return null;
    }
}
