/*
 * Lists downloaded wallpaper files in a three-column grid and opens picked images in the detail
 * screen. onCreate injects the presenter, adapter and preferences before any view uses them, then
 * starts with requestPermissionAndLoadData. The presenter answers through initLoaderManagerData,
 * which loads from storage, or through refreshDownloadData or showEmptyView. onActivityResult
 * handles two request codes and ignores any other.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.mvp.BaseActivity;

import hd.wallpapers.backgrounds.live.new1080p.free2k4k.R;
import hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.detail.WallPaperDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 我的壁纸：已下载的图片，第一格从系统图库选图
 */
public class DownloadActivity extends BaseActivity implements DownloadContract.BaseView {

    @Inject
    DownloadPresenter mPresenter;

    @Inject
    DownloadAdapter mAdapter;

    @Inject
    WallPaperSharePreference sharePreference;

    public static void startDownloadActivity(Context context) {
        context.startActivity(new Intent(context, DownloadActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        DaggerDownloadComponent.builder()
                .amberAppComponent(AmberWallpaperApplication.get().getAppComponent())
                .downloadModule(new DownloadModule(this))
                .build()
                .inject(this);

        findViewById(R.id.iv_download_back_image).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_download_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);

        // The grid stays empty until the presenter calls one of the data callbacks below.
        mPresenter.requestPermissionAndLoadData();
    }

    @Override
    public void initLoaderManagerData() {
        mPresenter.loadDataFromSd();
    }

    @Override
    public void refreshDownloadData(List<File> files) {
        // The adapter puts its own "add picture" tile at position 0.
        files.remove(0);
        mAdapter.setData(files);
    }

    @Override
    public void showEmptyView() {
        // A new empty list clears the grid instead of leaving the last files on screen.
        mAdapter.setData(new ArrayList<>());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancel, skips both branches, so the detail screen does not
        // open and the list does not reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001 && data != null && data.getData() != null) {
            // The detail screen takes the picked image as a file path.
            Uri uri = data.getData();
            // Fallback path taken from the URI itself, kept when the query returns no cursor or no
            // row.
            String path = uri.getPath();
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Column 0 is the DATA column, the only one requested in the projection.
                    path = cursor.getString(0);
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
            WallPaperDetailActivity.startWallPaperDetailActivity4SystemPic(this, path, true);
        } else if (requestCode == 100) {
            // A wallpaper was set from the detail screen: move the "in use" mark.
            mPresenter.loadDataFromSd();
        }
    }
}
