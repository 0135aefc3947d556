/*
 * Drives the rate-us flow of MainActivity under Robolectric: a click on the drawer item opens
 * Evaluation5StarDialog, and the rating submitted there picks the next step. Helpers click, run
 * the main looper and return the latest dialog, and started intents are read from the shadow
 * application's queue. Five stars lead to HappyToGoGpDialog and the store page, and later rate-us
 * clicks send a mail instead. Fewer stars lead to FeedbackBetterDialog, and zero stars change
 * nothing.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import com.prisanex.wplibrary.AmberWallpaperApplication;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class Evaluation5StarDialogTest {

    private MainActivity mActivity;

    @Before
    public void openMainScreen() throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper's clock by 6 seconds, so tasks MainActivity posted with a delay
        // up to that have run before the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Drains the intents started during startup, so nextStartedActivity returns only those a
        // test triggers.
        while (nextStartedActivity() != null) {
        }
    }

    @After
    public void stopStore() {
        // Stopped after each test, because openMainScreen starts it before each one.
        StoreServer.stop();
    }

    private Dialog rateUs() {
        mActivity.findViewById(R.id.left_drawer_ll_rateus_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's most recently shown dialog, which stays the same if the click showed
        // nothing new.
        return ShadowDialog.getLatestDialog();
    }

    private Dialog submit(Dialog dialog, float stars) {
        ((RatingBar) dialog.findViewById(R.id.ratingBarView)).setRating(stars);
        dialog.findViewById(R.id.tv_submit_evaluation_star).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the click opens no new dialog, this returns the one passed in, which
        // submitWithoutStarsDoesNothing relies on.
        return ShadowDialog.getLatestDialog();
    }

    private Intent nextStartedActivity() {
        // Pops the oldest started intent, or gives null when none is left.
        return shadowOf(mActivity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void fiveStarsLeadToStoreAndLaterRateUsGoesToFeedbackMail() {
        Dialog rate = rateUs();
        assertTrue(rate instanceof Evaluation5StarDialog);

        Dialog store = submit(rate, 5f);
        assertFalse(rate.isShowing());
        assertTrue(store instanceof HappyToGoGpDialog);
        store.findViewById(R.id.tv_gp_to_play_store).performClick();
        Intent storeIntent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, storeIntent.getAction());
        assertTrue(storeIntent.getDataString().contains(mActivity.getPackageName()));
        assertFalse(store.isShowing());

        // There is no looper idle here, so the mail intent is checked as started straight from the
        // click.
        mActivity.findViewById(R.id.left_drawer_ll_rateus_layout).performClick();
        // The store dialog is still the latest, so this second rate-us click showed no dialog.
        assertSame(store, ShadowDialog.getLatestDialog());
        assertMailToSupport(nextStartedActivity());
    }

    @Test
    public void fewerStarsLeadToFeedbackDialogAndMail() {
        Dialog feedback = submit(rateUs(), 3f);
        assertTrue(feedback instanceof FeedbackBetterDialog);
        // The low rating sets this preference flag, which stays false when no stars are given.
        assertTrue(AmberWallpaperApplication.get().getAppComponent().provideSharePreference().getIsShowGuideStarDialog());

        feedback.findViewById(R.id.tv_feedback_better_send).performClick();
        assertMailToSupport(nextStartedActivity());
        assertFalse(feedback.isShowing());
    }

    @Test
    public void feedbackWithoutAMailAppClosesTheDialog() {
        // With this, Robolectric throws ActivityNotFoundException for any intent that no activity
        // resolves, as when no mail app exists. The dialog must still close.
        shadowOf(mActivity.getApplication()).checkActivities(true);
        Dialog feedback = submit(rateUs(), 3f);
        feedback.findViewById(R.id.tv_feedback_better_send).performClick();
        assertFalse(feedback.isShowing());
    }

    @Test
    public void submitWithoutStarsDoesNothing() {
        Dialog rate = rateUs();
        assertSame(rate, submit(rate, 0f));
        assertTrue(rate.isShowing());
        assertFalse(AmberWallpaperApplication.get().getAppComponent().provideSharePreference().getIsShowGuideStarDialog());
        assertNull(nextStartedActivity());
    }

    private void assertMailToSupport(Intent mail) {
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // Exactly one recipient is expected: the support address from resources.
        assertArrayEquals(new String[]{mActivity.getString(R.string.support_email_address)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
