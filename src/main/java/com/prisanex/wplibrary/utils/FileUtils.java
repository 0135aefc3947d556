/*
 * Copies an image file into a target directory under a name built from an ID and an extension, and
 * skips the copy when the source is missing or the target already exists. The byte copy itself is
 * done by readInputStream, which takes over the opened stream.
 */
package com.prisanex.wplibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static final String SEPARATOR = File.separator;

    public static void copyFileToSDCard(String galleryId,
                                        String img,
                                        String extension,
                                        String IMAGE_DIR_PATH) {
        try {
            File testPic = new File(img);
            if (!testPic.exists()) {
                return;
            }
            // For example "/data/pics", "42" and ".jpg" give "/data/pics/42.jpg"; the source
            // file's own name is not used.
            String destSDCardName = IMAGE_DIR_PATH + SEPARATOR + galleryId + extension;
            File destFile = new File(destSDCardName);
            if (destFile.exists()) {
                return;
            }
            // If the source vanished after the exists check, this line throws, and the exception
            // is caught below.
            InputStream inputStream = new FileInputStream(testPic);
            readInputStream(destSDCardName, inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the stream into storageFile only when that file does not exist yet; an existing file
     * is left unchanged.
     */
    public static void readInputStream(String storageFile, InputStream inputStream) {
        File storeFile = new File(storageFile);
        byte[] buffer;
        if (!storeFile.exists()) {
            // Both streams close on every path; a copy that fails midway is deleted, so the next
            // copy writes it again instead of keeping a partial file.
            try (InputStream in = inputStream; FileOutputStream fos = new FileOutputStream(storeFile)) {
                // a zero-length buffer would make read() return 0 forever
                buffer = new byte[Math.max(in.available(), 1024)];
                int lenght;
                while ((lenght = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, lenght);
                }
                fos.flush();
            } catch (FileNotFoundException e) {
                // The output file could not be opened, so nothing was written and there is nothing
                // to delete.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                storeFile.delete();
            }
        }

    }
}
