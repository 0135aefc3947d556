package com.prisanex.wplibrary.effects;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only stand-in for the device's GPU (robolectric.properties registers it): Robolectric has
 * no EGL, so libGDX's OpenGL ES 2.0 check is answered yes. Its GL views are made but never get a
 * sized surface, so nothing is drawn, and pause and destroy return at once, as the missing render
 * thread would let them.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        // Claims OpenGL ES 2.0, so libGDX goes on to build its views under Robolectric.
        return true;
    }

    @Implementation
    protected void pause() {
    }

    @Implementation
    protected void destroy() {
    }
}
