/*
 * Returns a view to identity transforms and full opacity with a centred pivot, one static call per
 * view.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.anim.internal;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewHelper {

    // Resets the view's animated properties and the pending animator settings
    public static void clear(View v) {
        ViewCompat.setAlpha(v, 1);
        ViewCompat.setScaleY(v, 1);
        ViewCompat.setScaleX(v, 1);
        ViewCompat.setTranslationY(v, 0);
        ViewCompat.setTranslationX(v, 0);
        ViewCompat.setRotation(v, 0);
        ViewCompat.setRotationY(v, 0);
        ViewCompat.setRotationX(v, 0);
        // Puts the pivot at the centre using integer division, so a measured height of 101 gives
        // 50. Before measurement both sizes are 0, which puts the pivot at the corner.
        ViewCompat.setPivotY(v, v.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(v, v.getMeasuredWidth() / 2);
        // The view's animator object persists between animations, so a leftover start delay would
        // otherwise carry into the next animation run on this view.
        ViewCompat.animate(v).setInterpolator(null).setStartDelay(0);
    }
}
