// Stand-in for the in-house swipe menu library swipe (not served): the open menu of a row, handed
// to the menu item click listener so that it can close the menu.
package swipe;

public interface SwipeMenuBridge {
    void closeMenu();
}
