/*
 * Shows a searchable list of run zones loaded by a presenter, and opens UnitTestActivity for the
 * zone the user taps. onCreate sets the layout, title and search watcher, then asks the presenter
 * to load. Loaded zones land in allRunZones, and showRunZones copies either all of them or only
 * the matching ones into filteredRunZones. The adapter is built once over filteredRunZones and
 * afterwards only notified, so that list must be changed in place. Load failures and empty results
 * go to the base class states, and reLoad runs the same load again.
 */
package com.melvovan.special.activities.unittest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.UnitTestAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UnitTestRunZone;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.edittext.CrossEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 展示所有单元测试跑区范围的界面
 */

public class SchoolRunZoneListActivity extends LoadActivity implements RunZoneContract.RunZoneView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    CrossEditText editText;
    /**
     * Trimmed search text. It is null until the first edit, and TextUtils.isEmpty treats that as
     * no search.
     */
    private String searchKeyword;

    /**
     * Full result of the latest non-empty load.
     */
    private List<UnitTestRunZone> allRunZones = new ArrayList<>();
    /**
     * The same list object the adapter was built with, so it is only cleared and refilled, never
     * reassigned. A new list would leave the adapter showing the old one.
     */
    private List<UnitTestRunZone> filteredRunZones = new ArrayList<>();

    private RunZonePresenterImpl presenter = new RunZonePresenterImpl(this);

    private UnitTestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_school_run_zone_list);
        hide();
        initTitleAndSearch();
        initViews();
    }

    private void initViews() {
        if (presenter == null) {
            presenter = new RunZonePresenterImpl(this);
        }
        // The result comes back through successLoadAllRunZone or one of the failLoad methods.
        presenter.loadRunZones();
    }

    private void initTitleAndSearch() {
        titleText.setText(getString(R.string.all_run_zone));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            //搜索跑区
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input made only of spaces counts as empty and shows every zone.
                searchKeyword = editText.getText().toString().trim();
                showRunZones();
            }
        });
    }

    /**
     * 有搜索词时展示匹配的跑区，没有时展示所有跑区
     */
    private void showRunZones() {
        if (!TextUtils.isEmpty(searchKeyword)) {
            filterRunZones();
        } else {
            filteredRunZones.clear();
            filteredRunZones.addAll(allRunZones);
            refreshList();
        }
    }

    /**
     * 搜索输入框跟当前跑区列表匹配，获取选中的跑区
     */
    private void filterRunZones() {
        if (!SignRegionPicker.isEmpty(allRunZones)) {
            List<UnitTestRunZone> list = new ArrayList<>();
            int size = allRunZones.size();
            UnitTestRunZone polygon;
            for (int i = 0; i < size; i++) {
                polygon = allRunZones.get(i);
                //匹配关键字
                if (!TextUtils.isEmpty(polygon.name) && polygon.name.contains(searchKeyword) || TextUtils.equals(polygon.name, searchKeyword)) {
                    list.add(polygon);
                }
            }
            // When nothing matches, the list is emptied, so the screen shows no rows rather than
            // the previous results.
            filteredRunZones.clear();
            filteredRunZones.addAll(list);
            refreshList();
        }
    }

    //刷新列表
    private void refreshList() {
        if (adapter == null) {
            // On the first call the adapter wraps filteredRunZones directly. Later calls only
            // notify it, because the data has already changed in place.
            adapter = new UnitTestAdapter(filteredRunZones);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes filteredRunZones, which is the adapter's own data, so
                    // during a search the tapped row still maps to the right zone.
                    UnitTestRunZone runZone = filteredRunZones.get(position);
                    Intent in = new Intent(SchoolRunZoneListActivity.this, UnitTestActivity.class);
                    // The receiving screen reads the zone back under this key.
                    in.putExtra("unit_test_run_zone", runZone);
                    startActivity(in);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Releasable createPresenter() {
        // The base class gets the same presenter instance as its Releasable.
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        // Both failure overloads end in loadFailed after the base handling.
        loadFailed();
    }

    @Override
    public void failLoad(String result) {
        super.failLoad(result);
        loadFailed();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // Retry goes through initViews, so the existing presenter loads again.
        initViews();
    }

    /**
     * 获取所有跑区
     */
    @Override
    public void successLoadAllRunZone(List<UnitTestRunZone> result) {
        // An empty result shows the empty state and leaves any previously loaded zones unchanged.
        if (!SignRegionPicker.isEmpty(result)) {
            // Results replace the loaded zones, and the current search text is applied to them.
            allRunZones.clear();
            allRunZones.addAll(result);
            showRunZones();
        } else {
            loadEmpty();
        }
    }
}
