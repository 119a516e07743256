package com.melvovan.special.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvovan.special.R;
import com.melvovan.special.utils.DeviceUtils;

/**
 * Places a toolbar view in the title container and colours the action bar. Either container may be
 * absent from the layout, and the setters then skip it.
 */
public class TitleBarHelper {
    private View contentView = null;
    private Activity activity;
    private LinearLayout actionBar;
    private RelativeLayout titleContainer;
    private int actionBarColor = R.color.status_bar_color;
    private int titleColor = R.color.white;

    /**
     * Looks both bars up in the activity's own layout.
     */
    public TitleBarHelper(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        actionBar = (LinearLayout) this.activity.findViewById(R.id.actionBar);
        titleContainer = (RelativeLayout) this.activity
                .findViewById(R.id.base_title_container);
        // On the two device brands DeviceUtils checks for, the action bar defaults to white
        // instead of status_bar_color.
        if (DeviceUtils.isMeizuDevice() || DeviceUtils.isXiaomiDevice()){
            actionBarColor = R.color.white;
        }
        setContent(this.contentView);

    }

    /**
     * Looks the bars up in rootView. With no toolbar view, the title container is hidden and only
     * the action bar is shown.
     */
    public TitleBarHelper(Activity activity, View contentView, View rootView) {
        this.activity = activity;
        this.contentView = contentView;
        actionBar = (LinearLayout) rootView.findViewById(R.id.actionBar);
        titleContainer = (RelativeLayout) rootView
                .findViewById(R.id.base_title_container);
        if (DeviceUtils.isMeizuDevice() || DeviceUtils.isXiaomiDevice()){
            actionBarColor = R.color.white;
        }
        setContent(this.contentView);
        if (this.contentView == null) {
            showActionBarOnly();
        }
    }


    /**
     * A non-null view replaces all children of the title container and needs that container to
     * exist. A null view leaves the current children. The stored colours are reapplied on every
     * call.
     */
    public TitleBarHelper setContent(View contentView) {
        this.contentView = contentView;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (this.contentView != null) {
            titleContainer.removeAllViews();
            titleContainer.addView(this.contentView,params);
        }
        if (actionBar != null)
            actionBar.setBackgroundResource(actionBarColor);
        if (titleContainer != null)
            titleContainer.setBackgroundResource(titleColor);
        return this;
    }

    public TitleBarHelper hideAll() {
        if (titleContainer != null) {
            titleContainer.setVisibility(View.GONE);
        }
        if (actionBar != null)
            actionBar.setVisibility(View.GONE);
        return this;
    }

    public TitleBarHelper showActionBarOnly() {
        if (titleContainer != null) {
            titleContainer.setVisibility(View.GONE);
        }
        if (actionBar != null)
            actionBar.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBarHelper showTitleContainer() {
        if (titleContainer != null) {
            titleContainer.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Sets the bar by where it sits. A page inside another screen (in its pager or under its
     * header) shows none: the screen around it has a bar of its own, found among the activity's
     * views before the page joins them. Where that screen hides its bar (the main screen, whose tabs
     * are screens of their own), a page laid out at its very top shows the status strip. A screen of
     * its own keeps its action bar (the status strip) and leaves the title to its layout.
     */
    public TitleBarHelper init() {
        final View screenBar = activity.findViewById(R.id.actionBar);
        if (actionBar != null && screenBar != null && screenBar != actionBar && screenBar.getVisibility() != View.VISIBLE) {
            final View page = (View) actionBar.getParent();
            page.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                    page.removeOnLayoutChangeListener(this);
                    int[] at = new int[2], top = new int[2];
                    page.getLocationInWindow(at);
                    ((View) screenBar.getParent()).getLocationInWindow(top);
                    if (at[1] == top[1]) {
                        showActionBarOnly();
                    }
                }
            });
        }
        return setup();
    }

    /**
     * As init, but without the strip at the top of a screen that hides its bar: the campus tab,
     * which calls it there, holds a page with a bar of its own.
     */
    public TitleBarHelper setup() {
        View screenBar = activity.findViewById(R.id.actionBar);
        return screenBar != null && screenBar != actionBar ? hideAll() : showActionBarOnly();
    }

    public TitleBarHelper showAll() {
        if (titleContainer != null) {
            titleContainer.setVisibility(View.VISIBLE);
        }
        if (actionBar != null)
            actionBar.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The colour is stored so later setContent calls reapply it.
     */
    public TitleBarHelper setTitleBackground(int colorId) {
        this.titleColor = colorId;
        if (titleContainer != null) {
            titleContainer.setBackgroundResource(colorId);
        }

        return this;
    }

    /**
     * The colour is stored so later setContent calls reapply it.
     */
    public TitleBarHelper setActionBarBackground(int colorId) {
        this.actionBarColor = colorId;
        if (actionBar != null) {
            actionBar.setBackgroundResource(colorId);
        }

        return this;
    }

}
