/*
 * Shows the summary of a finished cabinet use passed in the "success_stop_use_cabinet" extra: the
 * duration, the cabinet name with its slot number and a fixed suffix, and the area, under a fixed
 * title.
 */
package com.melvovan.special.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.StopUseCabinet;
import com.melvovan.special.utils.DateUtils;

public class SuccessStopUseCabinetActivity extends LoadActivity {


    @BindView(R.id.tv_duration_after_refresh)
    TextView tvDuration;
    @BindView(R.id.tv_cabinet_information_after_refresh)
    TextView tvCabinetInformation;
    @BindView(R.id.tv_cabinet_location_after_refresh)
    TextView tvCabinetLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_success_stop_use_cabinet);
        hide();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        // The title is fixed text here, not a string resource.
        titleText.setText("本次使用记录");
        Intent intent = getIntent();
        StopUseCabinet stopUseCabinet = intent.getParcelableExtra("success_stop_use_cabinet");
        showCabinetInfo(stopUseCabinet);
    }

    private void showCabinetInfo(StopUseCabinet cabinetInfo) {
        // With no extra, the three views keep whatever text the layout gives them.
        if (cabinetInfo != null) {
            // used_time is formatted by DateUtils.formatDuration. On the next line the name and
            // slot number are joined with nothing between them.
            tvDuration.setText(DateUtils.formatDuration(cabinetInfo.used_time));
            tvCabinetInformation.setText(cabinetInfo.cup_name + cabinetInfo.cup_table + "号格子");
            tvCabinetLocation.setText(cabinetInfo.cup_area);
        }
    }

}
