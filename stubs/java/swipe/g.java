// Stand-in for the in-house swipe menu library swipe (not served): the items of one side's menu,
// under its short name; a(item) adds one.
package swipe;

import java.util.ArrayList;
import java.util.List;

public class g {
    final List<j> items = new ArrayList<>();

    public void a(j item) {
        items.add(item);
    }
}
