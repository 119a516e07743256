// Stand-in for the in-house swipe menu library swipe (not served): told when a menu item is
// tapped. direction is -1 for the menu on the right.
package swipe;

public interface OnSwipeMenuItemClickListener extends b {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuPosition, int direction);

    @Override
    default void a(a_2 menuBridge, int adapterPosition, int menuPosition, int direction) {
        onItemClick((SwipeMenuBridge) menuBridge, adapterPosition, menuPosition, direction);
    }
}
