package com.prisanex.wplibrary.filedownload;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a byte array as a lower-case hex string; null bytes give null.
 */
public class Sha1 {

    public static String getHash(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // & 0xFF maps the signed byte to 0..255, so -1 prints "ff"; 20 bytes give 40 hex
                // characters.
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must support SHA-1, so this branch is not expected; it returns null.
            e.printStackTrace();
            return null;
        }
    }
}
