/*
 * Connects TopicDetailActivity's fields and click handling to its layout after the parent binding
 * has done its part. Each view is found in the source view by id, cast to the field's type and
 * assigned to the target. Five views get click listeners that all forward to the single
 * onViewClicked, which decides by view id what happens. The clickable views are also kept in
 * private fields, because unbind needs them to detach those listeners after the target's fields
 * have been cleared.
 */
package com.melvovan.special.activities.topic_detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.imageview.FixImageView;

import stick.ScrollableLayout;

public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> extends LoadActivity_ViewBinding<T> {
  public TopicDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    // A required lookup: a missing id or a wrong type fails here instead of leaving a null field,
    // and the description string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_topic_album, "field 'ivTopicAlbum' and method 'onViewClicked'");
    target.ivTopicAlbum = Utils.castView(view, R.id.iv_topic_album, "field 'ivTopicAlbum'", FixImageView.class);
    ivTopicAlbumView = view;
    // A debouncing listener, so a burst of repeated taps does not call onViewClicked several times
    // at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_content, "field 'tvTopicContent' and method 'onViewClicked'");
    target.tvTopicContent = Utils.castView(view, R.id.tv_topic_content, "field 'tvTopicContent'", TextView.class);
    tvTopicContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_circle_total_count, "field 'topicCircleTotalCount' and method 'onViewClicked'");
    target.topicCircleTotalCount = Utils.castView(view, R.id.topic_circle_total_count, "field 'topicCircleTotalCount'", TextView.class);
    topicCircleTotalCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp_scroll = Utils.findRequiredViewAsType(source, R.id.vp_scroll, "field 'vp_scroll'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_join_topic, "field 'tv_join_topic' and method 'onViewClicked'");
    target.tv_join_topic = Utils.castView(view, R.id.tv_join_topic, "field 'tv_join_topic'", TextView.class);
    tvJoinTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.slRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'slRoot'", ScrollableLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    // The toolbar's right text has no field in the activity; it is bound only for its click, and
    // toolbarRightView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind, so the clearing below works on the object
    // bound at construction.
    T target = this.target;
    super.unbind();

    target.ivTopicAlbum = null;
    target.tvTopicContent = null;
    target.topicCircleTotalCount = null;
    target.tabLayout = null;
    target.vp_scroll = null;
    target.tv_join_topic = null;
    target.slRoot = null;
    target.refreshLayout = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity, and then the view references are dropped.
    ivTopicAlbumView.setOnClickListener(null);
    ivTopicAlbumView = null;
    tvTopicContentView.setOnClickListener(null);
    tvTopicContentView = null;
    topicCircleTotalCountView.setOnClickListener(null);
    topicCircleTotalCountView = null;
    tvJoinTopicView.setOnClickListener(null);
    tvJoinTopicView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }

  private View ivTopicAlbumView;

  private View tvTopicContentView;

  private View topicCircleTotalCountView;

  private View tvJoinTopicView;

  private View toolbarRightView;
}
