// Stand-in for android-all's com.google.android.gles_jni.EGLImpl (all native): an EGL with one display,
// one RGB565 config (depth 24, stencil 8) and one context whose GL is GpuStandIn, so libGDX's
// AndroidGraphics.checkGL20() and GLSurfaceView's EGL set-up succeed without a GPU.
package com.google.android.gles_jni;

import com.galvabex.spaceman.host.GpuStandIn;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

public class EGLImpl implements EGL10 {
    private final EGLDisplayImpl display = new EGLDisplayImpl(1);
    private final EGLConfigImpl config = new EGLConfigImpl(1);
    private final EGLContextImpl context = new EGLContextImpl(1) {
        @Override
        public GL getGL() {
            return GpuStandIn.gl10();
        }
    };
    private final EGLSurfaceImpl surface = new EGLSurfaceImpl(1);

    public EGLImpl() {
    }

    @Override
    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return display;
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null && majorMinor.length >= 2) {
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        return eglGetConfigs(display, configs, configSize, numConfig);
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
        if (numConfig != null) numConfig[0] = 1;
        if (configs != null && configs.length > 0 && configSize > 0) configs[0] = config;
        return true;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        switch (attribute) {
            case EGL_RED_SIZE: case EGL_BLUE_SIZE: value[0] = 5; break;
            case EGL_GREEN_SIZE: value[0] = 6; break;
            case EGL_DEPTH_SIZE: value[0] = 24; break;
            case EGL_STENCIL_SIZE: value[0] = 8; break;
            default: value[0] = 0;
        }
        return true;
    }

    /**
     * Each call hands back the same context object, where real EGL creates a new context per call.
     */
    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        return context;
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return surface;
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return surface;
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return surface;
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        return context;
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        return display;
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return surface;
    }

    /** EGL_SUCCESS, never 0: GLSurfaceView20.checkEglError loops until it sees EGL_SUCCESS. */
    @Override
    public int eglGetError() {
        return EGL_SUCCESS;
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    /**
     * Reports success without writing value, where real EGL fills value[0] with the queried
     * attribute.
     */
    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return true;
    }

    /**
     * Likewise leaves value untouched, so a surface's width and height are not reported as real
     * EGL reports them.
     */
    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return true;
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return true;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return true;
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    @Override
    public boolean eglReleaseThread() {
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
