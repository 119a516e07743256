/*
 * Binds the use-record screen's toolbar title, record list and pull-refresh layout into the
 * activity's fields, failing through Utils if any is missing. unbind clears those fields after the
 * superclass unbinds.
 */
package com.melvovan.special.activities.cabinet_use_record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class CabinetUseRecordActivity_ViewBinding<T extends CabinetUseRecordActivity> extends LoadActivity_ViewBinding<T> {
    public CabinetUseRecordActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind, and that copy is used to clear the
        // fields.
        CabinetUseRecordActivity target = this.target;
        super.unbind();

        target.defaultToolBarTextview = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
