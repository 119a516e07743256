/*
 * Wraps ImageCompressor for one image or for a batch and converts its callbacks. Single results go
 * to an ImageCallback, and batch results go to a Handler as message 169 (all files) or 170 (a
 * failure). The single path uses target size 50 and the batch path uses 200. Instances come from
 * create and keep only the context and the latest batch list.
 */
package com.melvovan.special.utils.image;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩管理类
 */
public class ImageCompressManager {
	private Context context;
	/**
	 * This list holds the results of the most recent batch; each call starts a new list.
	 */
	private List<File> compressedFiles;

	private ImageCompressManager(Context context) {
		this.context = context;
	}

	public static ImageCompressManager create(Context context) {
		return new ImageCompressManager(context);
	}

	/**
	 * 单个图片处理
	 * @param imagePath 文件路径
	 * @param callback  回调
	 */
	public void compressImage(final String imagePath, final ImageCallback callback) {
		// An empty path shows a toast and returns without calling the callback.
		if (TextUtils.isEmpty(imagePath)) {
			ToastUtils.showTextToast(context, context.getString(R.string.image_path_not_exist));
			return;
		}

		ImageCompressor.from(context)
				.load(imagePath)
				.targetSize(50)
				.listener(new CompressCallback() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(File file) {
						if (file != null) {
							callback.onSuccess(file);
						} else {
							// A null result falls back to the original file, so the caller still
							// gets a usable path.
							callback.onSuccess(new File(imagePath));
						}
					}

					@Override
					public void onError(Throwable e) {
						callback.onError(e.getMessage());
					}
				}).start();
	}

	/**
	 * 图片批量处理
	 *
	 * @param imagePaths 图片路径
	 */
	public void compressImages(final List<String> imagePaths, final Handler handler) {
		// Null input returns silently, and no message reaches the handler.
		if (imagePaths == null || handler == null)
			return;

		int size = imagePaths.size();
		// Each call captures its own list, so callbacks from an earlier batch never add to a later
		// one.
		final List<File> batchFiles = new ArrayList<>(size);
		compressedFiles = batchFiles;

		ImageCompressor.from(context)
				.load(imagePaths)
				.targetSize(200)
				.listener(new CompressCallback() {
					@Override
					public void onStart() {
						LogUtils.log("压缩前");
					}

					@Override
					public void onSuccess(File file) {
						if (file != null) {
							batchFiles.add(file);
							// Message 169 is sent once the number of collected files equals the
							// number of input paths, and its object is this live list.
							if (imagePaths.size() == batchFiles.size()) {
								LogUtils.log("压缩结束");
								handler.obtainMessage(169, batchFiles).sendToTarget();
							}
						} else {
							// A null file is not added to the list, so it does not count toward
							// that total.
							handler.sendEmptyMessage(170);
						}
					}

					@Override
					public void onError(Throwable e) {
						LogReporter.getInstance().report(new LogReport("onError" + e.getMessage()));
						handler.sendEmptyMessage(170);
					}
				}).start();
	}
}
