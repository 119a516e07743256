/*
 * Fetches a run record's detail from the server and downloads its track file into the run
 * directory, reporting each result through view callbacks; upload behaviour comes from
 * RunRecordUploader. Each callback checks the view for null, because release clears it, so
 * responses arriving after that are dropped.
 */
package com.melvovan.special.activities.school_run_record_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.RunRecordDetail;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.BaseHttpRequest;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.io.File;

import org.xutils.http.RequestParams;

public class RunRecordDetailPresenterImpl extends RunRecordUploader implements RunRecordDetailContract.RunRecordDetailPresenter {

    private RunRecordDetailContract.RunRecordDetailView view;

    public RunRecordDetailPresenterImpl(RunRecordDetailContract.RunRecordDetailView view) {
        super(view);
        this.view = view;
    }

    /**
     * record_id is always sent, while uid and year are added only when present. A response with
     * status 1 goes to successLoadDRRecordDetail with its data, any other status to failLoad with
     * the whole result, and a request failure to failLoad with the message.
     */
    public void loadRecordDetail(long record_id, String record_uid, String year_num) {
        RequestParams params = RequestFactory.createParams(ApiUrls.RUN_RECORD_DETAIL);
        if (UrlStringUtils.allPresent(record_uid)) {
            params.addBodyParameter("record_uid", "" + record_uid);
        }
        params.addBodyParameter("record_id", "" + record_id);
        if (UrlStringUtils.allPresent(year_num)) {
            params.addBodyParameter("year_num", "" + year_num);
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<RunRecordDetail>>() {
            @Override
            protected void onSuccess(Result<RunRecordDetail> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadDRRecordDetail(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<RunRecordDetail>>() {
        }.getType());
    }

    /**
     * Checks run in order: the run directory exists, its path is not empty, then the source path
     * is not empty; each failure goes to failLoad. The downloaded file goes to successDownloadFile
     * and an error to failDownloadFile. Nothing happens once the view has been released.
     */
    public void downloadRecordFile(String filePath) {
        if (view != null) {
            File dir = StorageUtils.getDirectionRunDir();
            if (dir == null) {
                view.failLoad("文件路径不存在！");
            } else {
                String dirPath = dir.getAbsolutePath();
                if (UrlStringUtils.hasEmptyValue(dirPath)) {
                    view.failLoad("文件路径不存在！");
                } else if (UrlStringUtils.hasEmptyValue(filePath)) {
                    view.failLoad("文件下载失败！");
                } else {
                    PrivateRequest.getInstance().download(filePath, dirPath, new BaseHttpRequest.DownloadListener() {
                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                        }

                        @Override
                        public void onSuccess(File result) {
                            if (view != null) {
                                view.successDownloadFile(result);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            if (view != null) {
                                view.failDownloadFile(errorMsg);
                            }
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                }
            }
        }
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
