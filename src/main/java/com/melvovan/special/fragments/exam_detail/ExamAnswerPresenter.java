/*
 * Sends three kinds of answer requests to the server and routes each reply to the attached view.
 * Each method builds form parameters and sends them through the shared DeployRequest instance with
 * a Gson type token for Result. On reply it calls the matching success callback when status is 1.
 * Otherwise it calls failLoad with the server's info text or the transport error message. The view
 * reference is the only shared state: release clears it, and every callback that arrives
 * afterwards is dropped.
 */
package com.melvovan.special.fragments.exam_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class ExamAnswerPresenter implements ExamAnswerContract.AnswerPresenterContract {

  private ExamAnswerContract.AnswerViewContract view;

  public ExamAnswerPresenter(ExamAnswerContract.AnswerViewContract view) {
    this.view = view;
  }

  //结束练习
  public void endPractice(String bankId, String currentId, int type, String answers) {
    // Ends a practice for a bank, sending the current id, type and the answers text.
    RequestParams request = RequestFactory.create(ApiUrls.END_PRACTICE);
    // Appending an empty string turns each value into text; a null argument is sent as the literal
    // text null.
    request.addBodyParameter("bank_id", bankId + "");
    request.addBodyParameter("current_id", currentId + "");
    request.addBodyParameter("type", type + "");
    request.addBodyParameter("answers", answers + "");
    // The anonymous TypeToken subclass keeps the generic type at runtime so the reply can be
    // parsed into Result.
    java.lang.reflect.Type resultType = new TypeToken<Result>() {
    }.getType();
    DeployRequest.getInstance().send(request, new ResultCallback<Result>() {
      @Override protected void onSuccess(Result response) {
        // The view may have been released while the request was in flight, so it is checked on
        // every callback.
        if (view != null) {
          // Status 1 marks success; any other status is a business failure, and its info text is
          // shown instead.
          if (response.status == 1) {
            view.successEndPractice(response);
          } else {
            view.failLoad(response.info);
          }
        }
      }

      @Override protected void onFailure(String msg) {
        if (view != null) {
          view.failLoad(msg);
        }
      }
    }, resultType);
  }

  //交卷
  public void endExam(String paperId, String planId, String answers) {
    RequestParams request = RequestFactory.create(ApiUrls.END_EXAM);
    request.addBodyParameter("paper_id", paperId + "");
    request.addBodyParameter("plan_id", planId + "");
    request.addBodyParameter("answers", answers + "");
    java.lang.reflect.Type resultType = new TypeToken<Result>() {
    }.getType();
    DeployRequest.getInstance().send(request, new ResultCallback<Result>() {
      @Override protected void onSuccess(Result response) {
        if (view != null) {
          if (response.status == 1) {
            view.successEndExam(response);
          } else {
            view.failLoad(response.info);
          }
        }
      }

      @Override protected void onFailure(String msg) {
        if (view != null) {
          view.failLoad(msg);
        }
      }
    }, resultType);
  }

  //单次提交答案
  public void submitAnswer(String paperId, String type, String index, final String answers) {
    RequestParams request = RequestFactory.create(ApiUrls.SUBMIT_ANSWER);
    request.addBodyParameter("paper_id", paperId + "");
    request.addBodyParameter("type", type + "");
    request.addBodyParameter("index", index + "");
    request.addBodyParameter("answers", answers + "");
    java.lang.reflect.Type resultType = new TypeToken<Result>() {
    }.getType();
    DeployRequest.getInstance().send(request, new ResultCallback<Result>() {
      @Override protected void onSuccess(Result response) {
        // The answers text is read inside the callback, which is why the parameter is declared
        // final.
        LogUtils.print("onSuccess " + answers);
        if (view != null) {
          if (response.status == 1) {
            view.successAnswer(response);
          } else {
            view.failLoad(response.info);
          }
        }
      }

      @Override protected void onFailure(String msg) {
        if (view != null) {
          view.failLoad(msg);
        }
      }
    }, resultType);
  }


  /**
   * Dropping the view turns every pending callback into a no-op; a second release does nothing
   * because of the null check.
   */
  @Override public void release() {
    if (view != null) {
      view = null;
      System.gc();
    }
  }
}
