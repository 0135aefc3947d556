/*
 * Checks that CircleSpreadAnimView, after one spread has hidden it, draws its circle fully opaque
 * when a second spread starts.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CircleSpreadAnimViewTest {

    @Test
    public void aSecondSpreadIsDrawnOpaqueAgain() {
        CircleSpreadAnimView view = new CircleSpreadAnimView(RuntimeEnvironment.getApplication());
        view.startSpreadAnim(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 seconds of looper time the first spread has ended and hidden the view.
        assertEquals(View.GONE, view.getVisibility());

        view.setVisibility(View.VISIBLE);
        view.startSpreadAnim(null);
        // Starts at -1 so that the check fails, rather than passes, if draw makes no drawCircle
        // call.
        int[] alpha = {-1};
        // Drawn at once, before the looper runs, so the recorded alpha is the second spread's
        // starting one. 255 means fully opaque.
        view.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                alpha[0] = paint.getAlpha();
            }
        });
        assertEquals(255, alpha[0]);
    }
}
