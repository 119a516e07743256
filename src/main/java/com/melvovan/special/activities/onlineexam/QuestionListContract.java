/*
 * Extends the exam answer contract with a list step: the view also receives a loaded
 * QuestionListResponse, and the presenter adds nothing beyond the answer presenter contract.
 */
package com.melvovan.special.activities.onlineexam;

import com.melvovan.special.entity.QuestionListResponse;
import com.melvovan.special.fragments.exam_detail.ExamAnswerContract;

public class QuestionListContract extends ExamAnswerContract{

    interface QuestionListView extends ExamAnswerContract.AnswerViewContract{

        void successLoadList(QuestionListResponse result);
    }

    interface QuestionListPresenter extends ExamAnswerContract.AnswerPresenterContract{

    }
}
