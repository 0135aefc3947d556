package com.prisanex.wplibrary.filedownload;

import java.io.File;

/**
 * A ProgressListener that does nothing, so callers override only the callbacks they need.
 */
public class ProgressAdapter implements ProgressListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file, boolean fromCache) {
    }

    /**
     * Empty, so a failure is dropped unless a subclass overrides this.
     */
    @Override
    public void onFailed() {
    }

    /**
     * Progress is a percentage from 0 to 100.
     */
    @Override
    public void onProgress(long progress) {
    }
}
