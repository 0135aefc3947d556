/*
 * Checks that isWallpaperUsed is false on a fresh device and turns true once the app's
 * GdxWallpaperService is set as the live wallpaper component through WallpaperManager.
 */
package com.prisanex.wplibrary.service.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AmberLiveWallpaperServiceTest {

    @Test
    public void isWallpaperUsedOnlyOnceTheAppsLiveWallpaperIsSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(AmberLiveWallpaperService.isWallpaperUsed(app));

        // Setting a wallpaper component needs this permission, so the test grants it before making
        // the call.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, GdxWallpaperService.class));
        assertTrue(AmberLiveWallpaperService.isWallpaperUsed(app));
    }
}
