/*
 * Finds the required video player view by id when the activity is bound and stores it in the
 * activity's videoPlayer field; unbind clears that field after the base class unbinds.
 */
package com.melvovan.special.activities.video_preview;

import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

import org.yczbj.videolib.player.VideoPlayer;

public class VideoPreviewActivity_ViewBinding<T extends VideoPreviewActivity> extends LoadActivity_ViewBinding<T> {
  public VideoPreviewActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.videoPlayer = null;
  }
}
