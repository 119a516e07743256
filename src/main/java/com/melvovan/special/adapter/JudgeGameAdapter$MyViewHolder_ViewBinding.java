/*
 * Links a JudgeGameAdapter.MyViewHolder to its row views: the game image, the task title, game
 * title and location texts, and the pass-rule and QR-code buttons. The constructor finds each view
 * by its id and stores it on the matching holder field, and unbind clears all six fields and the
 * target. A lookup throws if the view is absent or not of the expected type.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class JudgeGameAdapter$MyViewHolder_ViewBinding<T extends JudgeGameAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public JudgeGameAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The ids differ from the field names; for example image_view fills gameImage and
    // game_pass_rule fills btnPassRule.
    target.gameImage = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'gameImage'", ImageView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", CustomTextView.class);
    target.gameTitle = Utils.findRequiredViewAsType(source, R.id.game_title, "field 'gameTitle'", CustomTextView.class);
    target.taskLocation = Utils.findRequiredViewAsType(source, R.id.task_location, "field 'taskLocation'", CustomTextView.class);
    target.btnPassRule = Utils.findRequiredViewAsType(source, R.id.game_pass_rule, "field 'btnPassRule'", Button.class);
    target.btnQRCode = Utils.findRequiredViewAsType(source, R.id.game_qrcode, "field 'btnQRCode'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gameImage = null;
    target.taskTitle = null;
    target.gameTitle = null;
    target.taskLocation = null;
    target.btnPassRule = null;
    target.btnQRCode = null;

    this.target = null;
  }
}
