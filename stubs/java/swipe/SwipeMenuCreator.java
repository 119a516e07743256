// Stand-in for the in-house swipe menu library swipe (not served): fills the menus of a new row.
// Only the right menu is shown.
package swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
