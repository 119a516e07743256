/*
 * Shows how to set the run permission for this phone model. onCreate sets the layout, hides the
 * base loading view and sets the toolbar title. initViews then asks SettingsEntry to match this
 * device against the run_permission_list resource and shows the brand and instructions it returns.
 * When no brand matched, brandUnknown is set, and the quick-setup button shows a toast instead of
 * opening settings through SettingsEntry.
 */
package com.melvovan.special.activities;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.autostart.SettingsEntry;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.textview.CustomTextView;

public class RunPermissionActivity extends LoadActivity {
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_operation_description)
    TextView tvOperationDescription;
    @BindView(R.id.tv_quickly_set_up)
    TextView tv_quickly_set_up;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView default_tool_bar_textview;
    /**
     * True when matchEntry gave no usable brand. It is set only in initViews and read on each
     * quick-setup click.
     */
    private boolean brandUnknown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_run_permission);
        hide();
        default_tool_bar_textview.setText(getString(R.string.setting_run_permission));
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        // result[0]: phone brand, result[1]: operation description
        String[] result = SettingsEntry.matchEntry(this, getResources().getStringArray(R.array.run_permission_list));
        LogUtils.log(result[0] + " : " + result[1]);
        // A brand that fails UrlStringUtils.allPresent is shown as unknown and disables quick
        // setup. Missing instructions just leave the description view as it is.
        if (UrlStringUtils.allPresent(result[0])) {
            tvBrand.setText("您的手机品牌: " + result[0]);
        } else {
            brandUnknown = true;
            tvBrand.setText("您的手机品牌: 未知");
        }

        if (UrlStringUtils.allPresent(result[1])) {
            tvOperationDescription.setText(result[1]);
        }
    }


    @OnClick(R.id.tv_quickly_set_up)
    public void onViewClicked() {
        // The toast says that quick setup is not supported for this phone model.
        if (brandUnknown) {
            Toast.makeText(context, "手机机型原因暂不支持快速设置", Toast.LENGTH_SHORT).show();
        } else {
            SettingsEntry.openSettings(this);
        }
    }


}
