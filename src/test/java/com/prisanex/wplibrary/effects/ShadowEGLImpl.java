package com.prisanex.wplibrary.effects;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only stand-in for the device's EGL (robolectric.properties registers it): Robolectric has
 * no GPU, so libGDX's OpenGL ES 2.0 check is told one config exists. Its views are made but get
 * no surface, so nothing is drawn.
 */
@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
public class ShadowEGLImpl {

    @Implementation
    protected boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs,
                                      int configSize, int[] numConfig) {
        numConfig[0] = 1;
        return true;
    }
}
