package com.melvovan.special.utils.init;

import android.app.Application;

import com.melvovan.special.utils.image.ImageLoader;

/**
 * Start-up work of the main process that RunApplication hands over: ImageLoader loads every
 * picture through the context it is given here, and nothing else gives it one.
 */
public class AppInitializer {

    public static void init(Application application) {
        ImageLoader.setContext(application);
    }
}
