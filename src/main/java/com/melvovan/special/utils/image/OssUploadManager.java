/*
 * Creates OSS upload tasks. createTask builds one uploader for a path, and uploadAll builds one
 * per entity with listeners that collect uploaded URLs and report to a Handler. The uploaders are
 * built and returned but not started here. For a batch, message 171 carries the URLs in entity
 * order, 173 marks a network loss or timeout, and 174 marks other errors. A client error on a type
 * 6 entity ends the batch early with whatever URLs have arrived.
 */
package com.melvovan.special.utils.image;

import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.OssEntity;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.oss.OssUploader;
import com.melvovan.special.utils.oss.UploadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OSS文件上传
 */
public class OssUploadManager {
	private static OssUploadManager instance = null;

	/**
	 * Creates the shared instance lazily. The second null check inside the lock stops two threads
	 * from both creating one.
	 */
	public static OssUploadManager getInstance() {
		if (instance == null) {
			synchronized (OssUploadManager.class) {
				if (instance == null) {
					instance = new OssUploadManager();
				}
			}
		}

		return instance;
	}

	/**
	 * 单个文件上传
	 *
	 * @param tag      标签
	 * @param filePath 文件路径
	 */
	public OssUploader createTask(String filePath, int tag, UploadListener listener) {
		// When UrlStringUtils.hasEmptyValue flags the path, this returns null and builds nothing.
		if (UrlStringUtils.hasEmptyValue(filePath))
			return null;

		return new OssUploader.Builder().setType(tag)
				.setFilePath(filePath)
				.setListener(listener)
				.build();
	}
	
	/**
	 * 多文件上传
	 */
	public ArrayList<OssUploader> uploadAll(final List<OssEntity> entities, final Handler handler) {
		final int count = entities == null ? 0 : entities.size();
		// The map is keyed by file path, so two entities with the same path share one entry and
		// the size can stay below count.
		final ArrayMap urlMap = new ArrayMap(count);
		final ArrayList<String> results = new ArrayList<>(count);
		final ArrayList<OssUploader> uploaders = new ArrayList<>();
		// Every listener in this batch shares this flag, so 171 is sent at most once, even if both
		// completion and a type 6 error call finishUpload.
		final AtomicBoolean finished = new AtomicBoolean(false);

		if (entities != null) {
			for (int i = 0; i < entities.size(); i++) {
				final OssEntity entity = entities.get(i);
				uploaders.add(new OssUploader.Builder().setType(entity.type)
						.setFilePath(entity.path)
						.setListener(new UploadListener() {
							@Override
							public void onUploaded(String filePath, String url) {
								urlMap.put(filePath, url);
								if (urlMap.size() == count)
									finishUpload();
							}

							@Override
							public void onError(String message) {
								// The message is logged and reported only when
								// UrlStringUtils.allPresent accepts it.
								if (UrlStringUtils.allPresent(message)) {
									LogUtils.log(" onError = " + message);
									LogReporter.getInstance().report(new LogReport("onError" + message));
								}
								if (TextUtils.equals(message, "网络已断开") || TextUtils.equals(message, "网络超时")) {
									handler.sendEmptyMessage(173);
								} else if (TextUtils.equals(message, "上传时客户端错误")) {
									if (entity.type == 6) {
										// 类型为6的文件出错时直接结束上传
										finishUpload();
									} else {
										handler.sendEmptyMessage(174);
									}
								} else {
									handler.sendEmptyMessage(174);
								}
							}

							private void finishUpload() {
								if (!finished.compareAndSet(false, true))
									return;
								// The loop walks the entities in input order, so results follow
								// the list order rather than the order uploads complete. Entries
								// without an accepted URL are skipped.
								for (int i = 0; i < count; i++) {
									OssEntity item = entities.get(i);
									String url = (String) urlMap.get(item.path);
									if (UrlStringUtils.allPresent(url)) {
										results.add(url);
									}
								}
								LogUtils.log("文件上传结束");
								handler.obtainMessage(171, results).sendToTarget();
							}
						}).build());
			}
		}
		// A null or empty list yields no uploaders and sends no message.
		return uploaders;
	}
}
