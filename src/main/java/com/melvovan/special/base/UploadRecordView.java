/*
 * Gets the upload result on success, and failures through FailLoadView.
 */
package com.melvovan.special.base;

import com.melvovan.special.entity.response.UpLoadGameRecordResult;

public interface UploadRecordView extends FailLoadView {

     void successUploadGameRecord(UpLoadGameRecordResult result);


}
