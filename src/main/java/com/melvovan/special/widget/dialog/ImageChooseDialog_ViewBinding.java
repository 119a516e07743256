/*
 * Connects an ImageChooseDialog to its layout. The look-big-avatar text is stored as ctvLook and
 * also clicks through to lookBigAvatar. The separator view is stored as seperator. The take-photo,
 * gallery and cancel views are used only as click targets, calling startTakePhoto,
 * startSystemGallery and cancel. This binding keeps its own reference to each of the four
 * clickable views so unbind can remove their listeners.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class ImageChooseDialog_ViewBinding<T extends ImageChooseDialog> implements Unbinder {
  protected T target;

  private View viewLookBigAvatar;

  private View viewTakePhoto;

  private View viewGallery;

  private View viewCancel;

  public ImageChooseDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, because this view is stored on the
    // dialog and also wired for clicks.
    view = Utils.findRequiredView(source, R.id.dialog_look_big_avatar, "field 'ctvLook' and method 'lookBigAvatar'");
    target.ctvLook = Utils.castView(view, R.id.dialog_look_big_avatar, "field 'ctvLook'", CustomTextView.class);
    viewLookBigAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookBigAvatar();
      }
    });
    // The separator is kept as a plain View with no cast, so any view type at this id is accepted.
    target.seperator = Utils.findRequiredView(source, R.id.view_seperator_look_big, "field 'seperator'");
    // Only a method is named here: the view is not stored on the dialog and is kept solely in
    // viewTakePhoto.
    view = Utils.findRequiredView(source, R.id.dialog_user_avatar_take_photo, "method 'startTakePhoto'");
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTakePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_user_avatar_gallery, "method 'startSystemGallery'");
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSystemGallery();
      }
    });
    // The cancel view calls target.cancel() through the same debounced listener as the other rows.
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the two views the dialog itself holds are nulled; the four clickable views are released
    // below.
    target.ctvLook = null;
    target.seperator = null;

    viewLookBigAvatar.setOnClickListener(null);
    viewLookBigAvatar = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewGallery.setOnClickListener(null);
    viewGallery = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
