/*
 * Pairs the school run detail screen's view and presenter interfaces: the view, beyond
 * StatusBeforeRunView, receives device-check, server-time and school-message results, and the
 * presenter adds nothing beyond Releasable.
 */
package com.melvovan.special.fragments.schoolrundetail;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.StatusBeforeRunView;
import com.melvovan.special.entity.CheckUserDevice;
import com.melvovan.special.entity.response.SchoolMessageEntity;
import com.melvovan.special.entity.response.ServerTimeStamp;

public class SchoolRunDetailContract {

  interface SchoolRunDetailView extends StatusBeforeRunView {

    void onCheckDevice(CheckUserDevice data);

    void onServerTime(ServerTimeStamp data);

    void onSchoolMessage(SchoolMessageEntity data);
  }

  interface SchoolRunDetailPresenter extends Releasable {

  }
}
