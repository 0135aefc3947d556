/*
 * Contract for download events; AmberDownloader calls these from its main-thread Handler.
 */
package com.prisanex.wplibrary.download;

public interface AmberDownloadCallback {

    /**
     * 下载开始
     */
    void onDownloadStart(AmberTask task);

    void onDownloadFailed(AmberTask task);

    void onDownloadSuccess(AmberTask task);

    void onDownloadProgress(AmberTask task);
}
