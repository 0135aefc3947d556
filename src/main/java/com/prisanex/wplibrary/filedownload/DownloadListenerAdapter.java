/*
 * Implements every DownloadListener callback as a no-op, so a caller that ignores all download
 * events, such as the preview download, can pass it.
 */
package com.prisanex.wplibrary.filedownload;

import java.io.File;

public class DownloadListenerAdapter implements DownloadListener {

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onFinished(File out) {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onPause() {
    }
}
