/*
 * Int codes for a picture download's state; the annotation is discarded after compiling.
 */
package com.prisanex.wplibrary.image.viewer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DownloadPicStatus {
    int UN_DOWNLOAD = 1;
    int DOWNLOAD_ING = 2;
    int DOWNLOAD_COMPLETE = 3;
    int DOWNLOAD_ERROR = 4;

}
