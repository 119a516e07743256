/*
 * Binds the dialog's recyclerView field to the recyclerView_list view in the source and clears it
 * in unbind. unbind may run only once: a second call finds target null and throws.
 */
package com.melvovan.special.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class ModifyAcademyDialog_ViewBinding<T extends ModifyAcademyDialog> implements Unbinder {
	protected T target;

	public ModifyAcademyDialog_ViewBinding(T target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView = null;

		this.target = null;
	}
}
