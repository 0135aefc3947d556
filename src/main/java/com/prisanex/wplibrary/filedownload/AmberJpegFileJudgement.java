/*
 * Checks whether a file on disk is a complete JPEG by reading the whole file into memory with
 * File2byte. If an asset key is given, judge compares it with the Sha1.getHash result for those
 * bytes. Otherwise it requires the first two bytes to be FF D8 and the last two to be FF D9, the
 * JPEG start and end markers, as formatted by bytes2HexString.
 */
package com.prisanex.wplibrary.filedownload;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 判断下载下来的文件 是否 是一个合格的 jpeg文件
 */
public class AmberJpegFileJudgement {

	/**
	 * @param filePath
	 *            文件本地的存储路径
	 */
	public boolean judgement(Context mCotext, String asset_key, String filePath) {
		return judge(mCotext, asset_key, filePath);
	}

	public boolean judgement(Context mCotext, String filePath) {
		return judge(mCotext, null, filePath);
	}

	private boolean judge(Context mCotext, String asset_key, String filePath) {
		// b is null when the file cannot be opened or read, and both branches then return false.
		byte[] b = File2byte(filePath);
		if (!TextUtils.isEmpty(asset_key)) {
			String key = productKey(b);
			// A key that does not match returns false at once; the marker check is not tried
			// instead.
			if (!TextUtils.isEmpty(key) && key.equals(asset_key)) {
				return true;
			}
		} else {
			// Files shorter than two bytes fail. In a two-byte file the first and last pairs are
			// the same bytes, so FF D8 alone fails because the last pair is not FF D9.
			if (b != null && b.length > 1) {
				byte[] first = new byte[2];
				first[0] = b[0];
				first[1] = b[1];
				byte[] last = new byte[2];
				last[0] = b[b.length - 2];
				last[1] = b[b.length - 1];
				if (bytes2HexString(first).equals("FFD8") && bytes2HexString(last).equals("FFD9")) {
					return true;
				}
			}
		}
		return false;
	}

	private static String productKey(byte[] bytes) {
		return Sha1.getHash(bytes);
	}

	// 16进制打印
	public String bytes2HexString(byte[] b) {
		StringBuffer stringBuffer = new StringBuffer();
		String tmp = null;
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF maps the signed byte to 0..255, so byte -1 becomes 255, then ff,
			// then FF after uppercasing; byte 8 gives 8, which is padded to 08.
			tmp = Integer.toHexString(b[i] & 0xFF);
			if (tmp.length() == 1) {
				tmp = "0" + tmp;
			}
			stringBuffer.append(tmp.toUpperCase());
		}
		return stringBuffer.toString();

	}

	// 将文件转换成byte数组
	public byte[] File2byte(String filePath) {
		// Reads in 1024-byte chunks until read returns -1. If the file is missing or a read fails,
		// it prints the stack trace and returns null; the finally block closes both streams either
		// way.
		byte[] buffer = null;
		ByteArrayOutputStream bos = null;
		FileInputStream fis = null;

		try {
			File file = new File(filePath);
			fis = new FileInputStream(file);
			bos = new ByteArrayOutputStream();

			byte[] b = new byte[1024];
			int n = 0;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
			return buffer;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return null;
	}
}
