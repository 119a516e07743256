/*
 * Declares callbacks shared by screens that stop and upload a run: the presenter only needs to be
 * releasable, while the view, on top of FailLoadView's failure calls, receives the results of
 * stopping the run and uploading sensor data and the record.
 */
package com.melvovan.special.activities.school_run_record_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.StopRun;

public class RunRecordStopContract {

    public interface RunRecordStopPresenter extends Releasable {
    }

    public interface RunRecordStopView extends FailLoadView {
        void successFinishRun(StopRun stopRun);

        void successUploadSensor(Result result);

        /**
         * Arguments are positional: the uploaded record file key first, then the photo key.
         */
        void successUpLoadRecord(String recordKey, String photoKey);

        void successUpLoadSensorFile(String filePath);

        void failStop(String message);

        void failUploadSensor(String message);

    }
}
