/*
 * Loads the questions of a paper, plan or question bank and passes them to the view, while
 * inheriting answer handling from ExamAnswerPresenter. The same view goes to the superclass and is
 * also kept here for the list callbacks. release() clears only this class's copy, which stops
 * later list replies from reaching the view.
 */
package com.melvovan.special.activities.onlineexam;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.QuestionListResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.fragments.exam_detail.ExamAnswerPresenter;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class QuestionListPresenterImpl extends ExamAnswerPresenter implements QuestionListContract.QuestionListPresenter{

    private QuestionListContract.QuestionListView view;

    public QuestionListPresenterImpl(QuestionListContract.QuestionListView view){
        super(view);
        this.view = view;
    }

    /**
     * 加载试题列表
     * @param id 试卷/计划/题库id
     * @param type 类型，1--试卷 2--计划 其他--题库
     * @param role 角色，仅试卷使用
     * @param isRecovery 是否补考，仅计划使用
     */
    public void loadQuestionList(String id, int type, int role, boolean isRecovery){
        // type picks both the endpoint and the id parameter name. For example, type 2 posts
        // plan_id to PLAN_QUESTION_LIST, while 0 and 3 both fall to bank_id on BANK_QUESTION_LIST.
        String url;
        String idName;
        if(type == 1){
            url = ApiUrls.PAPER_QUESTION_LIST;
            idName = "paper_id";
        }else if(type == 2){
            url = ApiUrls.PLAN_QUESTION_LIST;
            idName = "plan_id";
        }else{
            url = ApiUrls.BANK_QUESTION_LIST;
            idName = "bank_id";
        }
        RequestParams params = RequestFactory.createParams(url);
        params.addBodyParameter(idName,id);
        // For other types, role and isRecovery are not sent. role goes as decimal text, so 2
        // becomes "2". For type 2 with isRecovery false, no flag is sent at all, not a 0.
        if(type == 1){
            //试卷才有角色
            params.addBodyParameter("role",""+role);
        }else if(type == 2){
            if(isRecovery){
                //补考
                params.addBodyParameter("isRecover_exam","1");
            }
        }
        DeployRequest.getInstance().send(params, new ResultCallback<Result<QuestionListResponse>>() {
            @Override
            protected void onSuccess(Result<QuestionListResponse> result) {
                if(view != null){
                    // Status 1 is success; any other status passes the whole Result to failLoad.
                    if(result.status == 1){
                        view.successLoadList(result.data);
                    }else{
                        view.failLoad(result);
                    }
                }
            }


            @Override
            protected void onFailure(String errMsg) {
                if(view != null)
                    view.failLoad(errMsg);
            }
        }, new TypeToken<Result<QuestionListResponse>>(){}.getType());
    }

    @Override
    public void release() {
        if(view!=null) {
            view = null;
            System.gc();
        }
    }
}
