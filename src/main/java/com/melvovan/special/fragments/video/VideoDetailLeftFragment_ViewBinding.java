/*
 * Connects the fragment's @BindView fields to views in the inflated layout and sends clicks on the
 * forward-count and more-video views to onViewClicked through debouncing listeners. Each lookup
 * requires the view to exist with the given type and names the quoted field or method if it does
 * not. unbind reverses this: it nulls every bound field, removes both click listeners and clears
 * target, so a second call throws.
 */
package com.melvovan.special.fragments.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.ExpandTextView;

public class VideoDetailLeftFragment_ViewBinding<T extends VideoDetailLeftFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View videoForwardCountView;

  private View tvMoreVideoView;

  public VideoDetailLeftFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoPlayCount = Utils.findRequiredViewAsType(source, R.id.video_play_count, "field 'videoPlayCount'", TextView.class);
    target.tvVideoDes = Utils.findRequiredViewAsType(source, R.id.tv_video_des, "field 'tvVideoDes'", ExpandTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.videoPlayAuthor = Utils.findRequiredViewAsType(source, R.id.video_play_author, "field 'videoPlayAuthor'", TextView.class);
    // Looked up once as a plain View and then cast, because the same view is both a bound field
    // and a click source.
    view = Utils.findRequiredView(source, R.id.video_forward_count, "field 'videoForwardCount' and method 'onViewClicked'");
    target.videoForwardCount = Utils.castView(view, R.id.video_forward_count, "field 'videoForwardCount'", TextView.class);
    videoForwardCountView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so onViewClicked runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Used only as a click source, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_more_video, "method 'onViewClicked'");
    tvMoreVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoTitle = null;
    target.videoPlayCount = null;
    target.tvVideoDes = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.videoPlayAuthor = null;
    target.videoForwardCount = null;

    videoForwardCountView.setOnClickListener(null);
    videoForwardCountView = null;
    tvMoreVideoView.setOnClickListener(null);
    tvMoreVideoView = null;

    this.target = null;
  }
}
