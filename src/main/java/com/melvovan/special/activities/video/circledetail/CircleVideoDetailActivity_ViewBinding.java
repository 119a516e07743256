/*
 * Connects the activity's six view fields to layout views by id, after the base binding has bound
 * its own fields. unbind calls the base unbind, then sets those six fields back to null.
 */
package com.melvovan.special.activities.video.circledetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

import org.yczbj.videolib.player.VideoPlayer;

import stick.ScrollableLayout;

public class CircleVideoDetailActivity_ViewBinding<T extends CircleVideoDetailActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * findRequiredViewAsType throws if an id is missing or the view has another type, and its
   * message names the field.
   */
  public CircleVideoDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp_scroll = Utils.findRequiredViewAsType(source, R.id.vp_scroll, "field 'vp_scroll'", ViewPager.class);
    target.slRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'slRoot'", ScrollableLayout.class);
    target.llEditText = Utils.findRequiredViewAsType(source, R.id.ll_edit_text, "field 'llEditText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind(), and the six fields are cleared through
    // it.
    T target = this.target;

    super.unbind();

    target.refreshLayout = null;
    target.videoPlayer = null;
    target.tabLayout = null;
    target.vp_scroll = null;
    target.slRoot = null;
    target.llEditText = null;
  }
}
