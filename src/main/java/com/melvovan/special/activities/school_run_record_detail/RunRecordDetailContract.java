/*
 * Extends the stop-run contracts with view callbacks for a fetched record detail and for the
 * result of downloading its track file.
 */
package com.melvovan.special.activities.school_run_record_detail;

import com.melvovan.special.entity.response.RunRecordDetail;

import java.io.File;

public class RunRecordDetailContract {

    public interface RunRecordDetailPresenter extends RunRecordStopContract.RunRecordStopPresenter {
    }

    public interface RunRecordDetailView extends RunRecordStopContract.RunRecordStopView {

        void successLoadDRRecordDetail(RunRecordDetail recordDetail);

        void successDownloadFile(File file);

        void failDownloadFile(String message);

    }
}
