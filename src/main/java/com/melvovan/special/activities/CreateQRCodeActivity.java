/*
 * Shows a QR code for a string: the launching intent supplies the content and a title, the title
 * goes to the toolbar text, and the content is rendered to a bitmap placed in the image view.
 */
package com.melvovan.special.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.QrCodeUtils;

public class CreateQRCodeActivity extends LoadActivity {

    public static final String QRCODE_CONTENT = "qrcode_content";
    public static final String QRCODE_TITLE = "qrcode_title";
    @BindView(R.id.img_qrcode)
    ImageView imageViewQRCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_create_qrcode);
        hide();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        // No presenter is needed, since the screen only reads its intent and draws once.
        return null;
    }

    private void initViews() {
        Intent intent = getIntent();
        String content = intent.getStringExtra(QRCODE_CONTENT);
        String title = intent.getStringExtra(QRCODE_TITLE);
        titleText.setText(title);

        Bitmap bitmap = QrCodeUtils.createQrCode(content);
        // If no bitmap is produced, the image view keeps whatever the layout gave it.
        if (bitmap != null) {
            imageViewQRCode.setImageBitmap(bitmap);
        }
    }

}
