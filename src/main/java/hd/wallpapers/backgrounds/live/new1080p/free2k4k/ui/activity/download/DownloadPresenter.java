/*
 * Runs the download screen. It makes sure storage read and write permissions are held before it
 * asks the view to load. loadDataFromSd then lists files on an IO thread, keeps finished downloads
 * and the album picture in use, and reports the list or the empty state on the main thread. In a
 * non-empty result, index 0 is always a placeholder, and a file matching the current wallpaper URI
 * goes in at index 1.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k.ui.activity.download;

import android.Manifest;
import android.net.Uri;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;
import com.prisanex.wplibrary.filedownload.AmberPicDownload;
import com.prisanex.wplibrary.permission.PermissionProxy;
import com.prisanex.wplibrary.permission.PermissionRequestListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DownloadPresenter implements DownloadContract.Presenter {

    private DownloadContract.BaseView mBaseView;

    private AmberPicDownload mPicDownload;

    private PermissionProxy mPermissionProxy;

    private WallPaperSharePreference sharePreference;

    @Inject
    public DownloadPresenter(DownloadContract.BaseView baseView, AmberPicDownload picDownload, PermissionProxy permissionProxy, WallPaperSharePreference wallPaperSharePreference) {
        this.mBaseView = baseView;
        this.mPicDownload = picDownload;
        this.mPermissionProxy = permissionProxy;
        this.sharePreference = wallPaperSharePreference;
    }

    @Override
    public void requestPermissionAndLoadData() {
        // Both permissions must already be held for the request to be skipped. On denial
        // permissionFailed does nothing, so the view gets no further call.
        if (mPermissionProxy.isGrant(Manifest.permission.READ_EXTERNAL_STORAGE) && mPermissionProxy.isGrant(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mBaseView.initLoaderManagerData();
        } else {
            mPermissionProxy.requestPermission(new PermissionRequestListener() {
                @Override
                public void permissionSuccess() {
                    mBaseView.initLoaderManagerData();
                }

                @Override
                public void permissionFailed() {

                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    //读取下载素材，异步
    void loadDataFromSd() {
        //current uri
        String downloadWpUri = sharePreference.getCurrentWpUri();
        // The current URI is read once on the calling thread before the work is scheduled, so a
        // change made during the scan is not seen.
        Observable.create(new ObservableOnSubscribe<List<File>>() {
            @Override
            public void subscribe(ObservableEmitter<List<File>> e) throws Exception {
                File[] downloadFilesByFilter = mPicDownload.getDownloadFilesByFilter();
                List<File> files = new ArrayList<>();
                if (downloadFilesByFilter != null && downloadFilesByFilter.length > 0) {
                    // The placeholder is added only when the folder has files. A null or empty
                    // array leaves the list empty, which leads to showEmptyView.
                    files.add(new File(""));
                    for (File tempFile : downloadFilesByFilter) {
                        if (tempFile.getName().contains("_preview")) {
                            // The name without "_preview" is the key passed to haveDownload. The
                            // URI without "_preview" is compared with the stored current URI.
                            String encodeUrl = tempFile.getName().replace("_preview", "").trim();
                            String uri = tempFile.toURI().toString().replace("_preview", "").trim();
                            if (mPicDownload.haveDownload(encodeUrl)) {//未下载的屏蔽
                                if (uri.equals(downloadWpUri)) {
                                    files.add(1, tempFile);
                                } else {
                                    // Example: take A_preview, B_preview (current) and C_preview,
                                    // all downloaded. The list grows [P] → [P, A] → [P, B, A] →
                                    // [P, B, C, A]. A non-current file is inserted at index 2, or
                                    // appended while only the placeholder is there.
                                    if (files.size() < 2) {
                                        files.add(tempFile);
                                    } else {
                                        files.add(2, tempFile);
                                    }
                                }
                            }
                        } else if (tempFile.getName().contains("_album")) { //mine pic
                            String uri = Uri.fromFile(tempFile).toString();
                            if (uri.equals(downloadWpUri)) {
                                files.add(1, tempFile);
                            }
                        }
                    }
                }
                e.onNext(files);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        // A non-empty array always yields at least the placeholder. So a folder
                        // whose files are all filtered out still refreshes the view with one item
                        // instead of showing the empty view.
                        if (files != null && files.size() > 0) {
                            mBaseView.refreshDownloadData(files);
                        } else {
                            mBaseView.showEmptyView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mBaseView.showEmptyView();
                    }
                });
    }

}
