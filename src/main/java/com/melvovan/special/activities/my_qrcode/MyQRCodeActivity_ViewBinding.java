/*
 * Connects MyQRCodeActivity's annotated fields and its toolbar click handler to the views of the
 * inflated layout, and undoes that link on unbind. The constructor looks each view up by id:
 * findRequiredViewAsType throws when a view is missing or of the wrong type, so a layout change
 * that drops one of these ids fails at bind time. The right toolbar icon gets a debouncing
 * listener that forwards to onViewClicked. unbind clears every field and listener set here, so the
 * activity keeps no view references after it is torn down.
 */
package com.melvovan.special.activities.my_qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class MyQRCodeActivity_ViewBinding<T extends MyQRCodeActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener it was given.
   */
  private View rightImageView;

  public MyQRCodeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.imageviewQrcode = Utils.findRequiredViewAsType(source, R.id.imageview_qrcode, "field 'imageviewQrcode'", ImageView.class);
    target.imageviewAvatar = Utils.findRequiredViewAsType(source, R.id.imageview_avatar, "field 'imageviewAvatar'", ImageView.class);
    target.textviewRealname = Utils.findRequiredViewAsType(source, R.id.textview_realname, "field 'textviewRealname'", TextView.class);
    target.textviewStudentNum = Utils.findRequiredViewAsType(source, R.id.textview_student_num, "field 'textviewStudentNum'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.linearlayout_root_view, "field 'rootView'", LinearLayout.class);
    rightImageView = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "method 'onViewClicked'");
    // The debouncing listener ignores quick repeat taps, so a double tap does not start two
    // permission requests.
    rightImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind runs, and that local is what the rest of the
    // method clears.
    T target = this.target;
    super.unbind();

    target.imageviewQrcode = null;
    target.imageviewAvatar = null;
    target.textviewRealname = null;
    target.textviewStudentNum = null;
    target.rootView = null;

    rightImageView.setOnClickListener(null);
    rightImageView = null;
  }
}
