// Stand-in for the in-house library com.fullscreenlibs (not in any registry): the soft keyboard
// watcher under the name KeyboardHelper, handing on to KeyboardWatcher.
package com.fullscreenlibs;

import android.content.Context;

public class KeyboardHelper {

    public interface InputMethodListener extends KeyboardWatcher.InputMethodListener {
    }

    public static void register(Context activity, InputMethodListener listener) {
        KeyboardWatcher.watch(activity, listener);
    }
}
