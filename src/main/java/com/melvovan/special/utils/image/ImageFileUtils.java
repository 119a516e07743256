/*
 * Checks file types by path extension and tests file size in kilobytes. The type is decided from
 * the path text alone, without reading the file contents.
 */
package com.melvovan.special.utils.image;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageFileUtils {
	//支持的图片类型
	private static List<String> EXTENSIONS = new ArrayList<>();

	static {
		EXTENSIONS.add("jpg");
		EXTENSIONS.add("jpeg");
		EXTENSIONS.add("png");
		EXTENSIONS.add("webp");
		EXTENSIONS.add("gif");
	}

	/**
	 * 判断是否是图片
	 *
	 * @param filePath 文件绝对路径
	 */
	static boolean isImageFile(String filePath) {
		if (TextUtils.isEmpty(filePath))
			return false;

		// With no dot, lastIndexOf gives -1, so the whole path is compared; for example, "photo"
		// is checked as a whole.
		String extension = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
		return EXTENSIONS.contains(extension.toLowerCase());
	}

	static boolean isJpegFile(String filePath) {
		if (TextUtils.isEmpty(filePath))
			return false;

		if (filePath.lastIndexOf(".") < 0)
			return false;

		// The extension keeps its dot and is matched with contains, so ".JPG" and ".jpeg" both
		// match.
		String extension = filePath.substring(filePath.lastIndexOf("."), filePath.length()).toLowerCase();
		return extension.contains("jpg") || extension.contains("jpeg");
	}

	static String getFileExtension(String filePath) {
		// Keeps the leading dot, e.g. ".png"; an empty path or one without a dot yields ".jpg".
		return TextUtils.isEmpty(filePath) || filePath.lastIndexOf(".") < 0 ? ".jpg" : filePath.substring(filePath.lastIndexOf("."), filePath.length());
	}

	static boolean isFileLargerThan(int size, String path) {
		if (size > 0) {
			File file = new File(path);
			// The size is in kilobytes, so 200 << 10 is 204800 bytes. A missing file gives false.
			return file.exists() && file.length() > (size << 10);
		}

		// A size of zero or below counts as larger without checking the file.
		return true;
	}
}
