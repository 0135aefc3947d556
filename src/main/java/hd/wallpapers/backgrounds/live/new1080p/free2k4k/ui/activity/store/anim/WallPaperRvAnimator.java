/*
 * Replaces only the add animation of DefaultItemAnimator. Running adds are tracked in a list, so
 * isRunning and endAnimations see them alongside the base class's own work. Each add starts at
 * once instead of waiting for runPendingAnimations, and its end listener reports completion to
 * RecyclerView.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.anim;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.anim.internal.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the category list: added rows slide in from the right and fade in, each row
 * 40ms after the one above; other changes animate as in DefaultItemAnimator.
 */
public class WallPaperRvAnimator extends DefaultItemAnimator {

    private static final long ADD_DURATION = 400;

    private List<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<>();

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        ViewHelper.clear(view);
        // Shifting by the root view's width puts the item fully off screen to the right before it
        // slides back to zero.
        ViewCompat.setTranslationX(view, view.getRootView().getWidth());
        ViewCompat.setAlpha(view, 0);
        mAddAnimations.add(holder);
        dispatchAddStarting(holder);
        ViewCompat.animate(view)
                .translationX(0)
                .alpha(1)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(ADD_DURATION)
                .setStartDelay(40 * Math.max(holder.getAdapterPosition(), 0))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        // Clears the listener because the view's animator is reused for later
                        // animations of the same view.
                        ViewCompat.animate(view).setListener(null);
                        ViewHelper.clear(view);
                        mAddAnimations.remove(holder);
                        dispatchAddFinished(holder);
                        if (!isRunning()) {
                            dispatchAnimationsFinished();
                        }
                    }
                })
                .start();
        // Returning false tells RecyclerView that no pending run is needed, since the animation
        // has already started.
        return false;
    }

    @Override
    public void endAnimations() {
        // Cancels each tracked add animation before the base class ends its own.
        for (int i = mAddAnimations.size() - 1; i >= 0; i--) {
            ViewCompat.animate(mAddAnimations.get(i).itemView).cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        // Reports running while any add is still tracked, so dispatchAnimationsFinished in the end
        // listener waits for the last add.
        return !mAddAnimations.isEmpty() || super.isRunning();
    }
}
