// Stand-in for the in-house swipe menu library swipe (not served): told when a menu item is
// tapped, under its short name. direction is -1 for the menu on the right.
package swipe;

public interface b {
    void a(a_2 menuBridge, int adapterPosition, int menuPosition, int direction);
}
