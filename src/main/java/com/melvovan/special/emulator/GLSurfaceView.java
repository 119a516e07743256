/*
 * Every constructor installs GpuInfoRenderer, so the view exists only to obtain a GL context and
 * report GPU details.
 */
package com.melvovan.special.emulator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 通过GL接口获取显卡信息的视图。
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

    public GLSurfaceView(Context context) {
        super(context);
        setupRenderer();
    }

    public GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupRenderer();
    }

    private void setupRenderer() {
        // Requests 8-bit RGBA with a 16-bit depth buffer and no stencil; this call must come
        // before setRenderer.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setRenderer(new GpuInfoRenderer());
    }

}
