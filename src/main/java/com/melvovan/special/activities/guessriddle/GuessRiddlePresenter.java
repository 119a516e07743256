/*
 * Hands the view to UploadRecordPresenter and keeps its own reference; release drops that
 * reference once and then requests garbage collection.
 */
package com.melvovan.special.activities.guessriddle;

import com.melvovan.special.base.UploadRecordPresenter;

public class GuessRiddlePresenter extends UploadRecordPresenter implements GuessRiddleContract.Presenter {
    private GuessRiddleContract.View view;

    public GuessRiddlePresenter(GuessRiddleContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    public void release() {
        // The null check makes a second release call do nothing.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
