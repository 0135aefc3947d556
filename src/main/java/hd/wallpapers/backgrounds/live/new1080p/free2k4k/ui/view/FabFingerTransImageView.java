/*
 * An ImageView that moves to a point given as a PathPoint, so a path animator can drive its
 * position through setFab.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prisanex.wplibrary.utils.animatorpath.PathPoint;

/**
 * -----------------------------------------
 * 自定义View 实现ImageView的位置平移
 * -----------------------------------------
 */
public class FabFingerTransImageView extends ImageView {
    public FabFingerTransImageView(Context context) {
        this(context, null);
    }

    public FabFingerTransImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FabFingerTransImageView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets translation, an offset from the view's laid-out position, not a position in the parent;
     * mX and mY are used as pixels.
     */
    public void setFab(PathPoint newLoc) {
        setTranslationX(newLoc.mX);
        setTranslationY(newLoc.mY);
    }
}
