/*
 * Declares the view and presenter roles for the riddle screen; neither adds methods beyond its
 * base interface.
 */
package com.melvovan.special.activities.guessriddle;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.UploadRecordView;

public class GuessRiddleContract {
    interface View extends UploadRecordView{
    }

    interface Presenter extends Releasable {
    }
}
