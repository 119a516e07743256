// Stand-in for the EasyAR engine (cn.easyar, not served): the application that the engine runs in.
package cn.easyar.engine;

import android.app.ActivityThread;
import android.content.Context;

public final class EasyAR {
    private EasyAR() {
    }

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
