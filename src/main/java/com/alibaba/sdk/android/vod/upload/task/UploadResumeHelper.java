/*
 * Keeps a resume record per file path in UploadInfoStore under OSS_UPLOAD_CONFIG, holding bucket,
 * object, endpoint, MD5 and video id. A record counts only while the file's current MD5 matches
 * the stored one, so a changed file starts fresh. restoreResumeInfo either copies a matching
 * record's target into the UploadFile or saves a new record. getResumableVideoId reads the stored
 * id, and removeResumeInfo deletes the record. All methods are synchronized and skip storage when
 * disabled.
 */
package com.alibaba.sdk.android.vod.upload.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.common.utils.FileChecksum;
import com.alibaba.sdk.android.vod.upload.common.utils.UploadInfoStore;
import com.alibaba.sdk.android.vod.upload.model.OSSUploadInfo;
import com.alibaba.sdk.android.vod.upload.model.UploadFile;

import java.io.File;
import java.lang.ref.WeakReference;

public class UploadResumeHelper {

	/**
	 * Held weakly so the helper does not keep the Context alive; once it is collected, get() hands
	 * null to the store.
	 */
	private WeakReference<Context> contextRef;

	private boolean enabled = true;
	
	public UploadResumeHelper(Context context){
		contextRef = new WeakReference<Context>(context);
	}

	public synchronized String getResumableVideoId(String filepath) {
		if(!enabled){
			return null;
		}
		
		// get info
		OSSUploadInfo dstInfo = UploadInfoStore.getUploadInfo(contextRef.get(), "OSS_UPLOAD_CONFIG", filepath);
		OSSLog.logDebug("getResumeableFileInfo1" + dstInfo);
		if (dstInfo != null 
				&& FileChecksum.matchesMd5(dstInfo.getMd5(), new File(filepath))) {
			return dstInfo.getVideoID();
		}
		
		return null;
	}

	public synchronized UploadFile restoreResumeInfo(UploadFile dstParam, String vodId) {
		if(!enabled){
			return dstParam;
		}
		
		// get info
		OSSUploadInfo dstInfo = UploadInfoStore.getUploadInfo(contextRef.get(), "OSS_UPLOAD_CONFIG", dstParam.getFilePath());
		OSSLog.logDebug("getResumeableFileInfo1" + dstInfo);
		if (dstInfo != null 
				&& FileChecksum.matchesMd5(dstInfo.getMd5(), new File(dstParam.getFilePath()))) {
			OSSLog.logDebug("getResumeableFileInfo2");
			// With an empty vodId the stored target is ignored and dstParam keeps its own bucket,
			// object and endpoint.
			if (!TextUtils.isEmpty(vodId)) {
				dstParam.setBucket(dstInfo.getBucket());
				dstParam.setObject(dstInfo.getObject());
				dstParam.setEndpoint(dstInfo.getEndpoint());
			}
		} else {
			OSSLog.logDebug("getResumeableFileInfo3");
			dstInfo = new OSSUploadInfo();
			dstInfo.setBucket(dstParam.getBucket());
			dstInfo.setEndpoint(dstParam.getEndpoint());
			dstInfo.setObject(dstParam.getObject());
			dstInfo.setMd5(FileChecksum.getMd5(new File(dstParam.getFilePath())));
			dstInfo.setVideoID(vodId);
			// A failed save is only printed, so the upload goes on without a resume record.
			try {
				OSSLog.logDebug("getResumeableFileInfo4");
				UploadInfoStore.saveUploadInfo(contextRef.get(), "OSS_UPLOAD_CONFIG", dstParam.getFilePath(), dstInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			OSSLog.logDebug("getResumeableFileInfo5");
		}

		return dstParam;
	}

	public synchronized boolean removeResumeInfo(String filepath) {
		if(!enabled){
			return true;
		}
		
		// get info
		OSSUploadInfo dstInfo = UploadInfoStore.getUploadInfo(contextRef.get(), "OSS_UPLOAD_CONFIG", filepath);
		if (dstInfo != null 
				&& FileChecksum.matchesMd5(dstInfo.getMd5(), new File(filepath))) {
			return UploadInfoStore.removeUploadInfo(contextRef.get(), "OSS_UPLOAD_CONFIG", filepath);
		}
		// Returns false when no record exists or the file changed, so false does not only mean a
		// storage failure.
		return false;
	}

}
