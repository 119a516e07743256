/*
 * Looks up the three TextViews of a CreditsRecordAdapter.MyViewHolder by id in the row view and
 * stores them in the holder's fields. unbind later sets those fields to null. The constructor must
 * run before the fields are used, and unbind can succeed only once.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class CreditsRecordAdapter$MyViewHolder_ViewBinding<T extends CreditsRecordAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public CreditsRecordAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or not a TextView, and the quoted field
    // name appears in that error.
    target.creditRecordListItemName = Utils.findRequiredViewAsType(source, R.id.credit_record_list_item_name, "field 'creditRecordListItemName'", TextView.class);
    target.creditRecordListItemProgressTextDate = Utils.findRequiredViewAsType(source, R.id.credit_record_list_item_progress_text_date, "field 'creditRecordListItemProgressTextDate'", TextView.class);
    target.creditRecordListItemCreditCount = Utils.findRequiredViewAsType(source, R.id.credit_record_list_item_credit_count, "field 'creditRecordListItemCreditCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.creditRecordListItemName = null;
    target.creditRecordListItemProgressTextDate = null;
    target.creditRecordListItemCreditCount = null;

    this.target = null;
  }
}
