// Stand-in for the in-house library com.fullscreenlibs (not in any registry): the soft keyboard
// watcher under the name a_2, handing on to KeyboardWatcher.
package com.fullscreenlibs;

import android.content.Context;

public class a_2 {

    public interface a_3 extends KeyboardWatcher.InputMethodListener {
    }

    public static void a(Context activity, a_3 listener) {
        KeyboardWatcher.watch(activity, listener);
    }
}
