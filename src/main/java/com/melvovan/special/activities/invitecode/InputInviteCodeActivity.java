/*
 * Sends the typed invite code, with the club id read from the intent, to the JOIN_CLUB_TEAM
 * endpoint through DeployRequest. The "加入" text in the title bar triggers joinTeam. An empty code
 * only shows a toast, and the button stays disabled while a request is in flight. A status of 1
 * toasts, answers RESULT_OK and closes the screen. Any other status, or a transport failure, goes
 * to failLoad and enables the button again so the user can retry.
 */
package com.melvovan.special.activities.invitecode;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

/**
 * 邀请码加入队伍: the invite code of a team of the club ("club_id" extra) joins the user to that
 * team. A join answers RESULT_OK, on which ClubDetailActivity reloads the club.
 */
public class InputInviteCodeActivity extends LoadActivity {

    private EditText etInviteCode;
    private String clubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_input_invite_code);
        // Read once here; joinTeam sends it as the club_id body field.
        clubId = getIntent().getStringExtra("club_id");
        etInviteCode = (EditText) findViewById(R.id.et_invite_code);
        titleText.setText("输入邀请码");
        rightText.setText("加入");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the empty check, so a code of only spaces is refused.
                joinTeam(etInviteCode.getText().toString().trim());
            }
        });
        loadSuccess();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void joinTeam(String code) {
        if (code.isEmpty()) {
            ToastUtils.showTextToast(context, "请输入邀请码");
            return;
        }
        // Disabled until the answer arrives, so a second tap sends no second request.
        rightText.setEnabled(false);
        RequestParams params = RequestFactory.create(ApiUrls.JOIN_CLUB_TEAM);
        params.addBodyParameter("club_id", "" + clubId);
        params.addBodyParameter("code", code);
        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                // Enabled again before the status is checked, so the button works whatever the
                // answer is.
                rightText.setEnabled(true);
                if (result.status == 1) {
                    ToastUtils.showTextToast(context, "加入成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A status other than 1 keeps the user on this screen with the code still
                    // typed in.
                    failLoad(result);
                }
            }

            @Override
            protected void onFailure(String msg) {
                rightText.setEnabled(true);
                failLoad(msg);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }
}
