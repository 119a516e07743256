/*
 * Decodes an image file into a JPEG copy. The constructor reads only the source dimensions and,
 * for paths named as JPEG, the EXIF data. compress then picks a sample size from those dimensions,
 * decodes the image, rotates it by the EXIF orientation, encodes it at quality 95 and writes the
 * bytes to the output file.
 */
package com.melvovan.special.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩类
 */
class BitmapCompressor {
	private String sourcePath;
	private File outputFile;
	private int width, height;
	private boolean useSampling;
	private ExifInterface exif;

	BitmapCompressor(String sourcePath, boolean useSampling, File outputFile) throws IOException {
		if (ImageFileUtils.isJpegFile(sourcePath))
			exif = new ExifInterface(sourcePath);

		this.outputFile = outputFile;
		this.sourcePath = sourcePath;
		this.useSampling = useSampling;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This is a bounds-only decode, so it fills outWidth and outHeight without allocating
		// pixels and the fields hold the full source size.
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		BitmapFactory.decodeFile(sourcePath, options);
		width = options.outWidth;
		height = options.outHeight;
	}

	private int calculateSampleSize() {
		int inSampleSize = 1;

		//根据原始图片的大小的奇偶性调整本身大小
		this.width = this.width % 2 == 1 ? this.width + 1 : this.width;
		this.height = this.height % 2 == 1 ? this.height + 1 : this.height;

		int maxSize = Math.max(this.width, this.height);
		int lessSize = Math.min(this.width, this.height);

		float scale = (float) lessSize / maxSize;
		// This branch covers near-square to 16:9 shapes. For example, 3000x4000 has scale 0.75 and
		// maxSize 4000, so the sample size is 2.
		if (scale <= 1 && scale > 0.5625) {
			if (maxSize >= 1664 && maxSize < 4990) {
				inSampleSize = 2;
			} else if (maxSize > 4990 && maxSize < 10240) {
				inSampleSize = 4;
			} else {
				inSampleSize = maxSize / 1280 == 0 ? 1 : maxSize / 1280;
			}
		} else if (scale <= 0.5625 && scale > 0.5) {
			inSampleSize = maxSize / 1280 == 0 ? 1 : maxSize / 1280;
		} else {
			// Because 1280/scale equals 1280*maxSize/lessSize, this is about ceil(lessSize/1280).
			// For example, 2000x8000 gives 2.
			inSampleSize = (int) Math.ceil(maxSize / (1280.0 / scale));
		}
		return inSampleSize;
	}

	private Bitmap rotateBitmap(Bitmap bitmap) {
		if (exif == null)
			return bitmap;

		Matrix matrix = new Matrix();
		int angle = 0;
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		// Only the three plain rotations map to an angle. Flipped or transposed orientations leave
		// the angle at 0.
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
				break;
		}

		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public File compress() throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		int inSampleSize = calculateSampleSize();
		// With sampling off, the image is decoded at full size.
		options.inSampleSize = useSampling ? inSampleSize : 1;

		Bitmap tagBitmap = BitmapFactory.decodeFile(sourcePath, options);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// If decoding fails, nothing is encoded, so an empty file is written when outputFile is
		// set.
		if (tagBitmap != null) {
			Bitmap bitmap = rotateBitmap(tagBitmap);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
			bitmap.recycle();
		}

		if (outputFile != null) {
			FileOutputStream fos = new FileOutputStream(outputFile);
			try {
				fos.write(stream.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
			stream.close();
		}

		// When no output file was given, this returns null and writes nothing.
		return outputFile;
	}
}
