/*
 * Sends an optional contact and a required feedback text through FeedBackPresenter. A blank text
 * is refused with a toast before any request is made. The submit button stays disabled from
 * sending until an answer comes back. Success shows a toast and closes the screen, and either
 * failLoad form runs the base handling and re-enables the button so the user can retry.
 */
package com.melvovan.special.activities.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.widget.textview.CustomTextView;

/**
 * 意见反馈: a contact and a text are sent to the server; the screen closes once they arrive.
 */
public class FeedBackActivity extends LoadActivity implements FeedBackContract.View {

    @BindView(R.id.et_input_contact)
    EditText etInputContact;
    @BindView(R.id.et_input_feedback)
    EditText etInputFeedback;
    @BindView(R.id.tv_commit_feedback)
    TextView tvCommitFeedback;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;

    /**
     * Built with the field so createPresenter returns the same instance that submitFeedback is
     * later called on.
     */
    private FeedBackPresenter presenter = new FeedBackPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_feedback);
        loadSuccess();
        defaultToolBarTextview.setText(getString(R.string.widgets_feedback_title));
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @OnClick({R.id.tv_commit_feedback, R.id.default_tool_bar_imageview_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.tv_commit_feedback:
                // Trimmed first, so text made only of whitespace counts as empty.
                String content = etInputFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showTextToast(this, getString(R.string.widgets_feedback_empty));
                    return;
                }
                // Disabled until the server answers, so one text is sent once.
                tvCommitFeedback.setEnabled(false);
                // The contact is trimmed but not checked and may be sent as an empty string.
                presenter.submitFeedback(etInputContact.getText().toString().trim(), content);
                break;
        }
    }

    @Override
    public void successSubmit() {
        ToastUtils.showTextToast(this, getString(R.string.widgets_feedback_sent));
        finish();
    }

    @Override
    public void failLoad(String msg) {
        // The base failure handling runs first; the button then comes back so the same text can be
        // sent again.
        super.failLoad(msg);
        tvCommitFeedback.setEnabled(true);
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        tvCommitFeedback.setEnabled(true);
    }
}
