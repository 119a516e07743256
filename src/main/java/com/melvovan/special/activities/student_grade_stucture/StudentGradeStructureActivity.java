/*
 * Shows how one student's score is made up. On creation it reads the student id and mode from the
 * intent, builds a list whose header holds a pie chart and a label grid, and asks the presenter
 * for the data. The response fills the sectioned list and redraws the chart and labels from the
 * same pie entries. Tapping an editable score opens ModifySchoolGradeActivity; when that screen
 * returns RESULT_OK, the whole page is requested again. The inherited isLoaded flag decides
 * whether a failure shows the failed-load state.
 */
package com.melvovan.special.activities.student_grade_stucture;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.melvovan.special.R;
import com.melvovan.special.activities.modify_school_grade.ModifySchoolGradeActivity;
import com.melvovan.special.adapter.GradeStructureSection;
import com.melvovan.special.adapter.GradeStructureSectionAdapter;
import com.melvovan.special.adapter.LabelAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.GradeStructureBean;
import com.melvovan.special.entity.StudentScoreInfoResponse;
import com.melvovan.special.entity.StudentScoreStructureResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.PieValueFormatter;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StudentGradeStructureActivity extends LoadActivity implements
    BaseQuickAdapter.OnItemClickListener, StudentGradeStructureContract.View {
  @BindView(R.id.recyclerView_message_list)
  RecyclerView recyclerViewMessageList;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  private Unbinder unbinder;
  /**
   * 列表内容数据
   */
  private List<GradeStructureSection> items = new ArrayList<>();
  private GradeStructureSectionAdapter sectionAdapter;
  /**
   * 学生id
   */
  private String student_id;

  PieChart pieChart;
  RecyclerView rvList;
  private StudentScoreStructureResponse response;

  private LabelAdapter labelAdapter;

  /**
   * The presenter is built along with the activity and returned by createPresenter. initViews
   * rebuilds it only if it has been cleared.
   */
  private StudentGradeStructurePresenter presenter = new StudentGradeStructurePresenter(this);
  /**
   * View mode only changes the toolbar title; item taps are handled the same way in both modes.
   */
  private boolean isViewMode = false;

  @Override
  public void reLoad() {
    super.reLoad();
    initViews();
  }


  private void initViews() {
    // Setting isLoaded before sending the request means a failure from this request reaches
    // loadFailed. A successful refresh in refreshList sets it back to false.
    isLoaded = true;
    if (presenter == null)
      presenter = new StudentGradeStructurePresenter(this);
    presenter.loadStudentScores(student_id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCustomView(R.layout.activity_student_score_detail);
    unbinder = ButterKnife.bind(this);

    Intent intent = getIntent();
    // When the intent has no extras, student_id stays null and isViewMode stays false, and the
    // request is still sent.
    if (intent.getExtras() != null) {
      student_id = intent.getStringExtra("student_id");
      isViewMode = intent.getBooleanExtra("isViewMode", false);
    }
    // The toolbar must follow the intent read, because its title depends on isViewMode. The list
    // must be built before initViews, because a response writes into sectionAdapter and pieChart.
    initToolBar();
    initRefreshLayout();
    initRecyclerView();
    initViews();
  }

  private void initToolBar() {
    titleText.setMaxLines(1);
    if (isViewMode) {
      titleText.setText("分数组成");

    } else {
      titleText.setText("修改分数");
    }
    leftText.setVisibility(View.GONE);
    rightText.setVisibility(View.GONE);
    rightImage.setVisibility(View.GONE);
  }


  private void initRecyclerView() {

    // The adapter, header views and decoration are created only once; a later call only redraws
    // the existing data.
    if (sectionAdapter == null) {
      recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
          false));
      sectionAdapter = new GradeStructureSectionAdapter(items);

      // The pie chart and label grid sit inside this header, so pieChart and rvList must be
      // assigned here before any response arrives.
      View headerView = LayoutInflater.from(activity).inflate(R.layout.header_view_student_grade_structure, null);

      pieChart = (PieChart) headerView.findViewById(R.id.pie_chart);
      rvList = (RecyclerView) headerView.findViewById(R.id.rv_list);
      View view = new View(context);
      View view1 = new View(context);
      // Both 9dp spacers share one layout-params object, so the chart header sits between two
      // equal gaps.
      RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams
          (ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(9f));
      view.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));

      view.setLayoutParams(layoutParams);
      view1.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));

      view1.setLayoutParams(layoutParams);
      sectionAdapter.addHeaderView(view);
      sectionAdapter.addHeaderView(headerView);
      sectionAdapter.addHeaderView(view1);
      recyclerViewMessageList.addItemDecoration(new DividerItemDecoration
          (context).setColor(R.color.windowBackground)
          .setShowLastDivider(true).setMargin(0));
      sectionAdapter.setOnItemClickListener(this);
      recyclerViewMessageList.setAdapter(sectionAdapter);
    } else {
      sectionAdapter.notifyDataSetChanged();
    }
  }


  private void initRefreshLayout() {
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setEnableAutoLoadMore(false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void successLoadList(StudentScoreStructureResponse data) {

    loadSuccess();
    response = data;
    List<GradeStructureSection> temp = data.list;
    // A null or empty section list becomes an empty list. Because reflush is true, the old rows
    // are cleared and the list ends up empty instead of keeping stale entries.
    appendItems(SignRegionPicker.isEmpty(temp) ? new ArrayList<GradeStructureSection>() : temp, true);

  }


  private void appendItems(List<GradeStructureSection> dataList, boolean reflush) {
    if (items == null) items = new ArrayList<>();
    if (reflush) {
      items.clear();
    }
    items.addAll(dataList);
    refreshList();
  }

  private void refreshList() {
    sectionAdapter.notifyDataSetChanged();
    refreshPieChart();
    // Clearing isLoaded after a successful refresh means a later failure callback is not shown as
    // a failed page.
    isLoaded = false;
    loadSuccess();
  }

  private void refreshPieChart() {
    // response is null until the first successful load; after that the chart is rebuilt from the
    // latest response.
    if (response != null) {
      setupPieChart(response.pie_chart);
    }
  }

  private void setupPieChart(List<StudentScoreInfoResponse.PieChartBean> data) {
    ArrayList<Integer> colors = new ArrayList<>();
    ArrayList<PieEntry> entries = new ArrayList<>();
    // Only entries with a percent above zero are drawn. Each entry and its color are added
    // together, so slice i gets color i. For example, a percent of 0.25 becomes a slice value of
    // 25.
    for (int i = 0; i < data.size(); i++) {
      StudentScoreInfoResponse.PieChartBean pieChartBean = data.get(i);
      if (pieChartBean.percent > 0f) {//百分比为0不显示
        entries.add(new PieEntry(pieChartBean.percent * 100f, pieChartBean.name));

        colors.add(parseColor(pieChartBean.color));
      }
    }
    PieDataSet set = new PieDataSet(entries, "");
    set.setSliceSpace(0f);
    set.setSelectionShift(0f);
    set.setColors(colors);
    set.setValueLinePart1OffsetPercentage(80f);
    set.setValueLinePart1Length(0.25f);
    set.setValueLinePart2Length(0.5f);
    set.setUsingSliceColorAsValueLineColor(false);
    set.setValueLineColor(Color.GRAY);
    set.setValueLineWidth(0.8f);
    set.a(PieDataSet.ValuePosition.OUTSIDE_SLICE);
    PieData pieData = new PieData(set);
    pieData.setValueFormatter(new PieValueFormatter());
    pieData.setValueTextSize(9f);
    pieData.setValueTextColor(Color.GRAY);
    pieData.setValueTypeface(Typeface.DEFAULT);

    // setData replaces any earlier chart data, so a reload redraws the chart rather than adding to
    // it.
    pieChart.setData(pieData);
    pieChart.setDrawEntryLabels(false);

    PieData d = pieChart.getData();
    for (IPieDataSet set1 : d.getDataSets()) {
      set1.setDrawValues(true);
    }
    pieChart.getLegend().setEnabled(false);
    pieChart.setHoleRadius(62f);
    pieChart.setTransparentCircleRadius(62f);

    pieChart.getDescription().setEnabled(false);
    pieChart.setExtraOffsets(10f, 4f, 10f, 4f);
    // Passing null clears any highlighted slice, and invalidate then forces a redraw with the new
    // data.
    pieChart.highlightValues(null);
    pieChart.invalidate();
    setupLabels(data);
  }

  private void setupLabels(List<StudentScoreInfoResponse.PieChartBean> data) {

    // The filter matches the one in setupPieChart, so the labels line up one-to-one with the drawn
    // slices.
    List<StudentScoreInfoResponse.PieChartBean> temp = new ArrayList<>();
    for (int i = 0; i < data.size(); i++) {
      StudentScoreInfoResponse.PieChartBean pieChartBean = data.get(i);
      if (pieChartBean.percent > 0f) {//百分比为0不显示
        temp.add(pieChartBean);
      }
    }

    // The four-column grid is set up on the first call; later calls replace the adapter's data.
    if (labelAdapter == null) {
      rvList.setLayoutManager(new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false));
      labelAdapter = new LabelAdapter(context, temp);
      rvList.setHasFixedSize(true);
      rvList.setAdapter(labelAdapter);
    } else {
      // A new adapter is built on each reload instead of updating the old one; the grid layout
      // from the first call is reused.
      labelAdapter = new LabelAdapter(context, temp);
      rvList.setAdapter(labelAdapter);
    }
  }

  private int parseColor(String color) {
    // An empty color string falls back to a fixed default. A non-empty string that
    // Color.parseColor cannot read makes it throw IllegalArgumentException.
    return Color.parseColor(UrlStringUtils.hasEmptyValue(new String[]{color}) ? "#2d98fb" : color);
  }


  @Override
  public void failLoad(String string) {
    super.failLoad(string);
    handleLoadFailed();
  }


  @Override
  protected Releasable createPresenter() {
    return presenter;
  }


  @Override
  public void failLoad(Result result) {
    super.failLoad(result);
    handleLoadFailed();
  }

  private void handleLoadFailed() {
    // The failed-load state is shown only while a request started by initViews is pending.
    if (isLoaded) {
      loadFailed();
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Taps on an empty list are ignored before any indexing happens.
    if (SignRegionPicker.isEmpty(items)) {
      return;
    }
    if (position > -1) {
      GradeStructureSection data = items.get(position);
      GradeStructureBean item = data.t;
      if (item != null) {
        // Auto-scored entries are marked non-editable by the presenter, so tapping them does
        // nothing.
        if (item.canModify == false) {
          return;
        }
      }
      // Section header rows open nothing. A score row passes its name, score, number and the
      // student id to the edit screen.
      if (!data.isHeader) {
        Intent intent = new Intent(this, ModifySchoolGradeActivity.class);
        intent.putExtra("value_1", item.name);
        intent.putExtra("value_2", item.score);
        intent.putExtra("number", item.number);
        intent.putExtra("student_id", student_id);
        startActivityForResult(intent, 5275);
      }

    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK from the edit screen triggers a reload; a cancelled edit leaves the current
    // data in place.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {

        case 5275:
          //修改完后刷新页面
          initViews();
          break;
        default:
          break;
      }
    }
  }

  @OnClick({R.id.default_tool_bar_imageview_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.default_tool_bar_imageview_back:
        finish();
        break;
      default:
        break;
    }
  }

}
