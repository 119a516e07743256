// Stand-in for the in-house pull-to-refresh library com.ken.pullview (not served): the list that
// sits inside a PullRefreshLayout, a plain ListView.
package com.ken.pullview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullListView extends ListView {
    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
