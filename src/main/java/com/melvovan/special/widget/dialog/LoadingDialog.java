/*
 * A modal dialog with a single loading text view. inflate fills mText through ButterKnife before
 * the base class receives the view. The protected constructor inflates nothing, so mText stays
 * null until inflate or bindView has been called.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.utils.InflaterUtils;

public class LoadingDialog extends ModalDialog {

	@BindView(R.id.layout_dialog_loading_text)
	TextView mText;

	@Override
	public ModalDialog inflate(int layoutId, Context context) {
		return bindView(InflaterUtils.inflate(layoutId, null, false), context);
	}

	@Override
	public ModalDialog bindView(View view, Context context) {
		// Binding before super.bindView means mText is already set when the base class handles the
		// view.
		ButterKnife.bind(this, view);
		return super.bindView(view, context);
	}

	protected LoadingDialog(Context context) {
		super(context);
	}
}
