/*
 * Reads the cabinet number typed by the user and passes it to CabinetStatusActivity under the
 * "cabinet_code" extra, then closes this screen. The input is trimmed, and an empty value only
 * shows a toast. No request is made here, and no presenter is created.
 */
package com.melvovan.special.activities.input_cabinet_number;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.cabinet_status.CabinetStatusActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;

/**
 * 输入编号开柜: the number printed on the cabinet opens it the same way as scanning its code.
 */
public class InputCabinetNumberActivity extends LoadActivity {

    private EditText etCabinetNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_input_cabinet_number);
        // Called at once because nothing has to be fetched before the form can be used.
        loadSuccess();
        ((TextView) findViewById(R.id.default_tool_bar_textview_title)).setText(getString(R.string.widgets_input_cabinet_number_title));
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etCabinetNumber = (EditText) findViewById(R.id.et_cabinet_number);
        findViewById(R.id.tv_open_cabinet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCabinet();
            }
        });
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void openCabinet() {
        // Trimmed, so input of only spaces counts as empty and " 12 " is passed on as "12".
        String cabinetCode = etCabinetNumber.getText().toString().trim();
        if (TextUtils.isEmpty(cabinetCode)) {
            ToastUtils.showTextToast(this, getString(R.string.widgets_input_cabinet_number_empty));
            return;
        }
        Intent intent = new Intent(this, CabinetStatusActivity.class);
        intent.putExtra("cabinet_code", cabinetCode);
        startActivity(intent);
        // Finished after starting the status screen, so going back from there skips this input
        // screen.
        finish();
    }
}
