package com.prisanex.wplibrary.filedownload;

import java.io.File;

/**
 * Callbacks of one picture download. Progress is a percentage from 0 to 100.
 */
public interface ProgressListener {
    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载完成
     *
     * @param file       下载后的文件
     * @param fromCache  文件已经存在时为true
     */
    void onSuccess(File file, boolean fromCache);

    /**
     * 下载失败
     */
    void onFailed();

    /**
     * 下载进度
     */
    void onProgress(long progress);
}
