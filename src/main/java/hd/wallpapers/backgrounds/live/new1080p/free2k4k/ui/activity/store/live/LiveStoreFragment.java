/*
 * Shows live-wallpaper store entries in a three-column grid and hands loading and paging to
 * LiveStorePresenter. onViewCreated builds the Dagger component with this fragment as the view,
 * injects mPresenter and mAdapter, then attaches the adapter to the inherited list. The presenter
 * later calls refreshStoreList back with the accumulated list, which this fragment passes on to
 * the adapter.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.live;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.prisanex.wplibrary.AmberWallpaperApplication;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.store.BaseStoreFragment;

import java.util.List;

import javax.inject.Inject;

public class LiveStoreFragment extends BaseStoreFragment {

    @Inject
    LiveStorePresenter mPresenter;
    @Inject
    LiveStoreAdapter mAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must run before initView, since initView hands mAdapter to the list. Until
        // this point mPresenter is still null, so loadStoreData or loadMoreData would fail if
        // called earlier.
        DaggerLiveStoreComponent.builder()
                .amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .liveStoreModule(new LiveStoreModule(this))
                .build()
                .inject(this);
        initView();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadStoreData() {
        mPresenter.loadStoreData();
    }

    @Override
    protected void loadMoreData() {
        mPresenter.loadMoreData();
    }

    @Override
    public <T> void refreshStoreList(List<T> list) {
        super.refreshStoreList(list);
        // The raw cast skips generic checking, so the list must hold items the adapter can bind.
        mAdapter.setData((List) list);
    }

    @Override
    protected Fragment getCurrentFragment() {
        return this;
    }
}
