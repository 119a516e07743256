/*
 * Loads one student's score information and reshapes it for the structure screen. The request
 * result is converted into a single sectioned list: auto-scored entries first, then editable
 * custom entries, each group led by its own header row. The pie chart data and total score are
 * copied across unchanged. Callbacks go to the view only while release has not yet cleared it.
 */
package com.melvovan.special.activities.student_grade_stucture;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.adapter.GradeStructureSection;
import com.melvovan.special.entity.GradeStructureBean;
import com.melvovan.special.entity.StudentScoreInfoResponse;
import com.melvovan.special.entity.StudentScoreStructureResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class StudentGradeStructurePresenter implements StudentGradeStructureContract.Presenter {
  private StudentGradeStructureContract.View view;

  private int page = 1;

  public StudentGradeStructurePresenter(StudentGradeStructureContract.View view) {
    this.view = view;
  }

  public void loadStudentScores(String student_id) {
    // Each load resets the page to 1, so the request always asks for the first page, sent as the
    // string "1".
    page = 1;
    RequestParams params = RequestFactory.createRequestParams(ApiUrls.STUDENT_SCORE_INFO);
    params.addBodyParameter("student_id", student_id);
    params.addBodyParameter("page", "" + page);

    DeployRequest.getInstance().send(params, new ResultCallback<Result<StudentScoreInfoResponse>>() {
      @Override
      protected void onSuccess(Result<StudentScoreInfoResponse> result) {
        if (view != null) {
          if (result.status == 1) {
            // Only a status of 1 is converted; any other status is passed unchanged to failLoad.
            view.successLoadList(convertResponse(result.data));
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
    }, new TypeToken<Result<StudentScoreInfoResponse>>() {
    }.getType());
  }

  /**
   * Example: two auto entries and one custom entry give five rows, in this order: the "自动获取"
   * header, both auto rows, the "自定义(可修改)" header, and the custom row. A group that is null or
   * empty adds no rows and no header.
   */
  private StudentScoreStructureResponse convertResponse(StudentScoreInfoResponse response) {
    StudentScoreStructureResponse res=new StudentScoreStructureResponse();
    res.pie_chart=response.pie_chart;
    List<GradeStructureBean> auto_score = response.auto_score;
    List<GradeStructureBean> custom_score = response.custom_score;
    res.total_score=response.total_score;

    List<GradeStructureSection> strings = new ArrayList<>();
    if (strings == null) strings = new ArrayList<>();
    if (!SignRegionPicker.isEmpty(auto_score)) {
      GradeStructureBean bean;
      for (int i = 0 ; i < auto_score.size() ; i++) {
        bean = auto_score.get(i);
        // Marking auto entries non-editable is what makes the activity ignore taps on them. Custom
        // entries below are marked editable.
        bean.canModify=false;
        // The header is added only before the first item, so each group that is present gets
        // exactly one header.
        if (i == 0) {
          strings.add(new GradeStructureSection(true, "自动获取"));
        }
        strings.add(new GradeStructureSection(bean));
      }
    }
    if (!SignRegionPicker.isEmpty(custom_score)) {
      GradeStructureBean bean;
      for (int i = 0 ; i < custom_score.size() ; i++) {
        bean = custom_score.get(i);
        bean.canModify=true;
        if (i == 0) {
          strings.add(new GradeStructureSection(true, "自定义(可修改)"));
        }
        strings.add(new GradeStructureSection(bean));
      }
    }

    res.list=strings;

return res;
  }


  @Override
  public void release() {
    if (view != null) {
      view = null;
      System.gc();
    }
  }
}
