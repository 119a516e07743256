// Stand-in for the in-house library com.fullscreenlibs (not in any registry): the soft keyboard
// watcher under the name SoftKeyboardUtils, handing on to KeyboardWatcher.
package com.fullscreenlibs;

import android.content.Context;

public class SoftKeyboardUtils {

    public interface OnSoftKeyboardListener extends KeyboardWatcher.InputMethodListener {
    }

    public static void observe(Context activity, OnSoftKeyboardListener listener) {
        KeyboardWatcher.watch(activity, listener);
    }
}
