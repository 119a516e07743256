// Stand-in for the in-house swipe menu library swipe (not served): a RecyclerView whose rows,
// made by an adapter of type h, open a menu on the right when swiped left.
package swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView {
    i menuCreator;
    b menuItemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(i menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setSwipeMenuItemClickListener(b listener) {
        this.menuItemClickListener = listener;
    }
}
