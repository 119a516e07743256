/*
 * A renderer that does its only work when a surface is created: it sets a clear color and passes
 * the GPU vendor and renderer strings to LogUtils.log, while resizing and drawing do nothing.
 */
package com.melvovan.special.emulator;

import com.melvovan.special.utils.LogUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpuInfoRenderer implements GLSurfaceView.Renderer {
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(8, 8, 8, 0);

        //显卡信息
        LogUtils.log("显卡信息：" + gl.glGetString(GL10.GL_VENDOR) + " " + gl.glGetString(GL10.GL_RENDERER));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
