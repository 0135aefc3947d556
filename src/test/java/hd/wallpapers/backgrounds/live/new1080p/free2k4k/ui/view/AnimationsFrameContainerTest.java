/*
 * Checks that a frame animation from AnimationsFrameContainer, after running to its end and
 * calling its stop listener, plays again in full when started a second time.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimationsFrameContainerTest {

    @Test
    public void aSequenceThatHasPlayedOutPlaysAgainOnTheNextStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        // Frames come from the color_pick_loading_anim array, and 50 is passed as given.
        AnimationsFrameContainer.FramesSequenceAnimation animation = AnimationsFrameContainer
                .getInstance(R.array.color_pick_loading_anim, 50).createProgressDialogAnim(view);
        // An array, so the lambda can count. Each finished run adds one, so 2 means both starts
        // played out.
        int[] stops = {0};
        animation.setOnAnimStopListener(() -> stops[0]++);

        animation.start();
        // Five seconds of looper time let the sequence reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        animation.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, stops[0]);
    }
}
