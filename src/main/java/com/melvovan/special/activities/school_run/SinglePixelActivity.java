package com.melvovan.special.activities.school_run;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.melvovan.special.utils.ScreenManager;

/**
 * A transparent 1×1 pixel screen started while the screen is off during a run, so the system keeps
 * the app in the foreground; ScreenManager finishes it when the screen comes back on.
 */
public class SinglePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        ScreenManager.getInstance(this).setCurrentActivity(this);
    }
}
