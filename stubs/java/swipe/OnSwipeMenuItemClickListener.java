// Stand-in for the in-house swipe menu library swipe (not served): told when a menu item is
// tapped. direction is -1 for the menu on the right.
package swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuPosition, int direction);
}
