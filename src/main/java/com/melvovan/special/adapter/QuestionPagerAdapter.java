/*
 * Builds one ExamQuestionFragment per QuestionModel, passing the question, its 1-based number as a
 * string, the mode, the publish flag and whether it is the last question through the fragment's
 * arguments.
 */
package com.melvovan.special.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melvovan.special.entity.greendao.QuestionModel;
import com.melvovan.special.fragments.exam_detail.ExamQuestionFragment;

import java.util.List;

public class QuestionPagerAdapter extends StatefulFragmentPagerAdapter {

    private int mode;
    private List<QuestionModel> questions;
    private boolean notPublished = true;

    public QuestionPagerAdapter(FragmentManager fm, List<QuestionModel> questions, int mode, boolean isNotPublish) {
        super(fm);
        this.mode = mode;
        this.questions = questions;
        this.notPublished = isNotPublish;
    }

    /**
     * Runs only when the stateful base finds no fragment tagged for this position. Example:
     * position 4 of 5 questions sends "5" and isLastQuestion true.
     */
    @Override
    public Fragment createFragment(int position) {
        ExamQuestionFragment fragment = new ExamQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", questions.get(position));
        bundle.putString("position", (position + 1) + "");
        bundle.putInt("mode", mode);
        bundle.putBoolean("isNotPublish", notPublished);
        bundle.putBoolean("isLastQuestion", position == getCount() - 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }
}
