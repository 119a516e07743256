/*
 * Connects the views of a message row to the fields of MessageSwipeMenuAdapter.DefaultViewHolder
 * through Butter Knife, and cleans them up again afterwards. The constructor finds seven views by
 * id in the row's view tree and assigns each one to its field. unbind sets those fields and the
 * stored holder back to null.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.badgeview.BGABadgeRelativeLayout;

public class MessageSwipeMenuAdapter$DefaultViewHolder_ViewBinding<T extends MessageSwipeMenuAdapter.DefaultViewHolder> implements Unbinder {
  protected T target;

  public MessageSwipeMenuAdapter$DefaultViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. A missing or mismatched view
    // fails with an exception that names the field quoted in the description string.
    target.imgOfficialMessagePicture = Utils.findRequiredViewAsType(source, R.id.img_official_message_picture, "field 'imgOfficialMessagePicture'", ImageView.class);
    target.rlImgOfficialMessage = Utils.findRequiredViewAsType(source, R.id.rl_img_official_message, "field 'rlImgOfficialMessage'", BGABadgeRelativeLayout.class);
    target.tvOfficialMessageName = Utils.findRequiredViewAsType(source, R.id.tv_official_message_name, "field 'tvOfficialMessageName'", TextView.class);
    target.tvOfficialMessageTag = Utils.findRequiredViewAsType(source, R.id.tv_official_message_tag, "field 'tvOfficialMessageTag'", TextView.class);
    target.tvOfficialMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_official_message_time, "field 'tvOfficialMessageTime'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvOfficialMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_official_message_content, "field 'tvOfficialMessageContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once. The first call clears target at the end, so a second call throws
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgOfficialMessagePicture = null;
    target.rlImgOfficialMessage = null;
    target.tvOfficialMessageName = null;
    target.tvOfficialMessageTag = null;
    target.tvOfficialMessageTime = null;
    target.tvNick = null;
    target.tvOfficialMessageContent = null;

    this.target = null;
  }
}
