// Stand-in for the in-house sticky-header library stick (not served): holds the interface of a
// page whose list ScrollableLayout scrolls together with its header.
package stick;

import android.view.View;

public class StickListView {
    public interface OnScrollListener {
        /** The view that scrolls inside the page, or null. */
        View getScrollableView();
    }
}
