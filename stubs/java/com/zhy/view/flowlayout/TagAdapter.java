// Stand-in for flowlayout (com.zhy.view.flowlayout, not served): makes the view of each tag and
// keeps the positions selected before the adapter is shown.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private List<T> data;
    private TagFlowLayout layout;
    private final Set<Integer> checked = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Replaces the tags; notifyDataChanged() then shows them. */
    public void a(List<T> data) {
        this.data = data;
    }

    /** Shows the adapter's current tags again in the layout that shows it. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.setAdapter(this);
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    /** Positions that start selected when a TagFlowLayout shows this adapter. */
    public void setSelectedList(Set<Integer> positions) {
        checked.clear();
        checked.addAll(positions);
    }

    public Set<Integer> getPreCheckedList() {
        return checked;
    }

    /** Called when the tag at position becomes selected. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position is no longer selected. */
    public void unSelected(int position, View view) {
    }
}
