/*
 * Fetches pages of courses over HTTP for a category and passes each result to the view.
 * loadCourses and refreshCourses both request page 1 and differ only in which view callback they
 * call; loadMoreCourses requests the next page. All three share the page counter, so a first load
 * or a refresh restarts paging. A status of 1 goes to the data callbacks, while other statuses and
 * transport errors go to failLoad.
 */
package com.melvovan.special.fragments.online_course_student;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.OnlineCourseEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class OnlineCourseStudentPresenter implements OnlineCourseStudentContract.Presenter {
    private OnlineCourseStudentContract.View view;
    /**
     * Number of the last page requested; starts at 1.
     */
    private int page = 1;

    public OnlineCourseStudentPresenter(OnlineCourseStudentContract.View view) {
        this.view = view;
    }

    public void loadCourses(int category) {
        page = 1;
        String url;
        // Category picks the endpoint: 0 is my courses, 1 favorites and 3 available courses, and
        // any other value falls back to my courses.
        switch (category) {
            case 0:
                url = ApiUrls.MY_COURSES;
                break;
            case 1:
                url = ApiUrls.FAVORITE_COURSES;
                break;
            case 3:
                url = ApiUrls.AVAILABLE_COURSES;
                break;
            default:
                url = ApiUrls.MY_COURSES;
                break;
        }
        RequestParams params = RequestFactory.createParams(url);
        params.addBodyParameter("page", "" + page);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<OnlineCourseEntity>>>() {
            @Override
            protected void onSuccess(Result<List<OnlineCourseEntity>> result) {
                // view is checked because release may have cleared it before the response arrives.
                if (view != null) {
                    if (result.status == 1) {
                        view.showCourses(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<List<OnlineCourseEntity>>>() {
        }.getType());
    }

    /**
     * Same request as loadCourses, but the result goes to refreshCourses so the view ends its
     * refresh indicator.
     */
    public void refreshCourses(int category) {
        page = 1;
        String url;
        switch (category) {
            case 0:
                url = ApiUrls.MY_COURSES;
                break;
            case 1:
                url = ApiUrls.FAVORITE_COURSES;
                break;
            case 3:
                url = ApiUrls.AVAILABLE_COURSES;
                break;
            default:
                url = ApiUrls.MY_COURSES;
                break;
        }
        RequestParams params = RequestFactory.createParams(url);
        params.addBodyParameter("page", "" + page);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<OnlineCourseEntity>>>() {
            @Override
            protected void onSuccess(Result<List<OnlineCourseEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.refreshCourses(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<List<OnlineCourseEntity>>>() {
        }.getType());
    }

    public void loadMoreCourses(int category) {
        String url;
        switch (category) {
            case 0:
                url = ApiUrls.MY_COURSES;
                break;
            case 1:
                url = ApiUrls.FAVORITE_COURSES;
                break;
            case 3:
                url = ApiUrls.AVAILABLE_COURSES;
                break;
            default:
                url = ApiUrls.MY_COURSES;
                break;
        }
        RequestParams params = RequestFactory.createParams(url);
        // Increments before sending: from page 1 this requests page 2 and leaves page at 2.
        params.addBodyParameter("page", "" + (++page));
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<OnlineCourseEntity>>>() {
            @Override
            protected void onSuccess(Result<List<OnlineCourseEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.appendCourses(result.data);
                    } else {
                        // Undoes the increment on a failed page so the next load-more asks for the
                        // same page again; for example a failed page 2 sets page back to 1.
                        if (page > 1) page--;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                // Undone even when the view has been released, keeping page on the last page that
                // loaded.
                if (page > 1) page--;
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<List<OnlineCourseEntity>>>() {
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
