/*
 * Wraps a NiftyDialogBuilder obtained for the given context and forwards title, message, custom
 * view and visibility settings to it. The constructor applies title, divider and body colors from
 * resources, a 300 duration with a slide-from-bottom effect, and hides the title divider. show and
 * dismiss act on the builder rather than on this dialog's own window. Setters return this, so
 * calls can be chained before show.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.melvovan.special.R;
import com.melvovan.special.utils.InflaterUtils;

/**
 * Dialog shown through the nifty modal dialog builder, sliding in from the bottom
 */
public abstract class ModalDialog extends Dialog {

    public Context context;

    private NiftyDialogBuilder builder;

    public ModalDialog(Context context) {
        super(context);
        this.context = context;

        // default configuration
        builder = NiftyDialogBuilder.getInstance(context);

        builder.withTitleColor(getColor(R.color.black333))
                .withDividerColor(getColor(R.color.divider_color_f3f3f3))
                .withDialogColor(getColor(R.color.white))
                .withDuration(300).withEffect(Effectstype.SlideBottom);
        // The divider starts hidden; callers turn it back on with setDividerVisible(true).
        setDividerVisible(false);
    }

    /**
     * Set header text
     *
     * @return this dialog
     */
    public ModalDialog setHeaderText(CharSequence text) {
        builder.withTitle(text);
        return this;
    }

    public ModalDialog setBodyText(CharSequence text) {
        builder.withMessage(text);
        return this;
    }

    public ModalDialog setDividerVisible(boolean visible) {
        // Looks the view up in the builder's own layout; GONE rather than INVISIBLE, so the hidden
        // divider takes no space.
        builder.findViewById(R.id.titleDivider).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ModalDialog setTitleVisible(boolean visible) {
        // Hides or shows the builder's whole top panel, again with GONE, so no empty title area is
        // left.
        builder.findViewById(R.id.topPanel).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * false keeps the dialog open on a tap outside it.
     */
    public ModalDialog setAutoDismiss(boolean autoDismiss) {
        builder.isCancelableOnTouchOutside(autoDismiss);
        return this;
    }

    public ModalDialog inflate(int layoutId, Context context) {
        // Inflated without attaching to a parent, then routed through bindView, so an override of
        // bindView also runs for inflated layouts.
        return bindView(InflaterUtils.inflate(layoutId, null, false), context);
    }

    /**
     * Set content view
     *
     * @return this dialog
     */
    public ModalDialog bindView(View view, Context context) {
        builder.setCustomView(view, context);
        return this;
    }

    protected int getColor(int colorId) {
        // Resolves the color id through the dialog context's resources, without a theme.
        return getContext().getResources().getColor(colorId);
    }


    @Override
    public void show() {
        builder.show();
    }

    @Override
    public void dismiss() {
        builder.dismiss();
    }
}
