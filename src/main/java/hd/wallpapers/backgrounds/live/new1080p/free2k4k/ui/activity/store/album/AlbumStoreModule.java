/*
 * Supplies the album screen's bindings from the store view it is built with: the view itself, its
 * activity and the album list. The list is built from three parallel string arrays in resources.
 * When WallPaperSharePreference flags the treat album to show, it is inserted at a position read
 * from the same preferences. All three bindings are @FragmentScoped.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import android.app.Activity;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.scope.FragmentScoped;

import dagger.Module;
import dagger.Provides;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreFragment;

import java.util.ArrayList;

@Module
public class AlbumStoreModule {

    private BaseStoreContract.BaseView mBaseView;

    public AlbumStoreModule(BaseStoreContract.BaseView baseView) {
        this.mBaseView = baseView;
    }

    @FragmentScoped
    @Provides
    BaseStoreContract.BaseView provideBaseView(){
        return this.mBaseView;
    }


    @FragmentScoped
    @Provides
    Activity provideActivity(){
        // Requires the view to be a BaseStoreFragment, or the cast fails; before the fragment is
        // attached, getActivity() returns null.
        return ((BaseStoreFragment)mBaseView).getActivity();
    }

    @FragmentScoped
    @Provides
    public ArrayList<AlbumSetPreViewBean> provideAlbumSetBeanList(){

        ArrayList<AlbumSetPreViewBean> list;
        BaseStoreFragment storeFragment = (BaseStoreFragment) mBaseView;

        String[] titles = storeFragment.getResources().getStringArray(R.array.array_album_set_title);
        String[] albumUrls = storeFragment.getResources().getStringArray(R.array.array_album_set_head_url);
        String[] descTxts = storeFragment.getResources().getStringArray(R.array.array_album_set_desc);


        // If any of the three arrays is empty, the result is an empty list with no treat album.
        if (titles.length != 0 && albumUrls.length != 0 && descTxts.length != 0){
            list = new ArrayList<>();

            // The titles array drives the loop, so the URL and description arrays must be at least
            // as long, or indexing throws.
            for (int i = 0 ; i < titles.length ; i++){
                AlbumSetPreViewBean bean = new AlbumSetPreViewBean();
                bean.setDescTxt(descTxts[i]);
                bean.setTitle(titles[i]);
                bean.setPreViewImageUri(albumUrls[i]);
                list.add(bean);
            }

            WallPaperSharePreference sharePreference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();

            boolean treatTrickDayShouldShow = sharePreference.getTreatAlbumAlbumShouldShow();

            if (treatTrickDayShouldShow){
                int index = sharePreference.getTreatAlbumAlbumBeforeIndex();

                AlbumSetPreViewBean trickDateBean = new AlbumSetPreViewBean();
                trickDateBean.setDescTxt(storeFragment.getString(R.string.treat_trick_day_desc));
                trickDateBean.setTitle(storeFragment.getString(R.string.treat_trick_day_title));
                trickDateBean.setPreViewImageUri(storeFragment.getString(R.string.treat_trick_head_url));

                // Inserts at the stored index and shifts later albums up, so albums a, b, c with
                // index 1 become a, treat, b, c. The index must lie between 0 and the list size,
                // or add throws.
                list.add(index,trickDateBean);

            }

        }else {
            list = new ArrayList<>();
        }

        return list;
    }



}
