/*
 * Shows text capped at a number of lines, with a button under it that expands to all lines and
 * collapses back. The constructors read attributes before inflating layout_expand_text, because
 * initView already uses the line cap. setText defers the decision to show the button until just
 * before the next draw, when the line count is known, and reapplies the stored expanded state. The
 * button's click handler picks its action from the button label, "展开全部" (expand all) or "收起全部"
 * (collapse all), then updates the flag and tells the listener.
 */
package com.melvovan.special.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovan.lp_base.uitls.text.HighlightMovementMethod;
import com.melvovan.special.R;
import com.melvovan.special.utils.ViewHelper;

public class ExpandTextView extends LinearLayout {

    private TextView expandButton;
    private TextView contentText;
    /**
     * Collapsed line cap, read from maxCollapsedLines with a default of 3.
     */
    private int maxLines;
    private boolean expanded;
    private int buttonTextColor;
    private int textColor;
    private int expandArrowRes;
    private int collapseArrowRes;
    /**
     * Read only inside the pre-draw check that setText sets up, so it must be set before that
     * check runs.
     */
    private boolean enableExpand = true;

    public interface OnExpandStatusListener {
        void onExpandChanged(boolean expanded);
    }

    private OnExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        super(context);

        readAttributes(null);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_expand_text, this);
        contentText = (TextView) findViewById(R.id.contentText);
        if (maxLines > 0) {
            contentText.setMaxLines(maxLines);
        }
        expandButton = (TextView) findViewById(R.id.textPlus);
        expandButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label, not the expanded field, decides the direction, so the two must stay
                // in step.
                if ("展开全部".equals(expandButton.getText().toString().trim())) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    expandButton.setText("收起全部");
                    // A resource id of 0 means the attribute was not set, so the built-in arrow is
                    // used.
                    if (collapseArrowRes == 0) {
                        ViewHelper.setRightDrawable(getContext(), expandButton, R.drawable.arrow_top, 5);
                    } else {
                        ViewHelper.setRightDrawable(getContext(), expandButton, collapseArrowRes, 5);
                    }
                    setExpand(true);
                } else {
                    contentText.setMaxLines(maxLines);
                    expandButton.setText("展开全部");
                    if (expandArrowRes == 0) {
                        ViewHelper.setRightDrawable(getContext(), expandButton, R.drawable.arrow_down_theme, 5);
                    } else {
                        ViewHelper.setRightDrawable(getContext(), expandButton, expandArrowRes, 5);
                    }
                    setExpand(false);
                }
                if (expandStatusListener != null) {
                    // Called after the flag is updated, so the listener sees the new state.
                    expandStatusListener.onExpandChanged(isExpanded());
                }
            }
        });
    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ExpandTextView,
                0, 0
        );

        try {
            maxLines = a.getInt(R.styleable.ExpandTextView_maxCollapsedLines, 3);
            // Colours are read with getInt, and 0 stands for unset. setText applies them only when
            // textColor is non-zero.
            textColor = a.getInt(R.styleable.ExpandTextView_textContentColor, 0);
            buttonTextColor = a.getInt(R.styleable.ExpandTextView_textExpandColor, 0);
            collapseArrowRes = a.getResourceId(R.styleable.ExpandTextView_arrowUp, 0);
            expandArrowRes = a.getResourceId(R.styleable.ExpandTextView_arrowDown, 0);
        } finally {
            a.recycle();
        }
    }

    public void setText(CharSequence text) {
        // The line count is not reliable until layout has run, so the check waits for the pre-draw
        // pass.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once, so each setText runs the check a single time.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (contentText.getLineCount() > maxLines) {
                    // Keeps an expanded view expanded when its text is replaced.
                    if (expanded) {
                        expandButton.setText("收起全部");
                        contentText.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        contentText.setMaxLines(maxLines);
                        expandButton.setText("展开全部");
                    }
                    if (isEnableExpand()) {
                        expandButton.setVisibility(VISIBLE);
                    } else {
                        expandButton.setVisibility(GONE);
                    }
                } else {
                    // Text that fits within maxLines never shows the button.
                    expandButton.setVisibility(GONE);
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        });

        if (expandArrowRes == 0) {
            ViewHelper.setRightDrawable(getContext(), expandButton, R.drawable.arrow_down_theme, 5);
        } else {
            ViewHelper.setRightDrawable(getContext(), expandButton, expandArrowRes, 5);
        }
        // The button colour is applied only when textColor is set, even though it has its own
        // attribute.
        if (textColor != 0) {
            contentText.setTextColor(textColor);
            expandButton.setTextColor(buttonTextColor);
        }
        contentText.setText(text);
        if (textColor != 0) {
            // The movement method gets textColor when set, otherwise the theme_color_light
            // resource.
            contentText.setMovementMethod(new HighlightMovementMethod(textColor));
        } else {
            contentText.setMovementMethod(new HighlightMovementMethod(getResources().getColor(R.color.theme_color_light)));
        }
    }

    //设置展开状态
    public void setExpand(boolean expand) {
        // Only records the state. The displayed lines change on the next click or the next setText
        // check.
        this.expanded = expand;
    }

    public boolean isEnableExpand() {
        return enableExpand;
    }

    public void setEnableExpand(boolean enableExpand) {
        this.enableExpand = enableExpand;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpandStatusListener(OnExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }
}
