/*
 * Edits the text result of one plan category and submits it. The caller passes category_id and the
 * current content as intent extras, the editor is prefilled, and saving posts both values to the
 * server. On success, the category id is posted on the default EventBus, the server's info is
 * shown as a toast, and the screen closes. Leaving with non-empty text asks through a dialog
 * whether to save, while leaving with empty text closes at once. The save button is disabled while
 * a request runs and is re-enabled on each failure path.
 */
package com.melvovan.special.activities.teaching_plan;

import android.content.Intent;
import android.os.Bundle;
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
import com.melvovan.special.events.StringValue;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class ModifyTeachPlanActivity extends LoadActivity {


    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_des_content)
    EditText etDesContent;
    /**
     * Holds only the initial text from the intent; save reads the editor afresh.
     */
    private String content;
    String categoryId;
    Unbinder unbinder;

    @Override
    protected Releasable createPresenter() {
        // No presenter is used; this activity makes its one request itself in setCategoryResult.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_modify_teach_plan);
        unbinder = ButterKnife.bind(this);
        loadSuccess();
        setupViews();
    }

    private void setupViews() {
        leftText.setVisibility(View.GONE);
        titleText.setText("");
        backImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);


        Intent intent = getIntent();
        // Without extras, categoryId stays null, and every later save then stops at the
        // empty-value check without sending anything.
        if (intent != null && intent.getExtras() != null) {
            categoryId = intent.getStringExtra("category_id");
            content = intent.getStringExtra("content");
        }
        if (UrlStringUtils.allPresent(content)) {
            etDesContent.setText(content);
            // Puts the cursor after the prefilled text.
            etDesContent.setSelection(content.length());
        }
    }

    // Asks whether to save the edited text before leaving
    protected void initViews() {
        // With no host activity reference no dialog can be shown, so this branch only re-enables
        // save and the screen stays open.
        if (activity == null) {
            tvSave.setEnabled(true);
        } else {
            String title = activity.getString(R.string.tip);
            String tip = activity.getString(R.string.are_you_sure_save);


            DialogConfig config = new DialogConfig(title);
            config.setTitle(title);
            config.setSubTitle(tip);
            config.setCancelable(true);
            config.setCancelText(activity.getString(R.string.cancel));
            config.setConfirmText(activity.getString(R.string.save));
            config.setConfirmListener(new DialogConfig.ConfirmListener() {
                @Override
                public void onAction(HoloDialogFragment fragment) {
                    save();
                }
            });


            // Cancel discards the edit and closes the screen without a request.
            config.setCancelListener(new DialogConfig.CancelListener() {
                @Override
                public void onAction(HoloDialogFragment fragment) {
                    finish();
                }
            });
            activity.showDialogFragment(config);
        }
    }

    @OnClick({R.id.tv_save, R.id.default_tool_bar_imageview_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                save();
                break;
            case R.id.default_tool_bar_imageview_back:
                handleBackPress();
                break;
        }
    }

    private void save() {
        // Disabled first so repeated taps cannot send twice; each branch below, or the request
        // callbacks, turn it back on.
        tvSave.setEnabled(false);
        // This local shadows the content field and takes the live editor text, not the text the
        // screen opened with.
        String content = etDesContent.getText().toString();
        // Only the category id is checked; the content may be empty and is posted as it is.
        if (UrlStringUtils.hasEmptyValue(new String[]{categoryId})) {
            tvSave.setEnabled(true);
        } else {
            setCategoryResult(categoryId, content);
        }
    }

    public void setCategoryResult(final String categoryId, String desContent) {
        RequestParams params = RequestFactory.createParams(ApiUrls.SET_CATEGORY_RESULT);
        params.addBodyParameter("category_id", categoryId);
        params.addBodyParameter("result", desContent);

        DeployRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (result.status == 1) {
                    // The id is published before the screen closes, so subscribers learn which
                    // category changed.
                    EventBus.getDefault().post(new StringValue(categoryId));
                    successSetCategoryResult(result);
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

    public void successSetCategoryResult(Result result) {
        // Hides the keyboard before finishing, so it does not stay up over the previous screen.
        ActivityUtils.hideSoftInput(activity);
        if (result != null && UrlStringUtils.allPresent(result.info)) {
            ToastUtils.showTextToast(activity, result.info);
        }
        tvSave.setEnabled(true);
        finish();
    }


    @Override
    public void onBackPressed() {
        // System back and the toolbar back image share one path, so both prompt in the same way.
        handleBackPress();
    }

    private void handleBackPress() {
        String edContent = etDesContent.getText().toString();
        // Any non-empty text prompts, even if it equals the unchanged prefilled content.
        if (UrlStringUtils.allPresent(edContent)) {
            initViews();
        } else {
            ActivityUtils.hideSoftInput(activity);
            finish();
        }
    }


    @Override
    public void failLoad(Result result) {
        // Re-enables save after a rejected reply so the user can retry; the transport-failure
        // overload below does the same.
        super.failLoad(result);
        tvSave.setEnabled(true);
    }

    @Override
    public void failLoad(String exception) {
        super.failLoad(exception);
        tvSave.setEnabled(true);
    }
}
