/*
 * Passes the view to UploadRecordPresenter and keeps its own reference to it. Release drops that
 * reference, and a second release finds it null and does nothing.
 */
package com.melvovan.special.activities.imagedistinguish;

import com.melvovan.special.base.UploadRecordPresenter;

public class ImageDistinguishPresenter extends UploadRecordPresenter
    implements ImageDistinguishContract.Presenter {

  private ImageDistinguishContract.View view;

  public ImageDistinguishPresenter(ImageDistinguishContract.View view) {
    super(view);
    this.view = view;
  }

  @Override
  public void release() {
    if(view!=null){
      view = null;
      System.gc();
    }
  }
}
