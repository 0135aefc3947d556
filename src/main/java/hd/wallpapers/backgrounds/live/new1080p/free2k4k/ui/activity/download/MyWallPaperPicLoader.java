/*
 * Loads the downloaded wallpaper files as a one-column cursor of absolute paths under
 * MediaStore.Images.Media.DATA, for use through a support LoaderManager. It keeps the last
 * delivered cursor in mCursor and hands it back at once on restart. It closes each cursor it
 * replaces, cancels or receives after reset.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.AsyncTaskLoader;

import com.prisanex.wplibrary.AmberWallpaperApplication;

import java.io.File;

public class MyWallPaperPicLoader extends AsyncTaskLoader<Cursor> {

    private Cursor mCursor = null;

    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DATA
    };

    public MyWallPaperPicLoader(@NonNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    public Cursor loadInBackground() {
        // The files come from the same AmberPicDownload filter that DownloadPresenter uses,
        // reached through the application component.
        File[] files4MyWallPaper = AmberWallpaperApplication.get().getAppComponent().provideAmberPicDownload().getDownloadFilesByFilter();
        // A null or empty file array gives an empty cursor. Each load returns a new cursor and
        // leaves the cache to deliverResult, on the main thread.
        if (files4MyWallPaper == null) {
            return new MatrixCursor(STORE_IMAGES, 0);
        } else if (files4MyWallPaper.length == 0) {
            return new MatrixCursor(STORE_IMAGES, 0);
        }

        // Adds one row per file, in array order. The capacity only presizes the cursor.
        MatrixCursor cursor = new MatrixCursor(STORE_IMAGES, files4MyWallPaper.length);
        for (File f : files4MyWallPaper) {
            cursor.addRow(new Object[]{ f.getAbsolutePath()});
        }
        return cursor;
    }

    @Override
    public void onCanceled(Cursor cursor) {
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (mCursor != null) {
            deliverResult(mCursor);
        }

        // A cached cursor is shown at once. A fresh load still runs if the content changed since
        // the last load or nothing is cached yet.
        if (takeContentChanged() || mCursor == null) {
            forceLoad();
        }
    }


    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any running load before the cached cursor is closed and dropped.
        onStopLoading();
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        mCursor = null;
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        cancelLoad();
    }

    @Override
    public void deliverResult(@Nullable Cursor data) {
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }

        Cursor oldCursor = mCursor;
        mCursor = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        // The old cursor is closed only after the new one has been delivered, and never when the
        // same cursor is delivered again.
        if (oldCursor != null && oldCursor != data && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }
}
