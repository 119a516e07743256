/*
 * Sends the course screen's requests and routes each reply to the view given to the constructor.
 * Every action puts the course id into RequestFactory params as "course_id" and sends them through
 * the shared DeployRequest instance. A Gson TypeToken tells it which Result type to parse. A
 * status of 1 leads to the matching success method. Any other status, or a transport failure,
 * calls the action's own fail method and then failLoad. After release() clears the view, replies
 * that arrive later are dropped.
 */
package com.melvovan.special.activities.onlinecourse;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.OnlineCourseDetail;
import com.melvovan.special.entity.response.ChooseResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class CoursePresenter implements OnlineCourseContract.Presenter{

    /**
     * Target of every callback; it becomes null after release(), which is why each callback checks
     * it before use.
     */
    private OnlineCourseContract.CourseView view;

    public CoursePresenter(OnlineCourseContract.CourseView view){
        this.view = view;
    }

    /**
     * courseType 1 loads from COURSE_DETAIL_TYPE_ONE; any other value, for example 0 or 2, falls
     * to COURSE_DETAIL. Both endpoints get the same body parameter.
     */
    public void loadCourseDetail(int courseType, String courseId) {
        RequestParams params;
        if(courseType == 1){
            params = RequestFactory.createParams(ApiUrls.COURSE_DETAIL_TYPE_ONE);
        }else{
            params = RequestFactory.createParams(ApiUrls.COURSE_DETAIL);
        }
        params.addBodyParameter("course_id",courseId);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<OnlineCourseDetail>>() {
            @Override
            protected void onSuccess(Result<OnlineCourseDetail> result) {
                if(view != null){
                    // Only status 1 counts as success, and only the parsed OnlineCourseDetail in
                    // data reaches the view. Other statuses show the server's info text and pass
                    // the whole Result to failLoad.
                    if(result.status == 1){
                        view.successGetCourseDetail(result.data);
                    }else{
                        view.failGetCourseDetail(result.info);
                        view.failLoad(result);
                    }
                }
            }


            @Override
            protected void onFailure(String errMsg) {
                if(view != null){
                    view.failGetCourseDetail(errMsg);
                    view.failLoad(errMsg);
                }
            }

        }, new TypeToken<Result<OnlineCourseDetail>>(){}.getType());
    }

    /**
     * Uses FAVOR_COURSE whatever courseType is. The reply is read as a raw Result, and success
     * hands the whole Result to successFavor.
     */
    public void favorCourse(int courseType,String id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.FAVOR_COURSE);
        params.addBodyParameter("course_id",id);
        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if(view != null){
                    if(result.status == 1){
                        view.successFavor(result);
                    }else{
                        view.failFavor(result.info);
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errMsg) {
                if(view != null){
                    view.failFavor(errMsg);
                    view.failLoad(errMsg);
                }
            }

        }, new TypeToken<Result>(){}.getType());

    }

    /**
     * Same flow as favorCourse, but against CANCEL_FAVOR_COURSE, reporting through successCancel
     * and failCancel.
     */
    public void cancelFavorCourse(int courseType, String id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CANCEL_FAVOR_COURSE);
        params.addBodyParameter("course_id",id);
        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if(view != null){
                    if(result.status == 1){
                        view.successCancel(result);
                    }else{
                        view.failCancel(result.info);
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errMsg) {
                if(view != null){
                    view.failCancel(errMsg);
                    view.failLoad(errMsg);
                }
            }

        }, new TypeToken<Result>(){}.getType());
    }

    /**
     * Unlike favor and cancel, the reply carries a ChooseResult payload, and only result.data
     * reaches successChoose.
     */
    public void chooseCourse(int courseType, String id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CHOOSE_COURSE);
        params.addBodyParameter("course_id",id);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<ChooseResult>>() {
            @Override
            protected void onSuccess(Result<ChooseResult> result) {
                if(view != null){
                    if(result.status == 1){
                        view.successChoose(result.data);
                    }else{
                        view.failChoose(result.info);
                        view.failLoad(result);
                    }
                }
            }


            @Override
            protected void onFailure(String errMsg) {
                if(view != null){
                    view.failChoose(errMsg);
                    view.failLoad(errMsg);
                }
            }
        }, new TypeToken<Result<ChooseResult>>(){}.getType());
    }

    /**
     * Same flow as chooseCourse, but against UNCHOOSE_COURSE, with successUnChoose and
     * failUnChoose as the outlets.
     */
    public void unchooseCourse(int courseType, String id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.UNCHOOSE_COURSE);
        params.addBodyParameter("course_id",id);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<ChooseResult>>() {
            @Override
            protected void onSuccess(Result<ChooseResult> result) {
                if(view != null){
                    if(result.status == 1){
                        view.successUnChoose(result.data);
                    }else{
                        view.failUnChoose(result.info);
                        view.failLoad(result);
                    }
                }
            }


            @Override
            protected void onFailure(String errMsg) {
                if(view != null){
                    view.failUnChoose(errMsg);
                    view.failLoad(errMsg);
                }
            }

        }, new TypeToken<Result<ChooseResult>>(){}.getType());
    }

    /**
     * Drops the view so in-flight callbacks become no-ops, and asks the JVM for a garbage
     * collection. A second call finds view already null and does nothing.
     */
    @Override
    public void release() {
        if(view!=null) {
            view = null;
            System.gc();
        }
    }
}
