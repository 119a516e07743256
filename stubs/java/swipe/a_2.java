// Stand-in for the in-house swipe menu library swipe (not served): closes an open swipe menu,
// under its short name.
package swipe;

public interface a_2 {
    void a();
}
