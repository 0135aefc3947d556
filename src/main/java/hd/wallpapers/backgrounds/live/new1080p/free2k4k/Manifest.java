/*
 * Holds the app's custom permission name as a constant for code that needs it.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="hd.wallpapers.backgrounds.live.new1080p.free2k4k.permission.C2D_MESSAGE";
    }
}
