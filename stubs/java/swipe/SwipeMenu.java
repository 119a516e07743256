// Stand-in for the in-house swipe menu library swipe (not served): the items of one side's menu.
package swipe;

public class SwipeMenu extends g {
    public void addMenuItem(SwipeMenuItem item) {
        a(item);
    }
}
