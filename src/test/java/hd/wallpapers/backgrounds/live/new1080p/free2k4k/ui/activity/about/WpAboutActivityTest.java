/*
 * Opens WpAboutActivity with Robolectric and checks the version text and the data-consent row.
 * With a German locale the row shows: answering its dialog switches the circle icon, and the
 * choice holds in fresh activity instances. Under the default configuration the row is hidden.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amber.lib.statistical.privacy.PrivacyManager;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WpAboutActivityTest {

    private static WpAboutActivity open() {
        return Robolectric.buildActivity(WpAboutActivity.class).setup().get();
    }

    /**
     * Taps the consent row, presses the given button on the newest alert dialog, then idles the
     * main looper so that any work the click posted runs before the assertions.
     */
    private static void answerConsent(WpAboutActivity activity, int button) {
        activity.findViewById(R.id.wp_about_ll_gdpr_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads which resource the circle's drawable was created from, through the drawable's shadow.
     */
    private static int circleRes(WpAboutActivity activity) {
        ImageView circle = activity.findViewById(R.id.wp_about_iv_gdpr_circle);
        return shadowOf(circle.getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void showsVersionAndConsentToggleKeptAcrossRestarts() {
        WpAboutActivity activity = open();
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.wp_about_tv_version)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wp_about_ll_gdpr_layout).getVisibility());
        assertEquals(R.mipmap.ic_about_gdpr_on_circle, circleRes(activity));

        answerConsent(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(R.mipmap.ic_about_gdpr_off_circle, circleRes(activity));
        // The negative button records a refusal, which PrivacyManager then reports.
        assertTrue(PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(activity));

        // A new instance has to read the stored choice, so the icon shows that the refusal was
        // kept.
        WpAboutActivity reopened = open();
        assertEquals(R.mipmap.ic_about_gdpr_off_circle, circleRes(reopened));
        answerConsent(reopened, DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.mipmap.ic_about_gdpr_on_circle, circleRes(reopened));
        // A third instance, opened after the positive answer, shows that consent was kept too.
        assertEquals(R.mipmap.ic_about_gdpr_on_circle, circleRes(open()));
    }

    @Test
    public void consentRowHiddenOutsideTheEea() {
        // With no locale qualifier the activity runs under the default configuration and hides the
        // row.
        assertEquals(View.GONE, open().findViewById(R.id.wp_about_ll_gdpr_layout).getVisibility());
    }
}
