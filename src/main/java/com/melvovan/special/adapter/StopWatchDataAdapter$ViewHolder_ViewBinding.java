/*
 * Finds the rank and result TextViews of a stopwatch row by id and assigns them to the holder's
 * testLevel and testGrade fields. unbind nulls those fields and the target, and throws
 * IllegalStateException if it is called again after clearing.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class StopWatchDataAdapter$ViewHolder_ViewBinding<T extends StopWatchDataAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public StopWatchDataAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.testLevel = Utils.findRequiredViewAsType(source, R.id.tv_test_level, "field 'testLevel'", TextView.class);
    target.testGrade = Utils.findRequiredViewAsType(source, R.id.tv_test_grade, "field 'testGrade'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.testLevel = null;
    target.testGrade = null;

    this.target = null;
  }
}
