package com.prisanex.wplibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static final String SEPARATOR = File.separator;

    /**
     * Copies img to IMAGE_DIR_PATH/galleryId+extension; returns quietly if the source is missing
     * or the destination already exists, so an existing file is never overwritten.
     */
    public static void copyFileToSDCard(String galleryId,
                                        String img,
                                        String extension,
                                        String IMAGE_DIR_PATH) {
        try {
            File testPic = new File(img);
            if (!testPic.exists()) {
                return;
            }
            String destSDCardName = IMAGE_DIR_PATH + SEPARATOR + galleryId + extension;
            File destFile = new File(destSDCardName);
            if (destFile.exists()) {
                return;
            }
            InputStream inputStream = new FileInputStream(testPic);
            readInputStream(destSDCardName, inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the stream to storageFile only when that file does not exist yet; otherwise the
     * stream is left open for the caller.
     */
    public static void readInputStream(String storageFile, InputStream inputStream) {
        FileOutputStream fos;
        File storeFile = new File(storageFile);
        byte[] buffer;
        try {
            if (!storeFile.exists()) {
                fos = new FileOutputStream(storeFile);
                // a zero-length buffer would make read() return 0 forever
                buffer = new byte[Math.max(inputStream.available(), 1024)];
                // Streams close only on success; an IOException mid-copy leaves both open and a
                // partial file on disk.
                int lenght;
                while ((lenght = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, lenght);
                }
                fos.flush();
                fos.close();
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
