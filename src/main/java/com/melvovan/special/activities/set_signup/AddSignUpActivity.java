/*
 * Holds the sign-in form in fields and sends it through AddSignPresenterImpl as type 1 with
 * addSignin or type 0 with addBackupSignin. The form may start from a record in the intent, and
 * TeacherSignUpActivity's answer to request 1 replaces the place fields. send requires a place
 * with a positive range and a positive whole number of minutes. It then disables both buttons and
 * converts the minutes to seconds. Success goes through done, while either failure enables the
 * buttons again.
 */
package com.melvovan.special.activities.set_signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.signup.TeacherSignUpActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.AddSignResult;
import com.melvovan.special.entity.SignUpRecordEntity;
import com.melvovan.special.entity.location.SearchLocationResult;
import com.melvovan.special.events.SignUpListRefreshEvent;
import com.melvovan.special.utils.UrlStringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 发起签到: a teacher sets the place, range and duration of a course sign-in, then publishes it
 * (type 1) or keeps it as a draft (type 0). "signUpRecordEntity" prefills the form; with
 * "is_draft" and its signin_id the draft itself is updated. The place and range come from
 * TeacherSignUpActivity. Either answer reloads the course's sign-in list and returns RESULT_OK.
 */
public class AddSignUpActivity extends LoadActivity implements AddSignContract.AddSignView, View.OnClickListener {

    /**
     * Created as a field with this screen as its view; createPresenter returns null, so onDestroy
     * detaches it here.
     */
    private AddSignContract.AddSignPresenter presenter = new AddSignPresenterImpl(this);
    private TextView tvLocation;
    private TextView tvRange;
    private EditText etDuration;
    private TextView tvSaveDraft;
    private TextView tvStartSign;
    private String courseId;
    /**
     * Set only when a draft is edited; otherwise it is still null when sent.
     */
    private String signinId;
    /**
     * Holds the place name, the range in metres and the coordinates, filled from the record or
     * from TeacherSignUpActivity; send requires the name and a positive range.
     */
    private String location;
    private int range;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_add_sign_up);
        titleText.setText("发起签到");
        tvLocation = (TextView) findViewById(R.id.tv_sign_location);
        tvRange = (TextView) findViewById(R.id.tv_sign_range);
        etDuration = (EditText) findViewById(R.id.et_sign_duration);
        tvSaveDraft = (TextView) findViewById(R.id.tv_save_draft);
        tvStartSign = (TextView) findViewById(R.id.tv_start_sign);
        findViewById(R.id.rl_sign_location).setOnClickListener(this);
        tvSaveDraft.setOnClickListener(this);
        tvStartSign.setOnClickListener(this);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("course_id");
        SignUpRecordEntity record = intent.getParcelableExtra("signUpRecordEntity");
        if (record != null) {
            // Only a draft keeps its signin_id; a record without is_draft only copies its settings
            // into the form.
            if (intent.getBooleanExtra("is_draft", false)) {
                signinId = record.signin_id;
            }
            location = record.signin_location;
            range = record.signin_range;
            latitude = record.signin_latitude;
            longitude = record.signin_longitude;
            // Stored in seconds and shown in whole minutes: 150 becomes 2.
            if (record.signin_normal_time > 0) {
                etDuration.setText(String.valueOf(record.signin_normal_time / 60));
            }
        }
        showPlace();
        loadSuccess();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void showPlace() {
        // The views keep their layout text while the place is empty or the range is not positive.
        if (UrlStringUtils.allPresent(location)) {
            tvLocation.setText(location);
        }
        if (range > 0) {
            tvRange.setText(range + "米");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sign_location:
                SignUpRecordEntity place = new SignUpRecordEntity();
                // The current coordinates and range go in a SignUpRecordEntity under the same key
                // this screen reads.
                place.signin_latitude = (float) latitude;
                place.signin_longitude = (float) longitude;
                place.signin_range = range;
                Intent intent = new Intent(this, TeacherSignUpActivity.class);
                intent.putExtra("signUpRecordEntity", place);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_save_draft:
                send(false);
                break;
            case R.id.tv_start_sign:
                send(true);
                break;
        }
    }

    private void send(boolean publish) {
        String minutes = etDuration.getText().toString().trim();
        // Place and range are checked first, so when both the place and the duration are missing,
        // only the place toast shows.
        if (!UrlStringUtils.allPresent(location) || range <= 0) {
            ToastUtils.showTextToast(context, "请选择签到地点");
            return;
        }
        // Zero or negative minutes are refused, as is empty input.
        if (!UrlStringUtils.allPresent(minutes) || Integer.parseInt(minutes) <= 0) {
            ToastUtils.showTextToast(context, "请输入签到时长");
            return;
        }
        // Disabled until the answer, so one tap sends one request.
        tvSaveDraft.setEnabled(false);
        tvStartSign.setEnabled(false);
        // Minutes become seconds: 5 is sent as "300".
        String time = Integer.parseInt(minutes) * 60 + "";
        if (publish) {
            presenter.addSignin(1, signinId, courseId, time, location, range + "", longitude + "", latitude + "");
        } else {
            presenter.addBackupSignin(0, signinId, courseId, time, location, range + "", longitude + "", latitude + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            SearchLocationResult address = data.getParcelableExtra("addressEntity");
            // A missing range extra keeps the current range.
            range = data.getIntExtra("range", range);
            if (address != null && address.latLonPoint != null) {
                // The place name is the result's title, or its snippet when the title is empty;
                // the coordinates change only when the result carries a point.
                location = UrlStringUtils.allPresent(address.title) ? address.title : address.snippet;
                latitude = address.latLonPoint.getLatitude();
                longitude = address.latLonPoint.getLongitude();
            }
            showPlace();
        }
    }

    private void done(String message) {
        ToastUtils.showTextToast(context, message);
        // Shared by both successes, so the sign-in list reloads after a publish or a draft save.
        EventBus.getDefault().post(new SignUpListRefreshEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void successAdd(AddSignResult result) {
        done("签到已发起");
    }

    @Override
    public void successBackup(AddSignResult result) {
        done("已保存草稿");
    }

    @Override
    public void failAdd(String msg) {
        tvSaveDraft.setEnabled(true);
        tvStartSign.setEnabled(true);
    }

    @Override
    public void failBack(String msg) {
        // A failed draft save enables the buttons again, the same way as a failed publish.
        failAdd(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
