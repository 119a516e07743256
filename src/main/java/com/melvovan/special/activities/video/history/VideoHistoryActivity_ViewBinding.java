/*
 * Wires the video history screen's views and click handling onto its activity after the base
 * binding runs, and undoes it on unbind. The constructor looks up each view by id, stores it in
 * the activity's fields, and hooks three clickable views to the activity's single onViewClicked
 * method. Those three views are also kept here so unbind can detach their listeners.
 */
package com.melvovan.special.activities.video.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import swipe.SwipeMenuRecyclerView;

public class VideoHistoryActivity_ViewBinding<T extends VideoHistoryActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * These clickable views are kept only so unbind can remove their listeners, and they are null
     * after unbind.
     */
    private View checkView;
    private View deleteView;
    private View rightTextView;

    public VideoHistoryActivity_ViewBinding(final T t, View view) {
        super(t, view);
        // Each required lookup fails with the quoted description if the layout has no view with
        // that id, so the layout and the field must change together.
        t.recyclerViewMessageList = Utils.findRequiredViewAsType(view, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", SwipeMenuRecyclerView.class);
        t.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // The view is looked up once as a plain View and then cast for the field, so the same
        // object gets both the field and the click listener.
        View checkButton = Utils.findRequiredView(view, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
        t.tvCheck = Utils.castView(checkButton, R.id.tv_check, "field 'tvCheck'", TextView.class);
        this.checkView = checkButton;
        // The debouncing listener ignores clicks that come too close after an accepted one, so a
        // quick double tap reaches onViewClicked once.
        checkButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        View deleteButton = Utils.findRequiredView(view, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        t.tvDelete = Utils.castView(deleteButton, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        this.deleteView = deleteButton;
        deleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        t.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
        t.llHistoryBottom = Utils.findRequiredViewAsType(view, R.id.ll_history_bottom, "field 'llHistoryBottom'", LinearLayout.class);
        // The right toolbar text has no field on the activity and is bound only for its clicks.
        View rightText = Utils.findRequiredView(view, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        this.rightTextView = rightText;
        rightText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base unbind runs, and the fields below are
        // cleared through that reference.
        VideoHistoryActivity videoHistoryActivity = (VideoHistoryActivity) this.target;
        super.unbind();
        videoHistoryActivity.recyclerViewMessageList = null;
        videoHistoryActivity.refreshLayout = null;
        videoHistoryActivity.tvCheck = null;
        videoHistoryActivity.tvDelete = null;
        videoHistoryActivity.divider = null;
        videoHistoryActivity.llHistoryBottom = null;
        // Listeners are detached before the stored views are dropped, so unbind must run only
        // once; a second call would find these fields already null.
        this.checkView.setOnClickListener(null);
        this.checkView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.rightTextView.setOnClickListener(null);
        this.rightTextView = null;
    }
}
