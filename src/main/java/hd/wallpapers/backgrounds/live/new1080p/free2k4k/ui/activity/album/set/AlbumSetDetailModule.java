/*
 * Supplies the album-set detail screen's activity-scoped dependencies from the BaseView passed to
 * its constructor: the view itself, the same object cast to Activity, and an AlbumSetDetailBean
 * built from that activity's Intent extras. The bean lookup maps the title extra to two
 * string-array resources, image URIs and image descriptions. It compares the title first with a
 * special title string, then with each entry of array_album_set_title in turn. A missing or
 * unmatched case yields an empty bean instead of null, which the adapter shows as zero items.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.album.set;

import android.app.Activity;

import com.prisanex.wplibrary.scope.ActivityScoped;

import dagger.Provides;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;

@dagger.Module
public class AlbumSetDetailModule {

    /**
     * Must be an AlbumSetDetailActivity: provideActivity and provideAlbumSetDetailBean both cast
     * it and would throw ClassCastException otherwise.
     */
    private AlbumSetDetailContract.BaseView mBaseView;

    public AlbumSetDetailModule(AlbumSetDetailContract.BaseView mBaseView) {
        this.mBaseView = mBaseView;
    }

    /**
     * Scoped, so within one component every consumer receives the same instance.
     */
    @ActivityScoped
    @Provides
    public AlbumSetDetailContract.BaseView providesBase(){

        return mBaseView;
    }

    @ActivityScoped
    @Provides
    public Activity provideActivity(){

        // Same object providesBase returns, seen through its Activity type.
        return (AlbumSetDetailActivity) mBaseView;
    }

    @ActivityScoped
    @Provides
    public AlbumSetDetailBean provideAlbumSetDetailBean(){

        AlbumSetDetailActivity albumSetDetailActivity = (AlbumSetDetailActivity) mBaseView;

        // The title extra must be present: a missing one comes back null, and the isEmpty check
        // below then throws.
        String albumSetTitle = albumSetDetailActivity.getIntent().getStringExtra(AlbumSetDetailActivity.ALBUM_SET_TITLE);
        String albumSetDesc = albumSetDetailActivity.getIntent().getStringExtra(AlbumSetDetailActivity.ALBUM_SET_DESC);
        String albumSetHeadImgUrl = albumSetDetailActivity.getIntent().getStringExtra(AlbumSetDetailActivity.ALBUM_SET_HEAD_URI);
        // Defaults to 0 when the extra is absent; it is copied unchanged into the bean for the
        // adapter's taps.
        int albumSetStoreIndex = albumSetDetailActivity.getIntent().getIntExtra(AlbumSetDetailActivity.ALBUM_SET_STORE_INDEX, 0);
        // Titles of the known sets; the chain below pairs entry k with a fixed URI array and
        // description array, so it depends on their order.
        String[] albumSetTitles = albumSetDetailActivity.getResources().getStringArray(R.array.array_album_set_title);

        // An empty title or an empty title array skips the lookup and returns an empty bean.
        if (albumSetTitles.length != 0 && !albumSetTitle.isEmpty()){

            // These stay null when no branch matches, and the checks after the chain turn that
            // into an empty bean.
            String[] albumSetDescs = null;
            String[] albumSetUris = null;

            // The special title is tested first, so it wins even if the same text also appears in
            // array_album_set_title. Each later branch reads albumSetTitles[k] only after all
            // earlier ones failed, so an unmatched title needs the array to hold at least 25
            // entries; otherwise indexing throws ArrayIndexOutOfBoundsException.
            if (albumSetTitle.equals(albumSetDetailActivity.getString(R.string.treat_trick_day_title))){

                // Each branch loads the URI array and the description array of the same set, and
                // the adapter reads both by the same index.
                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.treat_train_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.treat_train_desc);

            } else if (albumSetTitle.equals(albumSetTitles[0])) {

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.ancient_cities_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.ancient_cities_desc);

            } else if (albumSetTitle.equals(albumSetTitles[1])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.fatal_predators_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.fatal_predators_desc);

            } else if (albumSetTitle.equals(albumSetTitles[2])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.extreme_sports_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.extreme_sports_desc);

            } else if (albumSetTitle.equals(albumSetTitles[3])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.great_landmarks_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.great_landmarks_desc);

            } else if (albumSetTitle.equals(albumSetTitles[4])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.i_china_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.i_china_desc);

            } else if (albumSetTitle.equals(albumSetTitles[5])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.discovering_universe_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.discovering_universe_desc);

            } else if (albumSetTitle.equals(albumSetTitles[6])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.dog_by_dog_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.dog_by_dog_desc);

            } else if (albumSetTitle.equals(albumSetTitles[7])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.nine_lives_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.nine_lives_desc);

            } else if (albumSetTitle.equals(albumSetTitles[8])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.source_of_life_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.source_of_life_desc);

            } else if (albumSetTitle.equals(albumSetTitles[9])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.fairies_of_spring_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.fairies_of_spring_desc);

            } else if (albumSetTitle.equals(albumSetTitles[10])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.treasure_in_stone_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.treasure_in_stone_desc);

            } else if (albumSetTitle.equals(albumSetTitles[11])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.snow_mountain_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.snow_mountain_desc);

            } else if (albumSetTitle.equals(albumSetTitles[12])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.angels_tears_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.angels_tears_desc);

            } else if (albumSetTitle.equals(albumSetTitles[13])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.great_barrier_reef_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.great_barrier_reef_desc);

            } else if (albumSetTitle.equals(albumSetTitles[14])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.train_and_rail_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.train_and_rail_desc);

            } else if (albumSetTitle.equals(albumSetTitles[15])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.chrysanthemum_and_sword_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.chrysanthemum_and_sword_desc);

            } else if (albumSetTitle.equals(albumSetTitles[16])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.land_of_mystery_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.land_of_mystery_desc);

            } else if (albumSetTitle.equals(albumSetTitles[17])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.landscape_wonders_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.landscape_wonders_desc);

            } else if (albumSetTitle.equals(albumSetTitles[18])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.proud_foodies_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.proud_foodies_desc);

            } else if (albumSetTitle.equals(albumSetTitles[19])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.kiss_the_sea_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.kiss_the_sea_desc);

            } else if (albumSetTitle.equals(albumSetTitles[20])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.performance_art_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.performance_art_desc);

            } else if (albumSetTitle.equals(albumSetTitles[21])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.blood_and_iron_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.blood_and_iron_desc);

            } else if (albumSetTitle.equals(albumSetTitles[22])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.beauty_of_blossom_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.beauty_of_blossom_desc);

            } else if (albumSetTitle.equals(albumSetTitles[23])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.imaginary_fantasia_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.imaginary_fantasia_desc);

            } else if (albumSetTitle.equals(albumSetTitles[24])){

                albumSetUris = albumSetDetailActivity.getResources().getStringArray(R.array.i_love_you_url);
                albumSetDescs = albumSetDetailActivity.getResources().getStringArray(R.array.i_love_you_desc);

            }

            // An empty resource array is treated the same as no match.
            if (albumSetUris == null || albumSetUris.length == 0){

                return new AlbumSetDetailBean();
            }

            // Both arrays are required; a bean with null descriptions would give the adapter zero
            // items anyway.
            if (albumSetDescs == null || albumSetDescs.length == 0){

                return new AlbumSetDetailBean();
            }

            // Only here are all six fields filled; the header URI and description come straight
            // from the Intent and may be null.
            AlbumSetDetailBean albumSetDetailBean = new AlbumSetDetailBean();

            albumSetDetailBean.setAlbumDetailTitle(albumSetTitle);

            albumSetDetailBean.setAlbumHeadUri(albumSetHeadImgUrl);

            albumSetDetailBean.setAlbumDetailDescTxt(albumSetDesc);

            albumSetDetailBean.setAlbumImgDescs(albumSetDescs);

            albumSetDetailBean.setAlbumImgUris(albumSetUris);

            albumSetDetailBean.setCurrentAlbumSetIndex(albumSetStoreIndex);

            return albumSetDetailBean;

        } else {

            // Returning an empty bean, never null, keeps the bean factory's non-null check from
            // throwing.
            return new AlbumSetDetailBean();
        }
    }
}
