/*
 * Looks up NewCircleActivity's layout views inside source, stores them in the activity's fields,
 * and sends taps on four of them to the activity's one onViewClicked method. The parent binding
 * runs first through super, then each id is found and cast to its field's type. For each clickable
 * view the raw View is also kept here, because unbind needs it to detach the listener after the
 * activity's fields have been cleared.
 */
package com.melvovan.special.activities.publishcircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.FilterEditText;
import com.melvovan.special.widget.textview.CustomTextView;

public class NewCircleActivity_ViewBinding<T extends NewCircleActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * These hold the views that received click listeners, kept only so unbind can set their
     * listeners back to null: the left and right toolbar text, the add-position text and the
     * add-topic layout.
     */
    private View toolBarLeftTextView;
    private View toolBarRightTextView;
    private View addPositionView;
    private View addTopicView;

    public NewCircleActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Utils.findRequiredViewAsType throws an exception naming the quoted field if the id is
        // missing from source or the view has another type, so the layout must contain every id
        // bound here.
        target.etAddFeed = Utils.findRequiredViewAsType(source, R.id.et_add_feed, "field 'etAddFeed'", FilterEditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_image_picker, "field 'mRecyclerView'", RecyclerView.class);
        target.defaultToolBarImageviewBack = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack'", ImageView.class);
        // Clickable views are found untyped first and then cast, so the same View can both fill
        // the typed field and take the listener; the quoted text names both uses for the error
        // message.
        View textLeftView = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "field 'defaultToolBarTextLeft' and method 'onViewClicked'");
        target.defaultToolBarTextLeft = Utils.castView(textLeftView, R.id.default_tool_bar_text_left, "field 'defaultToolBarTextLeft'", TextView.class);
        toolBarLeftTextView = textLeftView;
        // DebouncingOnClickListener drops taps that arrive before the previous one has been
        // handled, so a quick double tap calls onViewClicked once.
        textLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.defaultToolBarImageViewRight = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewRight'", ImageView.class);
        View textRightView = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight' and method 'onViewClicked'");
        target.defaultToolBarTextRight = Utils.castView(textRightView, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight'", TextView.class);
        toolBarRightTextView = textRightView;
        textRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        View addPositionTextView = Utils.findRequiredView(source, R.id.tv_add_position, "field 'tvAddPosition' and method 'onViewClicked'");
        target.tvAddPosition = Utils.castView(addPositionTextView, R.id.tv_add_position, "field 'tvAddPosition'", TextView.class);
        addPositionView = addPositionTextView;
        addPositionTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        // The add-topic target is a RelativeLayout, so a tap anywhere in that row reaches
        // onViewClicked.
        View addTopicTextView = Utils.findRequiredView(source, R.id.rl_add_topic, "field 'rlAddTopic' and method 'onViewClicked'");
        target.rlAddTopic = Utils.castView(addTopicTextView, R.id.rl_add_topic, "field 'rlAddTopic'", RelativeLayout.class);
        addTopicView = addTopicTextView;
        addTopicTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mIvShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'mIvShareCover'", ImageView.class);
        target.mTvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'mTvShareContent'", TextView.class);
        target.mRlShareModule = Utils.findRequiredViewAsType(source, R.id.rl_share_module, "field 'mRlShareModule'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the clears below do not depend
        // on this.target afterwards.
        T target = this.target;

        super.unbind();

        target.etAddFeed = null;
        target.mRecyclerView = null;
        target.defaultToolBarImageviewBack = null;
        target.defaultToolBarTextLeft = null;
        target.defaultToolBarImageViewRight = null;
        target.defaultToolBarTextRight = null;
        target.defaultToolBarTextview = null;
        target.tvAddPosition = null;
        target.tvTopic = null;
        target.rlAddTopic = null;
        target.mIvShareCover = null;
        target.mTvShareContent = null;
        target.mRlShareModule = null;

        // Listeners are removed through the saved views, since the activity fields pointing at the
        // same views were nulled above.
        toolBarLeftTextView.setOnClickListener(null);
        toolBarLeftTextView = null;
        toolBarRightTextView.setOnClickListener(null);
        toolBarRightTextView = null;
        addPositionView.setOnClickListener(null);
        addPositionView = null;
        addTopicView.setOnClickListener(null);
        addTopicView = null;
    }
}
