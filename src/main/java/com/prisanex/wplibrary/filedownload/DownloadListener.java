package com.prisanex.wplibrary.filedownload;

import java.io.File;

/**
 * Callbacks for a single file transfer. The progress value is converted to a percentage by
 * multiplying it by 100.
 */
public interface DownloadListener {
    /**
     * 回调下载进度
     *
     * @param progress
     */
    public void onProgress(float progress);

    /**
     * 下载完成
     *
     * @param out
     *            下载后的文件
     */
    public void onFinished(File out);

    /**
     * 下载失败
     */
    public void onFailure();

    /**
     * 下载取消
     */
    public void onCancel();

    /**
     * 暂停下载
     */
    public void onPause();

}
