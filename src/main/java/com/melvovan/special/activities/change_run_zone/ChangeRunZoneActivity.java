/*
 * Shows the run settings screen: a list of run zones plus a footer of sound and screen toggles
 * whose values are read from and saved to UserLocalStore. Tapping a zone that is not already
 * default asks RunZonePresenter to make it default, and the presenter answers through
 * successSetDefaultRunZone or failSet. The requestDone flag is shared by the click handler, a
 * delayed runnable and those two callbacks, so the waiting dialog appears only when a request
 * takes longer than two seconds. Leaving through the toolbar back image or the system back key
 * returns the newly chosen zone, if there is one, as the activity result.
 */
package com.melvovan.special.activities.change_run_zone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ChangeRunZoneAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.RunZoneData;
import com.melvovan.special.entity.eventbus.ChangeRunZone;
import com.melvovan.special.entity.response.RunZone;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.dialog.NumberPickerDialog;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeRunZoneActivity extends LoadActivity implements RunZoneContract.RunZoneView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list held by the adapter. It is only changed in place with addAll and clear, never
     * reassigned, so the adapter sees the changes after notifyDataSetChanged.
     */
    private List<RunZone> runZones = new ArrayList<>();
    /**
     * Zone flagged default in the latest successful response. It stays null until a change
     * succeeds, and while it is null no result is set.
     */
    private RunZone selectedRunZone;
    private RunZoneData runZoneData;
    private ChangeRunZoneAdapter runZoneAdapter;
    private RunZonePresenter presenter = new RunZonePresenter(this);
    /**
     * False while a set-default request is in flight. The delayed runnable reads it to decide
     * whether the waiting dialog is still needed.
     */
    private boolean requestDone;

    // 跑步声音播放频率
    Switch runSoundSwitch;
    RelativeLayout runSoundFrequencyLayout;
    CustomTextView runSoundFrequencyTip;
    /**
     * Labels loaded from R.array.run_sound_frequency. soundFrequencyIndex points into this array.
     */
    private String[] soundFrequencyOptions;
    /**
     * Built on first use and reused after that.
     */
    private NumberPickerDialog frequencyDialog;
    /**
     * Stored frequency choice. It must fall inside soundFrequencyOptions, or the label lookups
     * throw.
     */
    private int soundFrequencyIndex;


    // 允许往屏幕上加View
    Switch screenPermissionSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        titleText.setText("乐跑设置");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
    }

    private void initData() {
        // Read before the footer is built, because initSettingViews uses it to pick the label
        // shown.
        soundFrequencyIndex = UserLocalStore.getRunSoundPlayFrequency();
        soundFrequencyOptions = this.getResources().getStringArray(R.array.run_sound_frequency);
        // The extra may be absent. In that case no zones are added and the list shows only the
        // footer.
        runZoneData = getIntent().getParcelableExtra("run_zone_data");
        if (runZoneData != null) {
            // Zones are listed only when authStatus is 2 and role is 1. Otherwise runZones stays
            // empty.
            if (runZoneData.authStatus == 2 && runZoneData.role == 1) {
                if (runZoneData != null && !SignRegionPicker.isEmpty(runZoneData.run_zone_list))
                    runZones.addAll(runZoneData.run_zone_list);
            }
        }

        // The adapter wraps runZones itself, so later edits to that list show up after
        // notifyDataSetChanged.
        runZoneAdapter = new ChangeRunZoneAdapter(runZones);
        if (runZoneData != null) {
            // Same test as above, so the "跑区设置" header appears only when zones may have been
            // added.
            if (runZoneData.authStatus == 2 && runZoneData.role == 1) {
                TextView headerView = new TextView(this);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                headerView.setText("跑区设置");
                headerView.setTextSize(12);
                headerView.setTextColor(ContextCompat.getColor(this, R.color.black666));
                // Converted from dp so the padding scales with screen density. The left side gets
                // 20 dp and the top and bottom get 17 dp each; the right side gets none.
                int horizontal = DisplayUtils2.dpToPx(20);
                int vertical = DisplayUtils2.dpToPx(17);
                headerView.setPadding(horizontal, vertical, 0, vertical);
                runZoneAdapter.addHeaderView(headerView);
            }
        }

        // The footer is inflated by hand, not bound, so its views must be found here before
        // initSettingViews touches them.
        View footerView = InflaterUtils.inflate(R.layout.footer_change_run_zone, null);
        runSoundSwitch = (Switch) footerView.findViewById(R.id.setting_activity_run_sound_switcher);
        runSoundFrequencyLayout = (RelativeLayout) footerView.findViewById(R.id.rl_run_sound_frequency);
        screenPermissionSwitch = (Switch) footerView.findViewById(R.id.setting_activity_screen_permission);
        runSoundFrequencyTip = (CustomTextView) footerView.findViewById(R.id.run_sound_frequency_tip);
        // Must run after the four lookups above, because it uses every one of those footer views.
        initSettingViews();
        runZoneAdapter.addFooterView(footerView);

        runZoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Analytics.onEvent("Android_Run_Setting_ChooseZone");
                // A tap on the zone that is already default does nothing. Only a different zone
                // sends a request.
                RunZone selected = runZones.get(position);
                if (selected.is_default != 1) {
                    // If a callback arrives within 2000 ms, requestDone is already true and no
                    // dialog shows. Otherwise the waiting dialog appears until success or failure
                    // dismisses it.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!requestDone) showWaitingDialog();
                        }
                    }, 2000);
                    // Cleared before the request starts. The runnable fires at least 2 s later, so
                    // it sees false unless a callback has set the flag back to true.
                    requestDone = false;
                    presenter.setDefaultRunZone(selected.id);
                }
            }
        });
        recyclerView.setAdapter(runZoneAdapter);
        presenter = new RunZonePresenter(this);
    }

    // 与运动有关的设置
    private void initSettingViews() {
        // 跑步声音频率
        runSoundFrequencyTip.setText(soundFrequencyOptions[soundFrequencyIndex]);

        // 是否允许显示在屏幕上方
        screenPermissionSwitch.setChecked(UserLocalStore.isScreenOn());

        // 是否播放提示音
        boolean playSound = UserLocalStore.isRunSoundPlay();
        runSoundSwitch.setChecked(playSound);
        // The frequency row is visible only while sound is on. The switch listener below keeps
        // this in step when the switch is toggled.
        if (playSound) {
            runSoundFrequencyLayout.setVisibility(View.VISIBLE);
        } else {
            runSoundFrequencyLayout.setVisibility(View.GONE);
        }

        screenPermissionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once. There is no separate save step.
                UserLocalStore.setScreenOn(isChecked);
            }
        });
        runSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new value is stored first, and then the frequency row's visibility follows
                // the switch.
                UserLocalStore.setRunSoundPlay(isChecked);
                if (isChecked) {
                    runSoundFrequencyLayout.setVisibility(View.VISIBLE);
                } else {
                    runSoundFrequencyLayout.setVisibility(View.GONE);
                }
            }
        });

        runSoundFrequencyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFrequencyDialog();
            }
        });
    }

    private void showFrequencyDialog() {
        // Built once. Its confirm listener updates the stored index and the footer label together.
        if (frequencyDialog == null) {
            frequencyDialog = new NumberPickerDialog(this);
            frequencyDialog.setValues(soundFrequencyOptions);
            frequencyDialog.setListener(new NumberPickerDialog.OnValueConfirmListener() {
                @Override
                public void onConfirm(int position, String value) {
                    soundFrequencyIndex = position;

                    UserLocalStore.setRunSoundPlayFrequency(soundFrequencyIndex);
                    runSoundFrequencyTip.setText(soundFrequencyOptions[soundFrequencyIndex]);
                }
            });
        }
        // Opens with the current label preselected. For example, index 1 preselects the second
        // string of the array.
        frequencyDialog.showWithValue(soundFrequencyOptions[soundFrequencyIndex]);
    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                // The result is set before finish so the caller can receive it.
                setSelectedResult();
                finish();
                break;
        }
    }

    /**
     * Sets a result only after a successful change. Otherwise the caller gets whatever result it
     * would get by default.
     */
    private void setSelectedResult() {
        if (selectedRunZone != null) {
            Intent data = new Intent();
            data.putExtra("selected_run_zone", selectedRunZone);
            // Result code 3232, with the zone under the "selected_run_zone" extra.
            setResult(3232, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Same result handling as the toolbar back path.
        setSelectedResult();
        super.onBackPressed();
    }

    @Override
    public void successSetDefaultRunZone(List<RunZone> runZones) {
        // Set first so that a still-pending delayed runnable will not open the dialog.
        requestDone = true;
        // A null or empty list leaves the zones and selectedRunZone unchanged. The toast, the flag
        // reset and the event below still happen.
        if (!SignRegionPicker.isEmpty(runZones)) {
            for (int i = 0, size = runZones.size(); i < size; i++) {
                RunZone zone = runZones.get(i);
                // The first zone with is_default 1 wins. For example, [A(0), B(1), C(1)] selects
                // B.
                if (zone.is_default == 1) {
                    selectedRunZone = zone;
                    break;
                }
            }
            // Refilled in place rather than replaced, because the adapter holds this same list
            // object.
            this.runZones.clear();
            this.runZones.addAll(runZones);
            runZoneAdapter.notifyDataSetChanged();
        }
        showToast(getString(R.string.success_change_run_zone));
        // Any success clears the stored run-zone-change-required flag.
        UserLocalStore.setRunZoneChangeRequired(false);
        dismissWaitingDialog();
        // Posts ChangeRunZone on the default EventBus so that subscribers elsewhere can react.
        EventBus.getDefault().post(new ChangeRunZone());
    }

    @Override
    public void failSet() {
        // The error message was already passed to failLoad by the presenter, so only the flag and
        // the dialog are handled here.
        requestDone = true;
        dismissWaitingDialog();
    }
}
