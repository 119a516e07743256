/*
 * Lets the user choose which running area is default for one sign-in, whose id arrives in the
 * launching intent along with the area list and the initial choice. Before display, the initially
 * chosen area gets is_default 1 and every other area gets 0. Tapping another area sends a request
 * through SignZonePresenter. On success the flags are recomputed from the returned area and a
 * SignListRefreshEvent is posted; on failure the waiting dialog is simply closed. As in the
 * run-zone screen, requestDone lets a 2-second delayed runnable show the waiting dialog only for
 * slow requests.
 */
package com.melvovan.special.activities.change_sign_zone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ChangeSignZoneAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.SignListRefreshEvent;
import com.melvovan.special.entity.response.RunningArea;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换签到区域
 */
public class ChangeSignZoneActivity extends LoadActivity implements SignZoneContract.SignZoneView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Comes from the intent and is replaced by an empty list when the extra is missing, so later
     * code never sees null.
     */
    private List<RunningArea> signZones;
    private RunningArea selectedZone;
    private ChangeSignZoneAdapter signZoneAdapter;
    /**
     * Sent unchanged with every set-default request.
     */
    private String signinId;
    private SignZonePresenter presenter = new SignZonePresenter(this);
    /**
     * False while a request is in flight. The delayed runnable reads it before showing the waiting
     * dialog.
     */
    private boolean requestDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the run-zone layout, which supplies the bound recyclerView.
        setCustomView(R.layout.activity_change_run_zone);
        hide();
        initViews();
        initData();
    }


    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initViews() {
        titleText.setText("签到区域");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            signZones = intent.getParcelableArrayListExtra("sign_data");
            selectedZone = intent.getParcelableExtra("selected_signin_zone");
            signinId = intent.getStringExtra("signin_id");
        }

        if (signZones == null) signZones = new ArrayList<>();

        // 标记初次选中的区域
        if (selectedZone != null) {
            // Matching uses RunningArea.equals. If no area matches, every flag becomes 0. Without
            // a selectedZone, the flags stay as delivered.
            for (int i = 0; i < signZones.size(); i++) {
                RunningArea zone = signZones.get(i);
                zone.is_default = selectedZone.equals(zone) ? 1 : 0;
            }
        }

        signZoneAdapter = new ChangeSignZoneAdapter(signZones);
        signZoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Analytics.onEvent("Android_Run_Setting_ChooseZone");
                RunningArea selected = signZones.get(position);
                // A tap on the area that is already default does nothing.
                if (selected.is_default != 1) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the dialog only if no callback has arrived within the 2000 ms
                            // delay.
                            if (!requestDone) showWaitingDialog();
                        }
                    }, 2000);
                    // Cleared before the request; the runnable fires at least 2 s later, so it
                    // normally sees this value unless a callback has already set the flag.
                    requestDone = false;
                    // game_id is turned into a string, for example 7 becomes "7".
                    presenter.setDefaultSignZone(signinId, selected.game_id + "");
                }
            }
        });
        recyclerView.setAdapter(signZoneAdapter);
        presenter = new SignZonePresenter(this);
    }

    /**
     * No result is set here. Other screens learn of the change through SignListRefreshEvent.
     */
    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void successSetDefaultSignZone(RunningArea data) {
        requestDone = true;
        // 更新选择区域
        for (int i = 0; i < signZones.size(); i++) {
            RunningArea zone = signZones.get(i);
            if (data.equals(zone)) {
                zone.is_default = 1;
            } else {
                zone.is_default = 0;
            }
        }
        // A full refresh is needed because more than one row's flag may have changed.
        signZoneAdapter.notifyDataSetChanged();
        showToast(getString(R.string.success_change_sign_zone));
        dismissWaitingDialog();
        // The change is not returned as an activity result, so listeners of this event must
        // refresh themselves.
        EventBus.getDefault().post(new SignListRefreshEvent());
    }

    @Override
    public void failSet() {
        // failLoad has already been told the reason by the presenter, so only the flag and the
        // dialog are handled here.
        requestDone = true;
        dismissWaitingDialog();
    }
}
