/*
 * Downloads pictures as .jpg files into an amberPic directory under external storage and reports
 * progress to a ProgressListener. Each download entry first calls haveDownload, which reuses a
 * file already on disk only if it passes the JPEG check, and then reports 100 and onSuccess with
 * true. Otherwise an optional preview named <fileName>_preview.jpg is queued in the shared
 * DownloadManager. The full picture is then fetched by one of three engines: DownloadManager with
 * CustomDownloadListener, this instance's AmberDownloader, or an AmberDownloader2 use case run by
 * AmberCaseHandler. The listing methods read back the same directory.
 */
package com.prisanex.wplibrary.filedownload;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.prisanex.wplibrary.clean.AmberCaseHandler;
import com.prisanex.wplibrary.clean.AmberUserCase;
import com.prisanex.wplibrary.download.AmberDownloader;
import com.prisanex.wplibrary.download.AmberDownloader2;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class AmberPicDownload {
    private final String TAG = "AmberPicDownload";
    /**
     * Used only by downloadPicture; onRelease releases it and sets it to null.
     */
    private AmberDownloader       mDownloader;

    /**
     * File name markers: ALBUM is matched only by getDownloadFilesByFilter, and SMALL_PIC_FILE
     * goes before PIC_LAST for previews, so id 42 gives 42_preview.jpg.
     */
    public static final String ALBUM = "_album";
    public static final String SMALL_PIC_FILE = "_preview";
    public static final String GL_RENDER_FILE = "_gl";

    public static final int LAST_RENDER_WIDTH_PX = 2048;
    public static final String PIC_LAST = ".jpg";

    private final DownloadManager downloadManager;
    private Context               mContext;

    /**
     * Set by initDownloadDir, which both the constructor and haveDownload call.
     */
    private File mPicDir;

    /**
     * 图片下载根路径
     */
    public static final String DOWNLOAD_PATH = "amberPic";

    private AmberJpegFileJudgement mAmberJpegFileJudgement;

    public AmberPicDownload(Context ctx) {
        // Only the application context is stored, while AmberDownloader below receives ctx as
        // passed in. initDownloadDir runs before any download, so mPicDir is already set.
        mContext = ctx.getApplicationContext();
        mAmberJpegFileJudgement = new AmberJpegFileJudgement();
        initDownloadDir();
        downloadManager = DownloadManager.getInstance();
        mDownloader = new AmberDownloader(ctx, null);
    }

    public void initDownloadDir() {
        File sd = Environment.getExternalStorageDirectory();
        mPicDir = new File(sd, DOWNLOAD_PATH);
        // The result of mkdirs is not checked, but haveDownload calls this before every lookup, so
        // a deleted directory is created again.
        if (!mPicDir.exists()) {
            mPicDir.mkdirs();
        }
    }

    public File getPicDir() {
        return mPicDir;
    }

    public void downloadPic(String picurl, String albumUrl, String fileName, final ProgressListener listener) {
        if (haveDownload(fileName + PIC_LAST)) {
            listener.onProgress(100);
            // The second onSuccess argument is true for a file already on disk and false for every
            // fresh download in this class.
            listener.onSuccess(
                    new File(mPicDir.getAbsolutePath() + "/" + fileName + PIC_LAST),
                    true);// download
            return;
        }

        if (!TextUtils.isEmpty(albumUrl)) {
            // The preview uses DownloadListenerAdapter, so its progress and result never reach the
            // caller's listener.
            downloadManager.add(albumUrl, getPicDir().getAbsolutePath(),
                    fileName + SMALL_PIC_FILE + PIC_LAST, true, new DownloadListenerAdapter());
        }
        //去下载一张 大图
        downloadManager.add(picurl, getPicDir().getAbsolutePath(),
                fileName + PIC_LAST, false, new CustomDownloadListener(listener));

        // onStart fires after both entries are queued and before download(picurl, albumUrl) starts
        // them; entries are keyed by their URLs.
        listener.onStart();
        downloadManager.download(picurl, albumUrl);
    }

    public void downloadPicture(String tilePicUrl, String albumUrl, String fileName, final ProgressListener listener) {
        if (haveDownload(fileName + PIC_LAST)) {
            listener.onProgress(100);
            listener.onSuccess(
                    new File(mPicDir.getAbsolutePath() + "/" + fileName + PIC_LAST),
                    true);// download
            return;
        }

        if (!TextUtils.isEmpty(albumUrl)) {
            downloadManager.add(albumUrl, getPicDir().getAbsolutePath(),
                    fileName + SMALL_PIC_FILE + PIC_LAST, true, new DownloadListenerAdapter());
        }
        // The listener goes straight to AmberDownloader, which saves the file into mPicDir as
        // fileName.jpg. After the cache check, this method calls no listener method itself.
        mDownloader.setProgressListener(listener);
        mDownloader.download(tilePicUrl, mPicDir, fileName + PIC_LAST);
    }

    public void downloadPicture2(String tilePicUrl, String albumUrl, String fileName, final ProgressListener listener) {

        if (haveDownload(fileName + PIC_LAST)) {
            listener.onProgress(100);
            listener.onSuccess(
                    new File(mPicDir.getAbsolutePath() + "/" + fileName + PIC_LAST),
                    true);// download
            return;
        }

        if (!TextUtils.isEmpty(albumUrl)) {
            downloadManager.add(albumUrl, getPicDir().getAbsolutePath(),
                    fileName + SMALL_PIC_FILE + PIC_LAST, true, new DownloadListenerAdapter());
        }
        // onStart is called here, before the use case runs; the use case's own onStart callback
        // only logs.
        listener.onStart();
        AmberDownloader2 amberDownloader2 = new AmberDownloader2();
        AmberDownloader2.InputValue requestValues = new AmberDownloader2.InputValue(tilePicUrl, fileName + PIC_LAST, mPicDir.getAbsolutePath());
        AmberUserCase.UseCaseCallback<AmberDownloader2.OutputValue> useCaseCallback = new AmberUserCase.UseCaseCallback<AmberDownloader2.OutputValue>() {
            @Override
            public void onStart(AmberDownloader2.OutputValue response) {
                Log.e(TAG, "onStart : "+System.currentTimeMillis());
            }

            @Override
            public void onProgress(AmberDownloader2.OutputValue response) {
                Log.e(TAG, "onProgress : "+System.currentTimeMillis());
                // The response progress is already a percentage, like CustomDownloadListener's.
                listener.onProgress(response.getProgress());
            }

            @Override
            public void onResult(AmberDownloader2.OutputValue response) {
                Log.e(TAG, "onResult : "+System.currentTimeMillis());

                // The result file is built from the path that the response reports.
                listener.onSuccess(
                        new File(response.getPath()), false);// download
            }

            @Override
            public void onError(AmberDownloader2.OutputValue response) {
                Log.e(TAG, "onError : "+System.currentTimeMillis());
                listener.onFailed();
            }
        };
        AmberCaseHandler.get().execute(amberDownloader2, requestValues, useCaseCallback);
    }

    class CustomDownloadListener implements DownloadListener {
        ProgressListener listener;

        public CustomDownloadListener(ProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public void onProgress(float progress) {
            // Turns a 0..1 fraction into a whole percent by truncation: 0.456 becomes 45.6 and
            // then 45.
            listener.onProgress((long) (100 * progress));
        }

        @Override
        public void onFinished(File out) {
            listener.onSuccess(out, false);
        }

        @Override
        public void onFailure() {
            listener.onFailed();
        }

        /**
         * Cancel and pause are not passed on to the ProgressListener.
         */
        @Override
        public void onCancel() {
        }

        @Override
        public void onPause() {
        }
    }

    public void cancleDownload(String picUrl) {
        // Cancels by the same URL that downloadPic used to add the entry.
        downloadManager.cancel(picUrl);
    }

    public List<String> getDownloadPicIds() {
        List<String> list = new ArrayList<>();
        // Returns every file name in the directory without ".jpg", so a downloaded picture gives
        // its picture id (previews give <id>_preview), or an empty list when the directory is
        // missing.
        if (mPicDir == null || !mPicDir.exists()) {
            return list;
        }
        File[] dirs = mPicDir.listFiles();
        // listFiles returns null on an I/O error, and that also gives an empty list.
        if (dirs == null) {
            return list;
        }
        for (int i = 0; i < dirs.length; i++) {
            list.add(dirs[i].getName().replace(PIC_LAST, ""));
        }
        return list;
    }

    public File[] getDownloadFiles() {
        // Unlike getDownloadPicIds, a missing directory gives null here rather than an empty
        // result, and every file is listed, previews included.
        if (mPicDir == null || !mPicDir.exists()) {
            return null;
        }
        return mPicDir.listFiles();
    }

    public File[] getDownloadFilesByFilter() {
        if (mPicDir == null || !mPicDir.exists()) {
            return null;
        }

        File[] dirs = mPicDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The markers match anywhere in the name, so a full picture whose id contains
                // _album is returned as well.
                return name.contains(SMALL_PIC_FILE) || name.contains(ALBUM);
            }
        });

        return dirs;
    }

    /**
     * 判断指定的名称为filename的图片是否下载过了，没有下载过那么返回false
     */
    public boolean haveDownload(String filename) {
        // A file that exists but lacks the FF D8 start or the FF D9 end, such as an interrupted
        // download, counts as not downloaded, so callers download it again.
        initDownloadDir();
        File file = new File(mPicDir, filename);
        if (file.exists()) {
            return mAmberJpegFileJudgement.judgement(mContext, file.getAbsolutePath());
        } else {
            return false;
        }
    }

    /**
     * 释放所有资源
     */
    public void onRelease() {
        // Only the AmberDownloader is released; the DownloadManager singleton and its queued
        // entries are left as they are. A second call does nothing.
        if (mDownloader != null) {
            mDownloader.onRelease();
            mDownloader = null;
        }
    }
}
