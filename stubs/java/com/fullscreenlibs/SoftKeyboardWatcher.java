// Stand-in for the in-house library com.fullscreenlibs (not in any registry): the soft keyboard
// watcher under the name SoftKeyboardWatcher, handing on to KeyboardWatcher.
package com.fullscreenlibs;

import android.content.Context;

public class SoftKeyboardWatcher {

    public interface Callback extends KeyboardWatcher.InputMethodListener {
    }

    public static void watch(Context activity, Callback listener) {
        KeyboardWatcher.watch(activity, listener);
    }
}
