/*
 * Shows per-segment speed values in a list. The header holds the average and fastest values; the
 * footer holds the value of the final partial segment, the step count and a line chart of the
 * step-info series. newInstance puts all inputs into the arguments and onCreate reads them back.
 * initStateViews calls setupRecyclerView, which runs computeSpeeds and then builds the adapter,
 * header and footer once. Header and footer binding read the fields that computeSpeeds sets, and
 * may overwrite them when the total distance is under 1.
 */
package com.melvovan.special.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.SpeedAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.RunSpeed;
import com.melvovan.special.entity.response.StepInfo;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.AxisLabelFormatter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SpeedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SpeedFragment extends LazyLoadFragment {
    /**
     * Rows for the list. computeSpeeds may remove the last entry, and it creates an empty list
     * when the arguments hold none.
     */
    private ArrayList<RunSpeed> speedList;
    private float totalDistance;
    private long usedTime;

    private int minSpeed;
    private int maxSpeed;
    /**
     * Result of MapUtils.calculatePace over the whole run; it stands in for the min, max and last
     * values when there is too little data.
     */
    private int averageSpeed;
    /**
     * Always set after computeSpeeds, either to the list's final element or to a new RunSpeed
     * built from the totals.
     */
    private RunSpeed lastSpeed;
    private SpeedAdapter adapter;
    private RunSpeed minSpeedItem;
    private RunSpeed maxSpeedItem;
    private int stepNum;
    private StepInfo stepInfo;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SpeedFragment.
     */
    public static SpeedFragment newInstance(ArrayList<RunSpeed> speedList, float totalDistance, long timeMillSec, int stepNum, StepInfo stepInfo) {
        // Each value is stored under its own key, and onCreate reads back the same keys.
        SpeedFragment fragment = new SpeedFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("speed_List", speedList);
        args.putFloat("total_Distance", totalDistance);
        args.putLong("used_Time", timeMillSec);
        args.putInt("step_num", stepNum);
        args.putParcelable("step_info", stepInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, every field keeps its Java default and computeSpeeds falls back to an
        // empty list.
        if (args != null) {
            speedList = args.getParcelableArrayList("speed_List");
            totalDistance = args.getFloat("total_Distance");
            usedTime = args.getLong("used_Time");
            stepInfo = args.getParcelable("step_info");
            stepNum = args.getInt("step_num");
        }
    }


    private void computeSpeeds() {
        if (speedList == null) {
            speedList = new ArrayList<>();
        }
        // averageSpeed is computed before the list checks, because both branches below fall back
        // to it.
        averageSpeed = MapUtils.calculatePace(totalDistance, usedTime);
        if (speedList.size() > 0) {
            int size = speedList.size();
            lastSpeed = speedList.get(size - 1);
            // Collections.min and Collections.max rely on RunSpeed's own compareTo ordering.
            minSpeedItem = Collections.min(speedList);
            minSpeed = minSpeed > averageSpeed ? averageSpeed : minSpeedItem.speed;
            //去掉最后一个数据
            if (lastSpeed != null && (lastSpeed.distance < 1.0f || lastSpeed.distance < 1000.0f)) {
                speedList.remove(lastSpeed);
            }
            if (speedList.size() > 0) {
                maxSpeedItem = Collections.max(speedList);
                maxSpeed = maxSpeedItem.speed;
            } else {
                // If removing the last entry empties the list, the max falls back to the average.
                maxSpeed = averageSpeed;
            }
        } else {
            // With no segments at all, one synthetic entry for the whole run gives the footer a
            // value, and min and max both equal the average.
            lastSpeed = new RunSpeed();
            lastSpeed.speed = averageSpeed;
            lastSpeed.distance = totalDistance;
            minSpeed = lastSpeed.speed;
            maxSpeed = lastSpeed.speed;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // createViewWithDefaultToolbar and the title bar helper come from LazyLoadFragment. No
        // content is filled in until initStateViews runs.
        View rootView = createViewWithDefaultToolbar(inflater, R.layout.fragment_speed);
        getTitleBarHelper().setup();

        showContentDefault();
        return rootView;
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void initStateViews() {
        // Returns early when the fragment is not attached, because binding needs context and
        // layoutInflater.
        if (!isAdded()) {
            return;
        }
        setupRecyclerView();
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private void setupRecyclerView() {
        computeSpeeds();

        // The adapter, header and footer are created only once; later calls still rerun
        // computeSpeeds but do not rebuild the list.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            adapter = new SpeedAdapter(speedList, maxSpeed);

            View toolbarLayout = layoutInflater.inflate(R.layout.header_speed_recyclerview, null);
            bindToolbar(toolbarLayout);
            adapter.addHeaderView(toolbarLayout);

            // The footer, and with it the chart, is added only when lastSpeed is not null.
            if (lastSpeed != null) {
                View footLayout = layoutInflater.inflate(R.layout.footer_average_speed_list, null);
                bindFooter(footLayout);
                adapter.addFooterView(footLayout);
            }

            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 绑定列表头部的平均配速和最快配速
     *
     * @param toolbarLayout 列表头部
     */
    private void bindToolbar(View toolbarLayout) {
        if (toolbarLayout != null) {
            TextView tvAverageSpeed = (TextView) toolbarLayout.findViewById(R.id.tv_average_speed);
            TextView tvMinSpeed = (TextView) toolbarLayout.findViewById(R.id.tv_min_speed);

            tvAverageSpeed.setText(
                String.format(context.getString(R.string.average_peisu), DateUtils.formatMinuteSecond(averageSpeed)));
            // Runs of less than 1 show the average as the fastest value. This overwrites the
            // minSpeed field.
            if (totalDistance < 1.0f) {
                minSpeed = averageSpeed;
            }
            tvMinSpeed.setText(
                String.format(context.getString(R.string.max_peisu), DateUtils.formatMinuteSecond(minSpeed)));
        }
    }

    private LineChart lineChart;

    private void bindFooter(View footerLayout) {
        if (footerLayout != null) {
            TextView tvLastLessThanKilometer =
                (TextView) footerLayout.findViewById(R.id.tv_last_speed);
            TextView tvStepCount = (TextView) footerLayout.findViewById(R.id.tv_step_count);
            lineChart = (LineChart) footerLayout.findViewById(R.id.lineChart);
            View tvYunit = footerLayout.findViewById(R.id.tv_chart_yunit);
            View tvXunit = footerLayout.findViewById(R.id.tv_chart_xunit);
            // The axis unit labels are visible only when step data exists; otherwise the chart
            // shows its no-data text.
            if (stepInfo != null && !SignRegionPicker.isEmpty(stepInfo.list)) {
                tvYunit.setVisibility(View.VISIBLE);
                tvXunit.setVisibility(View.VISIBLE);
            } else {
                tvYunit.setVisibility(View.GONE);
                tvXunit.setVisibility(View.GONE);
            }
            if (lastSpeed != null) {
                // As in the header, runs of less than 1 show the average as the final segment's
                // value.
                if (totalDistance < 1.0f) {
                    lastSpeed.speed = averageSpeed;
                }
                tvLastLessThanKilometer.setText(String
                    .format(context.getString(R.string.the_last_is_less_than_one_kilemeter),
                        DateUtils.formatMinuteSecond(lastSpeed.speed)));
            }
            tvStepCount.setText(String
                .format(context.getString(R.string.step_count), stepNum));

            setupChart();
        }
    }

    /**
     * Turns off all touch, drag and zoom and keeps the y-axis only on the left, so the chart is
     * display only. setChartData must come after this setup.
     */
    private void setupChart() {
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        // disable touch gestures
        lineChart.setTouchEnabled(false);
        // disable scaling and dragging
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x-axis and y-axis separately
        lineChart.setPinchZoom(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(0);
        xAxis.setDrawGridLines(true);
        //设置最大显示个数
        if (stepInfo != null && !SignRegionPicker.isEmpty(stepInfo.list)) {
            int visibleSize = stepInfo.list.size();
            int maxVisibleCount = 6;
            // The x-axis label count is capped at 6: a series of 10 points gets 6 labels, a series
            // of 4 gets 4.
            visibleSize = visibleSize <= maxVisibleCount ? visibleSize : maxVisibleCount;
            xAxis.setLabelCount(visibleSize);
        }
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setLabelCount(3);
        leftAxis.enableGridDashedLine(10f, 0f, 0f);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.divider_color_f3f3f3));
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // get the legend
        Legend l = lineChart.getLegend();
        l.setEnabled(false);
        lineChart.setNoDataText("\u6682\u65e0\u6b65\u9891\u6570\u636e");
        lineChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.black999));
        setChartData();
        lineChart.a(2500);
    }

    private void setChartData() {
        // Without a step series, no data is set and the chart's no-data text is shown.
        if (stepInfo == null || SignRegionPicker.isEmpty(stepInfo.list)) {
            return;
        }
        int size = stepInfo.list.size();
        String[] stringList = new String[size];

        ArrayList<Entry> entries = new ArrayList<>();
        // yMin starts at 0, so the left axis starts at 0 unless the series has negative values.
        // For example, [120, -5, 130] starts it at -5.
        int yMin = 0;
        for (int i = 0; i < size; i++) {
            int value = stepInfo.list.get(i);
            if (value < yMin) {
                yMin = value;
            }
            entries.add(new Entry(i, value));
            // The x labels are the point indexes as strings ("0", "1", …), which
            // AxisLabelFormatter shows.
            stringList[i] = i + "";
        }
        lineChart.getXAxis().setValueFormatter(
            new AxisLabelFormatter(stringList));
        lineChart.getAxisLeft().setAxisMinimum(yMin);
        // If the chart already holds a dataset, its values are replaced and both data and chart
        // are notified, instead of building a new dataset.
        if (lineChart.getData() != null &&
            lineChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChart.getData().getDataSetByIndex(0))
                .setValues(entries);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // create a dataset and give it a type
            set1 = new LineDataSet(entries, "");
            set1.setDrawCircles(false);
            set1.H();
            set1.setColor(Color.GREEN);
            set1.h(Color.GREEN);
            set1.f(1f);
            set1.e(2f);
            set1.setDrawCircleHole(false);
            set1.d(false);
            set1.setMode(
                LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(false);
            set1.setDrawFilled(true);
            set1.b(15f);
            // set the filled area
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_theme_color);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(ContextCompat.getColor(context, R.color.theme_color));
            }
            ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(
                set1);
            LineData lineData =
                new LineData(iLineDataSets);

            // set data
            lineChart.setData(lineData);
        }
    }
}
