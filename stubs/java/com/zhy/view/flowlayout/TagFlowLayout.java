// Stand-in for flowlayout (com.zhy.view.flowlayout, not served): a FlowLayout of its adapter's
// tags; a tap toggles the tag's selection and is reported to the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener listener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        removeAllViews();
        selected.clear();
        for (int n = 0; n < adapter.getCount(); n++) {
            final int position = n;
            final View tag = adapter.getView(this, n, adapter.getItem(n));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, tag);
                    if (listener != null) {
                        listener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
            if (adapter.getPreCheckedList().contains(n)) {
                selected.add(n);
                adapter.onSelected(n, tag);
            }
        }
    }

    /**
     * Every tap toggles with no cap on the count; the library's TagFlowLayout limits selection
     * through its max_select setting, which this stub never reads.
     */
    private void toggle(int position, View tag) {
        if (selected.remove(position)) {
            adapter.unSelected(position, tag);
        } else {
            selected.add(position);
            adapter.onSelected(position, tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /** Positions selected now, a tap's toggle included. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }
}
