/*
 * A GLSurfaceView that hosts the tracking controller. A context factory and a config chooser set
 * up an OpenGL ES 2 EGL context, and the GL thread's surface-created, size-changed and draw
 * callbacks forward to initRenderer, resize and render. Every callback and the attach and detach
 * hooks lock the controller, so drawing never overlaps start, stop, release or a load's tracker
 * registration. Attaching starts the camera chain without tracking if ready is set; detaching
 * stops and releases everything.
 */
package com.melvovan.special.activities.imagedistinguish;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * 实现GL线程中的回调
 */
public class QrGLView extends GLSurfaceView{

    private ImageTrackingController controller;

    public QrGLView(Context context, final ImageTrackingController controller){
        super(context);
        this.controller = controller;
        // Both factories must be set before setRenderer, because GLSurfaceView rejects them once a
        // renderer exists.
        setEGLContextFactory(new ContextFactory());
        setEGLConfigChooser(new ConfigChooser());
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
                synchronized (controller){
                    controller.initRenderer();
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl10, int i, int i1) {
                synchronized (controller){
                    controller.resize(i, i1);
                }
            }

            @Override
            public void onDrawFrame(GL10 gl10) {
                synchronized (controller){
                    controller.render();
                }
            }
        });
        // Places this surface above a plain SurfaceView but still beneath the window's own views.
        setZOrderMediaOverlay(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized(controller){
            // start(false) leaves the trackers stopped; only the camera, streamer and scanner are
            // started here.
            if (controller.ready){
                controller.start(false);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized(controller){
            // Stops the devices before disposing them. After release the controller needs a new
            // openCamera before it can run again.
            controller.stop(true);
            controller.release();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The engine resumes after the GL thread does and pauses, below, before it.
        cn.easyar.Engine.onResume();
    }

    @Override
    public void onPause() {
        cn.easyar.Engine.onPause();
        super.onPause();
    }

    private static class ContextFactory implements EGLContextFactory {
        /**
         * Attribute key that is paired with 2 below to request an OpenGL ES 2 context.
         */
        private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        @Override
        public EGLContext createContext(EGL10 egl10, EGLDisplay eglDisplay, EGLConfig eglConfig) {
            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl10.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        }

        @Override
        public void destroyContext(EGL10 egl10, EGLDisplay eglDisplay, EGLContext eglContext) {
            egl10.eglDestroyContext(eglDisplay, eglContext);
        }
    }


    private static class ConfigChooser implements EGLConfigChooser {
        @Override
        public EGLConfig chooseConfig(EGL10 egl10, EGLDisplay eglDisplay) {
            // Asks for at least 4 bits per colour channel plus ES 2 rendering. The first call only
            // counts matches so the array can be sized.
            int[] config_attrib_list = {
                    EGL10.EGL_RED_SIZE, 4,
                    EGL10.EGL_GREEN_SIZE, 4,
                    EGL10.EGL_BLUE_SIZE, 4,
                    0x3040, 4, // EGL_RENDERABLE_TYPE: OpenGL ES 2
                    EGL10.EGL_NONE
            };
            int[] num_config = new int[1];
            egl10.eglChooseConfig(eglDisplay, config_attrib_list, null, 0, num_config);
            int num = num_config[0];
            // No matching config at all is fatal for this view.
            if (num <= 0) {
                throw new IllegalArgumentException("fail to favor EGL configs");
            }
            EGLConfig[] configs = new EGLConfig[num];
            egl10.eglChooseConfig(eglDisplay, config_attrib_list, configs, num, num_config);
            // Picks the first config with depth at least 16 and exactly 8-bit red, green and blue
            // with no alpha. If none qualifies, the first match is returned.
            for (EGLConfig config : configs) {
                int[] value = new int[1];
                int d = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                int a = 0;
                if (egl10.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_DEPTH_SIZE, value)) {
                    d = value[0];
                }
                if (d < 16) {
                    continue;
                }
                if (egl10.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_RED_SIZE, value)) {
                    r = value[0];
                }
                if (egl10.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_GREEN_SIZE, value)) {
                    g = value[0];
                }
                if (egl10.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_BLUE_SIZE, value)) {
                    b = value[0];
                }
                if (egl10.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_ALPHA_SIZE, value)) {
                    a = value[0];
                }
                if (r == 8 && g == 8 && b == 8 && a == 0) {
                    return config;
                }
            }
            return configs[0];
        }

    }

}
