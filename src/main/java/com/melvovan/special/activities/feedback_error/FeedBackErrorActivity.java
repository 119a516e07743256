/*
 * Collects a written error report for one question and posts it to the feedback endpoint. The
 * question id comes from the launching intent's "question_id" extra, and the description box is
 * held to 200 characters as the user types. Tapping save runs submit(), which disables the save
 * button, validates the input and calls feedBack(). The server callback then either closes the
 * screen through successResult() or turns the button back on through the failLoad() overrides.
 * Leaving with text in the box goes through handleExit(), which asks whether to submit unless a
 * FeedbackExitEvent has arrived on the EventBus that this activity joins in onCreate() and leaves
 * in onDestroy().
 */
package com.melvovan.special.activities.feedback_error;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.FeedbackExitEvent;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class FeedBackErrorActivity extends LoadActivity {

    /**
     * Stays null when the intent has no extras, and submit() then returns without sending
     * anything.
     */
    String questionId;
    @BindView(R.id.et_des_content)
    EditText etDesContent;

    Unbinder unbinder;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Set only by onEventMainThread(). Once it is true, leaving with text in the box skips the
     * submit prompt.
     */
    private boolean edited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before ButterKnife.bind() so the layout's views are present when the bindings look
        // them up.
        setCustomView(R.layout.activity_feedback_error_question);

        // Paired with the unregister call in onDestroy().
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        loadSuccess();
        setupViews();
    }

    private void setupViews() {
        leftText.setVisibility(View.GONE);
        titleText.setText("错题反馈");
        backImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null){
            questionId = intent.getStringExtra("question_id");
        }
        etDesContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = etDesContent.getText().toString();
                if (UrlStringUtils.allPresent(content)){
                    // Pasting 250 characters keeps the first 200. delete(200, 250) drops the tail,
                    // and the nested afterTextChanged call it triggers sees exactly 200 characters
                    // and stops.
                    if (content.length() > 200){
                        ToastUtils.showTextToast(activity,"错误内容最多200字哦~");
                        s.delete(200,s.length());
                    }
                }
            }
        });
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                handleExit();
                break;
            case R.id.tv_save:
                submit();
                break;
        }
    }

    /**
     * Confirming calls submit(). Cancelling finishes the activity without sending, so the typed
     * text is discarded.
     */
    protected void showSubmitConfirm() {
        if (activity == null){
            tvSave.setEnabled(true);
            return;
        }
        String title = activity.getString(R.string.tip);
        String content = activity.getString(R.string.are_you_sure_submit);
        DialogConfig config = new DialogConfig(title);
        config.setTitle(title);config.setSubTitle(content);
        config.setCancelable(true);
        config.setCancelText(activity.getString(R.string.cancel));
        config.setConfirmText(activity.getString(R.string.submit));
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment holoDialog) {
                submit();
            }
        });
        config.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment holoDialog) {
                FeedBackErrorActivity.this.finish();
            }
        });
        activity.showDialogFragment(config);
    }

    private void submit() {
        // Disabled first so a second tap cannot send twice. Each early return below turns it back
        // on, and so does each server outcome: successResult() and both failLoad() overrides.
        tvSave.setEnabled(false);
        String question = etDesContent.getText().toString();
        // A missing question id returns silently, with no toast.
        if (UrlStringUtils.hasEmptyValue(questionId)){
            tvSave.setEnabled(true);
            return;
        }
        if (UrlStringUtils.hasEmptyValue(question)){
            tvSave.setEnabled(true);
            ToastUtils.showTextToast(activity,"错误内容不能为空哦~");
            return;
        }
        // Checks the limit again, because the text watcher trims only text that allPresent()
        // accepts.
        if (question.length() > 200){
            tvSave.setEnabled(true);
            ToastUtils.showTextToast(this,"错误内容最多200字哦~");
            return;
        }
        feedBack(questionId,question);
    }

    /**
     * 错题反馈
     */
    public void feedBack(String id, String content) {
        // The body carries question_id and content. Status 1 in the parsed Result counts as
        // success; any other status, or a transport failure, goes to the matching failLoad()
        // overload.
        RequestParams params = RequestFactory.createParams(ApiUrls.FEEDBACK_QUESTION_ERROR);
        params.addBodyParameter("question_id", id);
        params.addBodyParameter("content",content);
        DeployRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (result.status == 1) {
                    successResult(result);
                } else {
                    failLoad(result);
                }
            }

            @Override
            protected void onFailure(String msg) {
                failLoad(msg);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    public void successResult(Result result) {
        // Drops this activity from the ActivityUtils stack before finishing, as handleExit() also
        // does.
        ActivityUtils.removeFromStack(activity);
        // Shows the server's info message when there is one, otherwise a fixed toast saying the
        // error has been submitted.
        if (result != null &&UrlStringUtils.allPresent(result.info)){
            ToastUtils.showTextToast(activity,result.info);
        }else {
            ToastUtils.showTextToast(activity, "该错误已提交");
        }
        tvSave.setEnabled(true);
        finish();
    }

    @Override
    public void failLoad(Result result) {
        // Both failLoad overloads turn save back on so the user can retry after submit() disabled
        // it.
        super.failLoad(result);
        tvSave.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    /**
     * With an empty box the screen closes at once. With text present it prompts to submit, unless
     * edited is set, in which case it closes without sending.
     */
    private void handleExit(){
        String questionContent = etDesContent.getText().toString();
        if (UrlStringUtils.allPresent(questionContent)){
            if (!edited){
                showSubmitConfirm();
                return;
            }
            ActivityUtils.removeFromStack(activity);
            this.finish();
        }else {
            ActivityUtils.removeFromStack(activity);
            this.finish();
        }
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void failLoad(String resultCode) {
        super.failLoad(resultCode);
        tvSave.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedbackExitEvent event) {
        // Nothing in the event is read here; its arrival alone sets the flag.
        edited = true;
    }


}
