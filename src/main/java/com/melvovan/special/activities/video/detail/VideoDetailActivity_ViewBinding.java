/*
 * Binds the three views that VideoDetailActivity marks with BindView: the constructor finds each
 * one by id in the source view and casts it to its type, failing if it is missing, and unbind sets
 * them back to null after the base binding is released.
 */
package com.melvovan.special.activities.video.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.yczbj.videolib.player.VideoPlayer;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> extends LoadActivity_ViewBinding<T> {
  public VideoDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.rvRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'rvRecommendList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind runs, so its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.refreshLayout = null;
    target.videoPlayer = null;
    target.rvRecommendList = null;
  }
}
