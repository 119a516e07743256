/*
 * Sends one student's new score and exam status to the score-update endpoint and hands the outcome
 * to the view. On success it shows the returned total; on a non-success status or a transport
 * failure it reports the failure. The view reference is cleared by release, after which callbacks
 * are silently dropped.
 */
package com.melvovan.special.activities.student_grade_modify;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.NewTotalScore;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class StudentGradeModifyPresenter implements StudentGradeModifyContract.Presenter {
  private StudentGradeModifyContract.View view;

  public StudentGradeModifyPresenter(StudentGradeModifyContract.View view) {
    this.view = view;
  }

  /**
   * A score that fails the presence check is still sent, as an empty "score" field, so the request
   * always carries all three body parameters.
   */
  public void updateScore(String student_id, String score, String exam_status) {
    RequestParams params = RequestFactory.createRequestParams(ApiUrls.UPDATE_SCORE);
    params.addBodyParameter("student_id", student_id);
    if (UrlStringUtils.allPresent(score)) {
      params.addBodyParameter("score", score);
    } else {
      params.addBodyParameter("score", "");
    }
    params.addBodyParameter("exam_status", exam_status);

    DeployRequest.getInstance().send(params, new ResultCallback<Result<NewTotalScore>>() {
      @Override
      protected void onSuccess(Result<NewTotalScore> result) {
        if (view != null) {
          // A status of 1 is treated as success; any other status is passed whole to failLoad, so
          // the view can read the server's details.
          if (result.status == 1) {
            view.showTotalScore(result.data.total);
          } else {
            view.failLoad(result);
          }
        }
      }

      @Override
      protected void onFailure(String message) {
        if (view != null) {
          view.failLoad(message);
        }
      }
    }, new TypeToken<Result<NewTotalScore>>() {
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
