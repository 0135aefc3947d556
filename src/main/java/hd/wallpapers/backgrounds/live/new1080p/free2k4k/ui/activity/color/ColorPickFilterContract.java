/*
 * Declares the screen-switching calls the color fragments make on their host activity; all but the
 * initial one carry a color string and a radius.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.color;

public interface ColorPickFilterContract {

    interface BaseView {

        void changeToColorFilterFragment(String pickColor, int selectCircleViewRadius);

        void initColorPickFragment();

        void changeToColorAgainPickFragment(String pickColor, int selectCircleViewRadius);

        void selectColorAgain(String pickColor, int selectCircleViewRadius);
    }
}
