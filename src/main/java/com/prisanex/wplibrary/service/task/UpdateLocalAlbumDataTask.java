package com.prisanex.wplibrary.service.task;

import android.content.Context;

import com.prisanex.wplibrary.AmberWallpaperApplication;
import com.prisanex.wplibrary.R;
import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.ProgressAdapter;

import java.io.File;

/**
 * Stores the head picture of the album the next push unlocks, saved under the name the album
 * dialog looks for, so the push shows it at once. The local update index is the first album not
 * yet stored.
 */
public class UpdateLocalAlbumDataTask implements Runnable {

    private Context mContext;

    public UpdateLocalAlbumDataTask() {
        // The app component must exist before this task is constructed.
        mContext = AmberWallpaperApplication.get().getAppComponent().provideContext();
    }

    @Override
    public void run() {
        final WallPaperSharePreference sharePreference = AmberWallpaperApplication.get().getAppComponent().provideSharePreference();
        String[] headUrls = mContext.getResources().getStringArray(R.array.array_album_set_head_url);
        final int nextIndex = sharePreference.getAlbumSetPushIndex();
        // All albums pushed, or the next one is already stored.
        if (nextIndex >= headUrls.length || sharePreference.getAlbumLocalUpdateIndex() > nextIndex) {
            return;
        }
        // Swaps the first size of four digits by four digits for album_head_pic_size. A URL with
        // another size form is used unchanged.
        String headUri = headUrls[nextIndex].replaceFirst("\\d{4}x\\d{4}", mContext.getString(R.string.album_head_pic_size));
        // Last path segment minus its final four characters, e.g. ".../abc.jpg" gives "abc".
        String fileName = headUri.substring(headUri.lastIndexOf("/") + 1, headUri.length() - 4);
        AmberWallpaperApplication.get().getAppComponent().provideAmberPicDownload().downloadPic(headUri, "", fileName, new ProgressAdapter() {
            @Override
            public void onSuccess(File file, boolean isCache) {
                super.onSuccess(file, isCache);
                // The index advances only after a successful download, so a failure leaves the
                // same album for the next run.
                sharePreference.setAlbumLocalUpdateIndex(nextIndex + 1);
            }
        });
    }
}
