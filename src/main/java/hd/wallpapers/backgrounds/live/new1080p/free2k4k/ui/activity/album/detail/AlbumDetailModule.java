/*
 * Supplies the album detail screen's activity-scoped objects: the activity itself and the list of
 * albums to show. The list is built from string-array resources read through the activity, one
 * album per index up to a count stored in the shared preferences, with an optional extra album
 * inserted at a stored position. The generated factory calls provideAlbumDetailBeanList and the
 * component caches its result, so the list is built once per component.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.detail;

import android.app.Activity;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Provides;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

import java.util.ArrayList;

@dagger.Module
public class AlbumDetailModule {

    /**
     * Activity passed in by the screen when it builds its component; it is both the provided
     * Activity and the source of the array resources.
     */
    private AlbumDetailActivity albumDetailActivity;

    public AlbumDetailModule(AlbumDetailActivity albumDetailActivity) {
        this.albumDetailActivity = albumDetailActivity;
    }

    /**
     * Returns the same activity given to the constructor, scoped so one component hands out one
     * activity.
     */
    @Provides
    @ActivityScoped
    protected Activity provideActivity() {
        return albumDetailActivity;
    }

    /**
     * Returns the albums in display order; each entry pairs a URL array with a description array
     * of the same album.
     */
    @Provides
    @ActivityScoped
    protected ArrayList<AlbumDetailBean> provideAlbumDetailBeanList() {

        // The preference store is read through the application's component rather than injected
        // into this module.
        WallPaperSharePreference preference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();

        // Number of albums to show from the fixed series below; zero or a negative value leaves
        // the loop empty, so only the extra album can appear.
        int setCount = preference.getAlbumSetPushIndex();

        ArrayList<AlbumDetailBean> detailBeans = new ArrayList<>();

        // Index i picks the i-th album from a fixed order of 25 resource pairs, 0 to 24; for
        // example a count of 3 yields ancient cities, fatal predators and extreme sports.
        for (int i = 0; i < setCount; i++) {

            AlbumDetailBean detailBean = new AlbumDetailBean();

            // Both arrays start null, so an index above 24 matches no branch and still adds an
            // album, whose arrays stay null.
            String[] uriValues = null;
            String[] descValues = null;

            // Each branch reads the two arrays by resource id through the activity's resources, so
            // the text follows the activity's current configuration, such as its language.
            if (i == 0) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.ancient_cities_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.ancient_cities_desc);
            } else if (i == 1) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.fatal_predators_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.fatal_predators_desc);
            } else if (i == 2) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.extreme_sports_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.extreme_sports_desc);
            } else if (i == 3) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.great_landmarks_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.great_landmarks_desc);
            } else if (i == 4) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.i_china_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.i_china_desc);
            } else if (i == 5) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.discovering_universe_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.discovering_universe_desc);
            } else if (i == 6) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.dog_by_dog_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.dog_by_dog_desc);
            } else if (i == 7) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.nine_lives_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.nine_lives_desc);
            } else if (i == 8) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.source_of_life_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.source_of_life_desc);
            } else if (i == 9) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.fairies_of_spring_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.fairies_of_spring_desc);
            } else if (i == 10) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.treasure_in_stone_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.treasure_in_stone_desc);
            } else if (i == 11) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.snow_mountain_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.snow_mountain_desc);
            } else if (i == 12) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.angels_tears_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.angels_tears_desc);
            } else if (i == 13) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.great_barrier_reef_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.great_barrier_reef_desc);
            } else if (i == 14) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.train_and_rail_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.train_and_rail_desc);
            } else if (i == 15) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.chrysanthemum_and_sword_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.chrysanthemum_and_sword_desc);
            } else if (i == 16) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.land_of_mystery_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.land_of_mystery_desc);
            } else if (i == 17) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.landscape_wonders_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.landscape_wonders_desc);
            } else if (i == 18) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.proud_foodies_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.proud_foodies_desc);
            } else if (i == 19) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.kiss_the_sea_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.kiss_the_sea_desc);
            } else if (i == 20) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.performance_art_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.performance_art_desc);
            } else if (i == 21) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.blood_and_iron_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.blood_and_iron_desc);
            } else if (i == 22) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.beauty_of_blossom_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.beauty_of_blossom_desc);
            } else if (i == 23) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.imaginary_fantasia_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.imaginary_fantasia_desc);
            } else if (i == 24) {
                uriValues = albumDetailActivity.getResources().getStringArray(R.array.i_love_you_url);
                descValues = albumDetailActivity.getResources().getStringArray(R.array.i_love_you_desc);
            }

            // Setting both arrays from the same branch keeps URLs and descriptions paired by
            // position.
            detailBean.setUriArrays(uriValues);
            detailBean.setDescArrays(descValues);

            detailBeans.add(detailBean);
        }

        // The extra album is added only when the stored flag allows it, and goes before the album
        // at the stored index.
        if (preference.getTreatAlbumAlbumShouldShow()) {
            int index = preference.getTreatAlbumAlbumBeforeIndex();

            // The extra album is built the same way as the others, from its own URL and
            // description array pair.
            AlbumDetailBean detailBean = new AlbumDetailBean();

            String[] uriValues = albumDetailActivity.getResources().getStringArray(R.array.treat_train_url);
            String[] descValues = albumDetailActivity.getResources().getStringArray(R.array.treat_train_desc);

            detailBean.setUriArrays(uriValues);
            detailBean.setDescArrays(descValues);

            // Inserting shifts later albums right: with three albums and index 1 the order becomes
            // ancient cities, the extra album, fatal predators, extreme sports. An index below
            // zero or above the list size makes ArrayList throw IndexOutOfBoundsException.
            detailBeans.add(index, detailBean);
        }

        return detailBeans;
    }
}
