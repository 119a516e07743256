/*
 * Fetches pages of exam-management items from the server and hands them to a view, keeping a
 * one-based page counter that its three load methods share. loadExams and refreshExams both reset
 * the counter and request the first page for a status; they differ only in which view method
 * receives the list. loadMoreExams advances the counter and sends the next page to showMoreList.
 * Each response is parsed through a Gson TypeToken into a Result wrapping a list, and a status
 * other than 1 takes the view's failure path. release drops the view, so later callbacks find it
 * null and do nothing.
 */
package com.melvovan.special.fragments.exam_home;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ExamManageItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class ExamHomePresenter implements ExamManageContract.Presenter {

    /**
     * Set to null by release, and every callback checks it first, so a response that arrives after
     * release is dropped.
     */
    private ExamManageContract.View view;

    /**
     * One-based page number sent with each request; only loadMoreExams moves it above 1.
     */
    private int page = 1;

    public ExamHomePresenter(ExamManageContract.View view) {
        this.view = view;
    }

    public void loadExams(int status) {
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.EXAM_MANAGE_LIST);
        params.addBodyParameter("page", page + "");
        // The status argument is sent under the body field name type, as a string like the page.
        params.addBodyParameter("type", status + "");
        DeployRequest.getInstance().sendRequest(params, new ResultCallback<Result<List<ExamManageItem>>>() {
            @Override
            protected void onSuccess(Result<List<ExamManageItem>> exams) {
                if (view != null) {
                    // A Result status of 1 means success; any other value hands the whole Result,
                    // not a message string, to failLoad.
                    if (exams.status == 1) {
                        view.showExamList(exams.data);
                    } else {
                        view.failLoad(exams);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<ExamManageItem>>>() {
        }.getType());
    }

    public void refreshExams(int status) {
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.EXAM_MANAGE_LIST);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("type", status + "");
        DeployRequest.getInstance().sendRequest(params, new ResultCallback<Result<List<ExamManageItem>>>() {
            @Override
            protected void onSuccess(Result<List<ExamManageItem>> exams) {
                if (view != null) {
                    if (exams.status == 1) {
                        view.showRefreshedList(exams.data);
                    } else {
                        view.failLoad(exams);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<ExamManageItem>>>() {
        }.getType());
    }

    public void loadMoreExams(int status) {
        RequestParams params = RequestFactory.createParams(ApiUrls.EXAM_MANAGE_LIST);
        // The page is advanced before the request is sent; a failed request steps it back, and
        // loadExams and refreshExams set it back to 1.
        page++;
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("type", status + "");
        DeployRequest.getInstance().sendRequest(params, new ResultCallback<Result<List<ExamManageItem>>>() {
            @Override
            protected void onSuccess(Result<List<ExamManageItem>> exams) {
                if (view != null) {
                    if (exams.status == 1) {
                        view.showMoreList(exams.data);
                    } else {
                        // Example: a failed page 3 leaves page at 2, so the next call asks for 3
                        // again; the guard keeps the counter from dropping below 1.
                        if (page > 1) page--;
                        view.failLoad(exams);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // This branch unwinds the increment even when the view has already been released,
                // unlike the status branch above.
                if (page > 1) page--;
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<ExamManageItem>>>() {
        }.getType());
    }


    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
