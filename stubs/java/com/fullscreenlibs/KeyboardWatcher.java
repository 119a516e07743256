// Stand-in for the in-house library com.fullscreenlibs (not in any registry): tells a listener when
// the soft keyboard opens or closes over an activity, with the height it covers, by watching how
// much of the window stays visible. The library's other names for this watcher (SoftKeyboardWatcher,
// InputMethodObserver, InputMethodWatcher, KeyboardHelper, SoftKeyboardUtils) hand on to it.
package com.fullscreenlibs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher {

    public interface InputMethodListener {
        void inputMethodCallBack(int keyboardHeight, boolean show);
    }

    public static void watch(Context activity, final InputMethodListener listener) {
        final View root = ((Activity) activity).getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight() - visible.bottom;
                boolean show = height > root.getHeight() / 4;
                if (show != shown) {
                    shown = show;
                    listener.inputMethodCallBack(height, show);
                }
            }
        });
    }

    public static void attach(Context activity, InputMethodListener listener) {
        watch(activity, listener);
    }
}
