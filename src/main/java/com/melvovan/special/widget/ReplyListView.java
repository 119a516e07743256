package com.melvovan.special.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical list of replies under a comment.
 */
public class ReplyListView extends LinearLayout {

    public ReplyListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
