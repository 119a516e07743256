/*
 * Wires and releases the views of a HistoryVideoListAdapter.DefaultViewHolder. The constructor
 * looks up seven child views of the row by id and stores them in the holder's fields, and unbind
 * sets those same fields back to null. unbind may run only once: target is cleared at the end, so
 * a second call throws IllegalStateException.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.DataTextView;

public class HistoryVideoListAdapter$DefaultViewHolder_ViewBinding<T extends HistoryVideoListAdapter.DefaultViewHolder> implements Unbinder {
  protected T target;

  public HistoryVideoListAdapter$DefaultViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the found view to the given class and raises an error naming
    // the quoted field when the id is absent from the layout.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.videoAlbum = Utils.findRequiredViewAsType(source, R.id.video_album, "field 'videoAlbum'", ImageView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", DataTextView.class);
    target.rlVideoAlbum = Utils.findRequiredViewAsType(source, R.id.rl_video_album, "field 'rlVideoAlbum'", RelativeLayout.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoPlayProgress = Utils.findRequiredViewAsType(source, R.id.video_play_progress, "field 'videoPlayProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCheck = null;
    target.rl_root = null;
    target.videoAlbum = null;
    target.videoDuration = null;
    target.rlVideoAlbum = null;
    target.videoTitle = null;
    target.videoPlayProgress = null;

    this.target = null;
  }
}
