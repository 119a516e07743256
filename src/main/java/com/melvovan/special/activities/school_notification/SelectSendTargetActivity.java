/*
 * Lets the user choose where a notification is sent and returns that choice to the caller.
 * successLoadTargetList flattens four server lists into one targets list, tags each entry with a
 * category type, and restores any earlier selection passed in the intent. Item clicks, the
 * select-all box and the confirm button all read and write isChecked on those shared objects. The
 * whole-school flag is recomputed from them each time, and confirming returns the checked targets
 * and that flag under result code 652.
 */
package com.melvovan.special.activities.school_notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.SelectSendTargetAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.NotificationTarget;
import com.melvovan.special.entity.response.NotificationTargetEntity;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectSendTargetActivity extends LoadActivity implements SelectSendTargetContract.SelectSendTargetView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb)
    CheckBox checkBox;

    /**
     * Flat list covering all four categories, in the order they are appended.
     */
    List<NotificationTarget> targets = new ArrayList<>();
    SelectSendTargetAdapter adapter;
    /**
     * True only when every target is checked and authority is 1 or 3. It is recomputed on each
     * item click, select-all toggle and restored selection.
     */
    private boolean sendToWholeSchool = false;
    private SelectSendTargetPresenter presenter = new SelectSendTargetPresenter(this);
    /**
     * Parsed from the server's string field. Only the values 1 and 3 allow the whole-school flag
     * to be set.
     */
    private int authority;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_select_send_target);

        initTitle();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initViews() {
        if (presenter == null)
            presenter = new SelectSendTargetPresenter(this);
        presenter.loadTargetList();
    }

    private void initTitle() {
        titleText.setText("发送范围");
    }

    @Override
    public void successLoadTargetList(NotificationTargetEntity entity) {
        // A missing entity or authority shows the empty page before parsing, so parseInt below
        // only gets a non-empty string.
        if (entity == null || TextUtils.isEmpty(entity.authority)) {
            loadEmpty("暂无数据");
            return;
        }

        authority = Integer.parseInt(entity.authority);

        // Lists are appended, and so displayed, in this order: academies (type 3), classes (4),
        // gym classes (2), admin classes (1).
        if (!SignRegionPicker.isEmpty(entity.academy_list)) {
            NotificationTarget target;
            int size = entity.academy_list.size();
            for (int i = 0; i < size; i++) {
                target = entity.academy_list.get(i);
                // The type is written onto the server objects themselves, so the selection
                // matching below can tell categories with equal ids apart.
                target.type = 3;
                targets.add(target);
            }
        }

        if (!SignRegionPicker.isEmpty(entity.class_list)) {
            NotificationTarget target;
            int size = entity.class_list.size();
            for (int i = 0; i < size; i++) {
                target = entity.class_list.get(i);
                target.type = 4;
                targets.add(target);
            }
        }

        if (!SignRegionPicker.isEmpty(entity.gymclass_list)) {
            NotificationTarget target;
            int size = entity.gymclass_list.size();
            for (int i = 0; i < size; i++) {
                target = entity.gymclass_list.get(i);
                target.type = 2;
                targets.add(target);
            }
        }

        if (!SignRegionPicker.isEmpty(entity.adminclass_list)) {
            NotificationTarget target;
            int size = entity.adminclass_list.size();
            for (int i = 0; i < size; i++) {
                target = entity.adminclass_list.get(i);
                target.type = 1;
                targets.add(target);
            }
        }

        // This is empty only when all four server lists were missing or empty.
        if (SignRegionPicker.isEmpty(targets)) {
            loadEmpty("暂无数据");
        } else {
            loadSuccess();

            // restore the selection passed in by the caller
            ArrayList<NotificationTarget> selectedTargets = getIntent().getParcelableArrayListExtra("select_target");
            if (!SignRegionPicker.isEmpty(selectedTargets)) {
                int targetSize = targets.size();
                int selectedSize = selectedTargets.size();

                // Nested scan: 3 passed-in entries against 5 targets compare at most 15 pairs. A
                // passed-in entry with no matching id and type is skipped.
                for (int i = 0; i < selectedSize; i++) {
                    for (int k = 0; k < targetSize; k++) {
                        NotificationTarget target = targets.get(k);
                        // Matching is by id and type, and only the first such target is
                        // checked.
                        if (target.id == selectedTargets.get(i).id
                                && target.type == selectedTargets.get(i).type) {
                            target.isChecked = true;
                            break;
                        }
                    }
                }

                // Compares counts only. With 5 loaded targets and 5 entries passed in the box is
                // checked; with 4 entries passed in it is not.
                checkBox.setChecked(targetSize == selectedSize);
                sendToWholeSchool = checkBox.isChecked() && (authority == 1 || authority == 3);
            }

            // Built after the restored checks are set, so the first render shows them.
            initRecyclerView();
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        adapter = new SelectSendTargetAdapter(targets);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NotificationTarget target = targets.get(position);
                // Toggled in place, and only that row is redrawn.
                target.isChecked = !target.isChecked;
                SelectSendTargetActivity.this.adapter.notifyItemChanged(position);

                // Recomputed from scratch: a single unchecked target makes both the flag and the
                // select-all box false.
                int size = targets.size();
                boolean toWholeSchool = true;
                for (int i = 0; i < size; i++) {
                    if (!targets.get(i).isChecked) {
                        toWholeSchool = false;
                        break;
                    }
                }

                sendToWholeSchool = toWholeSchool && (authority == 1 || authority == 3);
                if (toWholeSchool)
                    checkBox.setChecked(true);
                else
                    checkBox.setChecked(false);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.cb, R.id.tv_sure})
    public void onViewClicked(View view) {
        // The checkbox and the confirm button share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.cb:
                toggleSelectAll();
                break;
            case R.id.tv_sure:
                submitSelection();
                break;
        }
    }

    private void toggleSelectAll() {
        // A CheckBox toggles itself before its click listener runs, so this is already the new
        // state.
        boolean checked = checkBox.isChecked();
        if (checked)
            sendToWholeSchool = authority == 1 || authority == 3;
        else
            sendToWholeSchool = false;

        int size = targets.size();
        for (int i = 0; i < size; i++) {
            // Every target follows the box, then the whole list is redrawn.
            targets.get(i).isChecked = checked;
        }

        adapter.notifyDataSetChanged();
    }

    private void submitSelection() {
        // Collects the checked targets in display order.
        ArrayList<NotificationTarget> selectedTargets = new ArrayList<>();
        int size = targets.size();
        NotificationTarget target;
        for (int i = 0; i < size; i++) {
            target = targets.get(i);
            if (target.isChecked)
                selectedTargets.add(target);
        }

        // With nothing checked, a toast is shown and the screen stays open.
        if (SignRegionPicker.isEmpty(selectedTargets)) {
            showToast("请先选择发送范围");
        } else {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("select_target", selectedTargets);
            data.putExtra("is_send_to_whole_school", sendToWholeSchool);
            // The checked targets go under select_target, the same key read on entry, together
            // with the whole-school flag.
            setResult(652, data);
            finish();
        }
    }
}
