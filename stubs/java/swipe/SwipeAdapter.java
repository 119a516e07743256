// Stand-in for the in-house swipe menu library swipe (not served): the swipe menu adapter under
// its full member names.
package swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeAdapter<VH extends RecyclerView.ViewHolder> extends h<VH> {
    /** The content view of a row. */
    public abstract View onCreateItemView(ViewGroup parent, int viewType);

    /** The holder of a row; view is the whole row, content and menu. */
    public abstract VH onCreateViewHolder(View view, int viewType);

    @Override
    public View a(ViewGroup parent, int viewType) {
        return onCreateItemView(parent, viewType);
    }

    @Override
    public VH b(View view, int viewType) {
        return onCreateViewHolder(view, viewType);
    }
}
