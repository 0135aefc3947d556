/*
 * Answers both the first load and every load-more request by telling the view there is no more
 * data; it fetches nothing itself. Context and view arrive through constructor injection.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.album;

import android.content.Context;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreContract;

import javax.inject.Inject;

public class AlbumStorePresenter implements BaseStoreContract.Presenter {


    private Context mContext;
    private BaseStoreContract.BaseView mBaseView;

    @Inject
    public AlbumStorePresenter(Context context, BaseStoreContract.BaseView baseView){
        this.mContext = context;
        this.mBaseView = baseView;
    }

    @Override
    public void loadStoreData() {

        mBaseView.noMoreData();
    }

    @Override
    public void loadMoreData() {

        mBaseView.noMoreData();

    }
}
