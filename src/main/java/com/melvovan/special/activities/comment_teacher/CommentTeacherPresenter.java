/*
 * Sends a course comment to ApiUrls.TEACHER_COMMENT and routes the outcome to the view. A parsed
 * Result with status 1 calls successSubmit, any other status calls failLoad(Result), and a request
 * failure calls failLoad(String). release drops the view, so any callback that arrives afterwards
 * is ignored.
 */
package com.melvovan.special.activities.comment_teacher;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import org.xutils.http.RequestParams;

public class CommentTeacherPresenter implements CommentTeacherContract.CommentPresenter {

    private CommentTeacherContract.CommentView view;

    public CommentTeacherPresenter(CommentTeacherContract.CommentView view) {
        this.view = view;
    }

    /**
     * The state argument, the activity's agree flag, goes out as the "type" body parameter; all
     * four values are sent as strings.
     */
    public void submitComment(String courseId,String startNum,String content,String state) {
        RequestParams mParam = RequestFactory.createParams(ApiUrls.TEACHER_COMMENT);
        mParam.addBodyParameter("type",state);
        mParam.addBodyParameter("course_id",courseId);
        mParam.addBodyParameter("star_num",startNum);
        mParam.addBodyParameter("content",content);
        DeployRequest.getInstance().send(mParam, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                // View is null after release, so a late response arriving after the screen is gone
                // does nothing.
                if (view != null) {
                    // Only status 1 counts as success; every other status goes to the view as a
                    // failure carrying the whole Result.
                    if (result.status==1) {
                        view.successSubmit();
                    }else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorInfo) {
                if (view != null) {
                    view.failLoad(errorInfo);
                }
            }
        }, new TypeToken<Result>() {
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
