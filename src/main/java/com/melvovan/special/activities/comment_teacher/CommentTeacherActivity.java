/*
 * Screen for rating a course with stars, writing a comment and toggling an agree checkbox, then
 * sending all of it through CommentTeacherPresenter. onCreate reads the course id and name from
 * the launching intent and closes the screen at once when the id check fails. A submit click
 * checks the stars and the text, starts the request, shows a waiting dialog and disables the
 * button. The presenter then calls back either successSubmit, which resets the form, sets
 * RESULT_OK and finishes, or one of the failLoad overloads, which re-enable the button. The text
 * watcher keeps a remaining-character counter, counting down from 200.
 */
package com.melvovan.special.activities.comment_teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.RatingBar;
import com.melvovan.special.widget.textview.CustomTextView;

public class CommentTeacherActivity extends LoadActivity implements TextWatcher, CommentTeacherContract.CommentView {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.rl_check)
    RelativeLayout mRlCheck;
    @BindView(R.id.rating)
    RatingBar mRating;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.et_add_comment)
    EditText mEtAddComment;
    @BindView(R.id.tv_submit_comment)
    TextView mTvSubmitComment;
    @BindView(R.id.tv_left_count)
    TextView mTvLeftCount;

    /**
     * Read from the "course_id" extra; the screen finishes in onCreate when
     * UrlStringUtils.hasEmptyValue reports it empty, and it is sent with every submit.
     */
    private String courseId;
    private String courseName;
    /**
     * Stays 0 until the rating bar listener stores a star count; submit refuses any value of 0 or
     * less.
     */
    private int starRating;
    /**
     * Built with this activity as its view; createPresenter hands the base class this same
     * instance.
     */
    private CommentTeacherPresenter commentPresenter = new CommentTeacherPresenter(this);
    //1 不勾选，2勾选
    private int agreeState = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_comment_teacher);
        setSwipeBackEnable(false);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras both course fields stay null and go straight to the id check below.
        if (bundle != null) {
            courseId = intent.getStringExtra("course_id");
            courseName = intent.getStringExtra("course_name");
        }

        boolean courseIdValue = UrlStringUtils.hasEmptyValue(courseId);

        if (courseIdValue) {
            // Returning here skips loadSuccess and every listener setup below, so nothing else
            // runs on a screen that is already closing.
            finish();
            return;
        }

        loadSuccess();
        defaultToolBarTextview.setText("");
        mEtAddComment.addTextChangedListener(this);
        if (UrlStringUtils.allPresent(courseName)) {
            mTvCourseName.setText(courseName);
        }
        mRating.setInitRate(0);//设置初始分数
        // The only place starRating changes after creation, so submit depends on the user having
        // picked a star.
        mRating.setonRateSelectedListener(new RatingBar.OnRateSelectedListener() {
            @Override
            public void onRateSelected(int star) {
                starRating = star;
            }
        });

        if (commentPresenter == null) {
            commentPresenter = new CommentTeacherPresenter(this);
        }
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.tv_submit_comment, R.id.rl_check})
    public void onClick(View view) {
        // Dispatches the three views whose click listeners CommentTeacherActivity_ViewBinding
        // forwards here.
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.rl_check:
                // Flips agreeState between 1 and 2 and swaps the check icon to match, so the icon
                // and the value sent on submit stay in step.
                if (agreeState == 1) {//不勾选
                    mIvCheck.setImageResource(R.drawable.choise_on);
                    agreeState = 2;
                } else {
                    mIvCheck.setImageResource(R.drawable.choose_off);
                    agreeState = 1;
                }
                break;
            case R.id.tv_submit_comment:
                // Appending "" turns the Editable into a String.
                String content = mEtAddComment.getText() + "";
                if (starRating <= 0) {
                    //请输入评星
                    ToastUtils.showTextToast(CommentTeacherActivity.this, getString(R.string.please_input_star_num));
                    return;
                }

                boolean isEmpty = UrlStringUtils.hasEmptyValue(content);

                if (isEmpty) {
                    //请输入评价
                    ToastUtils.showTextToast(CommentTeacherActivity.this, getString(R.string.please_input_comment_something));
                    return;
                }

                // Stars and agree state go as strings; for example, 4 stars with the box checked
                // sends "4" and "2".
                commentPresenter.submitComment(courseId, starRating + "", content, agreeState + "");
                showWaitingDialog(getString(R.string.please_wait));
                mTvSubmitComment.setText(getString(R.string.submitting));
                // Stays disabled until successSubmit or a failLoad override re-enables it, which
                // blocks duplicate submits while the request runs.
                mTvSubmitComment.setEnabled(false);
                break;
        }
    }

    @Override
    public void successSubmit() {
        // Clears the form and the button state, then sets RESULT_OK before finishing so the caller
        // can tell that a comment was posted.
        dismissWaitingDialog();
        ActivityUtils.finishActivity(CommentTeacherActivity.this);
        ToastUtils.showTextToast(CommentTeacherActivity.this, "");
        mEtAddComment.setText("");
        mTvSubmitComment.setText(getString(R.string.submit_comment));
        mTvSubmitComment.setEnabled(true);
        mRating.setInitRate(0);
        mIvCheck.setImageResource(R.drawable.choose_off);
        agreeState = 1;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failLoad(String message) {
        // Restores the submit button before the base class handles the error message, so the user
        // can try again.
        mTvSubmitComment.setText(getString(R.string.submit_comment));
        mTvSubmitComment.setEnabled(true);
        super.failLoad(message);
    }

    @Override
    protected Releasable createPresenter() {
        // Returns the presenter built at field initialisation.
        return commentPresenter;
    }

    @Override
    public void failLoad(Result result) {
        // Same restore as the String overload; this one runs when the server answers with a
        // non-success status.
        mTvSubmitComment.setText(getString(R.string.submit_comment));
        mTvSubmitComment.setEnabled(true);
        super.failLoad(result);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Remaining count is 200 minus the text length, floored at 0; for example, 50 characters
        // shows "150" and 215 shows "0".
        if (TextUtils.isEmpty(s)) {
            mTvLeftCount.setText("200");
        } else {
            int aft = 200 - s.toString().length();
            mTvLeftCount.setText(aft > 0 ? aft + "" : "0");
        }
    }
}
