/*
 * Binds CreateQRCodeActivity's QR image view from the layout on construction and nulls it again on
 * unbind.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class CreateQRCodeActivity_ViewBinding<T extends CreateQRCodeActivity> extends LoadActivity_ViewBinding<T> {
    public CreateQRCodeActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.imageViewQRCode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imageViewQRCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Keeps the target before the base unbind runs so its field can still be cleared
        // afterwards.
        T target = this.target;
        super.unbind();

        target.imageViewQRCode = null;
    }
}
