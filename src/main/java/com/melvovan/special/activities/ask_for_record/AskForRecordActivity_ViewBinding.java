/*
 * Fills the activity's recycler view and refresh layout fields by id after the base binding, and
 * sets both to null on unbind. The activity's success callbacks check refreshLayout for null to
 * detect that unbind has run.
 */
package com.melvovan.special.activities.ask_for_record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AskForRecordActivity_ViewBinding<T extends AskForRecordActivity> extends LoadActivity_ViewBinding<T> {

    public AskForRecordActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Target is copied before super.unbind so the fields are cleared on it afterwards.
        T target = this.target;
        super.unbind();

        target.recyclerViewMessageList = null;
        target.refreshLayout = null;

    }


}
