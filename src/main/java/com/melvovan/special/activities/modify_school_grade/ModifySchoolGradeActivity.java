/*
 * Lets the user edit one score. The launching Intent supplies the student id, a number, a label
 * and the current value. Save posts the trimmed input to the score-update endpoint, and a
 * successful reply is handed back to the caller under the same value_2 key before the screen
 * closes; Cancel just finishes. There is no presenter: the request and its callback live here, and
 * rightText stays disabled while a request is in flight.
 */
package com.melvovan.special.activities.modify_school_grade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class ModifySchoolGradeActivity extends LoadActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.et_input)
    EditText etInput;
    private String studentId;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_modify_school_grade);
        loadSuccess();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        // null: this screen works without a presenter.
        return null;
    }

    private void initViews() {
        // The left text acts as cancel in place of the back image, and the right text, in the
        // theme colour, is the save button handled in onViewClicked.
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        titleText.setText("修改分数");
        backImage.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.theme_color));
        rightText.setText("保存");
        leftText.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            // Extras are read only when the Intent carries any; otherwise studentId and number
            // stay null.
            if (intent.getExtras() != null) {
                studentId = intent.getStringExtra("student_id");
                number = intent.getStringExtra("number");

                String value1 = intent.getStringExtra("value_1");
                String value2 = intent.getStringExtra("value_2");

                if (!TextUtils.isEmpty(value1)) {
                    // The label gets a trailing colon, e.g. value_1 "Math" shows as "Math:".
                    tvLeft.setText(value1 + ":");
                }
                if (UrlStringUtils.allPresent(value2)) {
                    // Puts the cursor after the prefilled value, e.g. "85" sets the selection at
                    // 2.
                    etInput.setText(value2);
                    etInput.setSelection(value2.length());
                } else etInput.setText("");
            }
        }
    }


    @OnClick({R.id.default_tool_bar_text_left, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_left:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                // Disabled before validation so a second tap cannot start another request; every
                // outcome below enables it again.
                rightText.setEnabled(false);
                // Trimmed input, e.g. " 90 " becomes "90"; an all-space entry becomes empty and is
                // rejected with a toast.
                String value = ("" + etInput.getText()).trim();
                if (TextUtils.isEmpty(value)) {
                    showToast(getString(R.string.please_input_your_value));
                    rightText.setEnabled(true);
                } else {
                    submitScore(value);
                }
                break;
        }
    }

    private void submitScore(String value) {
        RequestParams params = RequestFactory.createParams(ApiUrls.MODIFY_STUDENT_SCORE);
        params.addBodyParameter("student_id", studentId);
        params.addBodyParameter("number", number);
        params.addBodyParameter("score", value);

        DeployRequest.getInstance().post(params, new ResultCallback<Result<ScoreData>>() {

            @Override
            protected void onSuccess(Result<ScoreData> result) {
                rightText.setEnabled(true);
                if (result.status == 1) {
                    Intent i = new Intent();
                    i.putExtra("value_2", result.data.value);
                    // The returned value goes back with RESULT_OK under value_2, the key the
                    // caller used to pass the old value.
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    // A reply whose status is not 1 is shown through failLoad, and the screen
                    // stays open for another try.
                    failLoad(result);
                }
            }

            @Override
            protected void onFailure(String message) {
                rightText.setEnabled(true);
                failLoad(message);
            }
        }, new TypeToken<Result<ScoreData>>() {
        }.getType());
    }
}
