// Stand-in for Tencent X5 (com.tencent.smtt, not served): there is no X5 core here, so pages use
// the system WebView; the callback hears that the X5 view did not load.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class QbSdk {
    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);
    }

    private QbSdk() {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) callback.onViewInitFinished(false);
    }
}
