/*
 * Sets the album push index to 24 and opens AlbumDialogActivity twice. The first instance shows
 * the title at index 24 and advances the index to 25. The second finishes at once and leaves the
 * index at 25. The default time zone is switched to one where today is not 31 October, and it is
 * restored afterwards.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumDialogActivityTest {

    @Test
    public void lastAlbumIsPushedAndNothingPastIt() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // on 31 October the dialog pushes the treat album instead: a zone a day away avoids it
            for (String id : new String[]{"UTC", "Etc/GMT+12", "Etc/GMT-14"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                // The MMdd pattern gives, for example, "1031" for 31 October.
                if (!new SimpleDateFormat("MMdd", Locale.getDefault()).format(new Date()).equals("1031")) {
                    break;
                }
            }
            pushLastAlbum();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void pushLastAlbum() {
        WallPaperSharePreference preference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();
        // Index 24 is the one this test treats as the last album.
        preference.setAlbumSetPushIndex(24);

        // setup runs create through resume, so the dialog has made its push by the time the title
        // is read.
        AlbumDialogActivity last = Robolectric.buildActivity(AlbumDialogActivity.class).setup().get();
        assertEquals(last.getResources().getStringArray(R.array.array_album_set_title)[24],
                ((TextView) last.findViewById(R.id.tv_album_dialog_txt_title)).getText().toString());
        // Showing the album advances the stored index by one, from 24 to 25.
        assertEquals(25, preference.getAlbumSetPushIndex());
        assertFalse(last.isFinishing());

        // With the index at 25 the activity is already finishing once setup returns, and the index
        // stays at 25.
        AlbumDialogActivity past = Robolectric.buildActivity(AlbumDialogActivity.class).setup().get();
        assertTrue(past.isFinishing());
        assertEquals(25, preference.getAlbumSetPushIndex());
    }
}
