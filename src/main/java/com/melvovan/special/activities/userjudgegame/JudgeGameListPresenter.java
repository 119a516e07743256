/*
 * Fetches pages of judge games from JUDGE_GAME_LIST and passes each reply to the view given at
 * construction. Every request posts a page number taken from pageIndex: loadGames reads it as is,
 * loadMoreGames advances it and refreshGames resets it to 1. A reply reaches the view only while
 * the view is attached. Status 1 passes its data to the matching success callback, and any other
 * status or a request failure goes to failLoad. After release clears the view, replies still in
 * flight are dropped.
 */
package com.melvovan.special.activities.userjudgegame;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.JudgeGameEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class JudgeGameListPresenter implements JudgeGameContract.JudgeGamePresenter {
    private JudgeGameContract.JudgeGameView view;
    /**
     * Page to request next. It starts at 1, only loadMoreGames raises it, and only rollBackPage or
     * refreshGames lowers it.
     */
    private int pageIndex = 1;

    public JudgeGameListPresenter(JudgeGameContract.JudgeGameView view){
        this.view = view;
    }

    public void loadGames(){
        RequestParams params = RequestFactory.createParams(ApiUrls.JUDGE_GAME_LIST);
        params.addBodyParameter("page",pageIndex + "");
        // The anonymous TypeToken keeps the full generic type Result<List<JudgeGameEntity>>, which
        // a plain class literal would lose to erasure.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<JudgeGameEntity>>>(){
            @Override
            protected void onSuccess(Result<List<JudgeGameEntity>> result) {
                if( view != null){
                    if(result.status == 1){
                        view.successLoadGame(result.data);
                    }else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if( view != null){
                    view.failLoad(errorMessage);
                }
            }
        },new TypeToken<Result<List<JudgeGameEntity>>>(){}.getType());
    }

    public void loadMoreGames(){
        RequestParams params = RequestFactory.createParams(ApiUrls.JUDGE_GAME_LIST);
        // Incremented before the request goes out, e.g. 2 after the first page. It steps back if
        // the request fails, unless the page has since been reset.
        final int page = ++pageIndex;
        params.addBodyParameter("page",page + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<JudgeGameEntity>>>(){
            @Override
            protected void onSuccess(Result<List<JudgeGameEntity>> result) {
                if( view != null){
                    if(result.status == 1){
                        view.successLoadMore(result.data);
                    }else {
                        rollBackPage(page);
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                // Runs before the view check, so the page count is restored even after release.
                rollBackPage(page);
                if( view != null){
                    view.failLoad(errorMessage);
                }
            }
        },new TypeToken<Result<List<JudgeGameEntity>>>(){}.getType());
    }

    /**
     * Steps back only when pageIndex still equals the page this request sent. Example: load more
     * sends 3, then a refresh resets pageIndex to 1; a late failure for page 3 sees 1 != 3 and
     * leaves the reset alone.
     */
    private void rollBackPage(int page){
        if(pageIndex == page){
            pageIndex = page - 1;
        }
    }

    public void refreshGames(){
        // Reset before the request, so the next loadMoreGames after this refresh asks for page 2.
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.JUDGE_GAME_LIST);
        params.addBodyParameter("page",pageIndex + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<JudgeGameEntity>>>(){
            @Override
            protected void onSuccess(Result<List<JudgeGameEntity>> result) {
                if( view != null){
                    if(result.status == 1){
                        view.successRefresh(result.data);
                    }else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if( view != null){
                    view.failLoad(errorMessage);
                }
            }
        },new TypeToken<Result<List<JudgeGameEntity>>>(){}.getType());
    }

    /**
     * The null checks in every callback rely on this field being cleared; a second call finds null
     * and does nothing.
     */
    @Override
    public void release() {
        if( view != null){
            view = null;
            System.gc();
        }
    }
}
