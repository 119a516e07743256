/*
 * Requests pages of cabinet use records from one endpoint for the use-record screen. loadList and
 * refresh both ask for page 1 but report to different view methods. loadMore asks for the page
 * after pageNumber and rolls the counter back if that page fails. Status 1 replies hand
 * record_list to the view, while other statuses and network failures go to failLoad. release drops
 * the view so late replies skip it.
 */
package com.melvovan.special.activities.cabinet_use_record;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.CabinetUseRecordEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class CabinetUseRecordPresenter implements CabinetUseRecordContract.Presenter{

      private CabinetUseRecordContract.View view;
      /**
       * Number of the last page requested; set back to 1 by loadList and refresh.
       */
      private int pageNumber = 1;

      public CabinetUseRecordPresenter(CabinetUseRecordContract.View view) {
            this.view = view;
      }

      public void loadList(){
          // Restarting at page 1 means the next loadMore asks for page 2.
          pageNumber = 1;
            RequestParams params = RequestFactory.create(ApiUrls.CABINET_USE_RECORD);
            params.addBodyParameter("page",""+pageNumber);
            PrivateRequest.getInstance().send(params, new ResultCallback<Result<CabinetUseRecordEntity>>() {
                  @Override
                  protected void onSuccess(Result<CabinetUseRecordEntity> data) {
                      if (view!=null){
                          if (data.status == 1){
                              // Passes record_list straight to the view, which appends it to what
                              // it already holds.
                              view.successLoadList(data.data.record_list);
                          }else{
                              view.failLoad(data);
                          }
                      }
                  }

                  @Override
                  protected void onFailure(String ex) {
                        if (view!=null){
                              view.failLoad(ex);
                        }
                  }
            }, new TypeToken<Result<CabinetUseRecordEntity>>() {
            }.getType());
      }

      public void loadMore(){
            RequestParams params = RequestFactory.create(ApiUrls.CABINET_USE_RECORD);
            // Increments before sending and keeps the number in page, so pageNumber 2 sends page 3
            // and the callbacks know which page they asked for.
            final int page = ++pageNumber;
            params.addBodyParameter("page",""+page);
            PrivateRequest.getInstance().send(params, new ResultCallback<Result<CabinetUseRecordEntity>>() {
                  @Override
                  protected void onSuccess(Result<CabinetUseRecordEntity> data) {
                        if (view!=null){
                              if (data.status == 1){
                                    view.successLoadMore(data.data.record_list);
                              }else{
                                    // Rolls back only if no newer loadMore, loadList or refresh
                                    // has changed pageNumber since: if page 3 fails while
                                    // pageNumber is still 3, it returns to 2 so the next loadMore
                                    // asks for page 3 again.
                                    if (pageNumber == page){
                                          pageNumber = page - 1;
                                    }
                                    view.failLoad(data);
                              }
                        }
                  }

                  @Override
                  protected void onFailure(String ex) {
                        // This rollback runs before the view check, so the counter is restored
                        // even after release.
                        if (pageNumber == page){
                              pageNumber = page - 1;
                        }
                        if (view!=null){
                              view.failLoad(ex);
                        }
                  }
            }, new TypeToken<Result<CabinetUseRecordEntity>>() {
            }.getType());
      }

      public void refresh(){
          // Same page-1 request as loadList, but the result goes to successRefresh, which replaces
          // the list rather than appending.
          pageNumber = 1;
            RequestParams params = RequestFactory.create(ApiUrls.CABINET_USE_RECORD);
            params.addBodyParameter("page",""+pageNumber);
            PrivateRequest.getInstance().send(params, new ResultCallback<Result<CabinetUseRecordEntity>>() {
                  @Override
                  protected void onSuccess(Result<CabinetUseRecordEntity> data) {
                        if (view!=null){
                              if (data.status == 1){
                                    view.successRefresh(data.data.record_list);
                              }else{
                                    view.failLoad(data);
                              }
                        }
                  }

                  @Override
                  protected void onFailure(String ex) {
                        if (view!=null){
                              view.failLoad(ex);
                        }
                  }
            }, new TypeToken<Result<CabinetUseRecordEntity>>() {
            }.getType());
      }

      @Override
      public void release() {
            // Only the view reference is dropped; requests already sent still complete, and their
            // callbacks skip the view.
            if (view!=null){
                  view = null;
                  System.gc();
            }
      }

}
