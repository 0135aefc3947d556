/*
 * Turns a picture file's EXIF orientation tag into the clockwise angle needed to show the picture
 * upright.
 */
package com.prisanex.wplibrary.image.viewer;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * 读取系统图片的旋转角度
 */
public class SystemPicRotateUtils {

    /**
     * @param path 图片绝对路径
     * @return 0, 90, 180 or 270 from the picture's EXIF orientation; 0 when it has none
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL and so yields 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also end here and give 0, as do unknown
                // values.
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
