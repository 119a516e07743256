package com.melvovan.special.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import cn.sharesdk.framework.Platform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The share SDK's platform: keeps what the app hands it to share (what the platform's app would
 * get: title, text, imageUrl, titleUrl, url), then shares as it does. Named in robolectric.properties.
 */
@Implements(Platform.class)
public class ShadowSharingPlatform {
    /** The last share's parameters. */
    public static Map<?, ?> shared;

    @RealObject
    private Platform platform;

    @Implementation
    protected void share(Platform.ShareParams params) throws ReflectiveOperationException {
        Field values = Platform.ShareParams.class.getDeclaredField("params");
        values.setAccessible(true);
        shared = (Map<?, ?>) values.get(params);
        reflector(Sharing.class, platform).share(params);
    }

    @ForType(Platform.class)
    interface Sharing {
        @Direct
        void share(Platform.ShareParams params);
    }
}
