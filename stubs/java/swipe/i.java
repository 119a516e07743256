// Stand-in for the in-house swipe menu library swipe (not served): fills the menus of a new row,
// under its short name. Only the right menu is shown.
package swipe;

public interface i {
    void a(g leftMenu, g rightMenu, int viewType);
}
