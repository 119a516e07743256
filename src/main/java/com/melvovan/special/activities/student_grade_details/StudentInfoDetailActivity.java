/*
 * Shows one student's grade details: onCreate reads the course id, student id and role from the
 * intent and asks StudentInfoDetailPresenter for data, which answers through successLoad or one of
 * the two failLoad methods. On success the converted entity feeds two lists: a three-column grid
 * of grade sections with headers, and a vertical list of custom info sections. It also fills the
 * toolbar with the student name and shows a total-score line. The loading flag limits failure
 * reporting to one per request started by initViews.
 */
package com.melvovan.special.activities.student_grade_details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.base.ItemClickListener;
import com.melvovan.special.R;
import com.melvovan.special.adapter.CustomInfoSection;
import com.melvovan.special.adapter.DetailCustomInfoSectionAdapter;
import com.melvovan.special.adapter.HeaderWrapperAdapter;
import com.melvovan.special.adapter.StudentGradeDetailAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.StudentGradeDetailList;
import com.melvovan.special.entity.StudentInfoDetailEntity;
import com.melvovan.special.entity.StudentInfosDetailResponse;
import com.melvovan.special.entity.response.GradeInfoBean;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class StudentInfoDetailActivity extends LoadActivity implements StudentInfoDetailContract.View {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView_student_grade)
    RecyclerView recyclerViewStudentGrade;
    @BindView(R.id.recyclerView_student_grade_other)
    RecyclerView recyclerViewStudentGradeOther;
    @BindView(R.id.tv_student_score)
    TextView tvStudentScore;

    /**
     * Created eagerly with this activity as its view; initViews builds a new one only if this
     * field has been set to null.
     */
    private StudentInfoDetailPresenter presenter = new StudentInfoDetailPresenter(this);
    private String studentId, courseId;
    /**
     * Stays 0 when the intent has no extras and becomes -1 when the extras lack "role"; only the
     * value 1 selects the own-grade request.
     */
    private int role;
    private DetailCustomInfoSectionAdapter infoAdapter;
    /**
     * True from initViews until a failure is reported, so showLoadFailure reports at most once per
     * request.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_student_info_detail);
        Intent intent = getIntent();
        // Without extras both ids stay null, and requestStudentDetail receives them as null.
        if (intent != null && intent.getExtras() != null) {
            courseId = intent.getStringExtra("course_id");
            studentId = intent.getStringExtra("student_id");
            role = intent.getIntExtra("role", -1);
        }
        setupViews();
        // rightText and titleText come from LoadActivity; the right action is hidden and the title
        // fixed, while the student name goes into defaultToolBarTextview once data arrives.
        rightText.setVisibility(View.GONE);
        titleText.setText("查看详情");

        initViews();
    }

    /**
     * Marks a load in progress, makes sure a presenter exists and starts the request; runs both on
     * creation and on reLoad.
     */
    private void initViews() {
        loading = true;
        if (presenter == null) {
            presenter = new StudentInfoDetailPresenter(this);
        }
        requestData();
    }

    /**
     * Runs the base reload first, then restarts the request with loading set again so a new
     * failure can be shown.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    private void requestData() {
        // Role 1 fetches the caller's own grades with no ids; any other role, including the 0 or
        // -1 defaults, fetches the given student's grades for the given course.
        if (role == 1) {
            presenter.requestDetail();
        } else {
            presenter.requestStudentDetail(studentId, courseId);
        }
    }

    private void setupViews() {
    }

    /**
     * A null entity shows the empty state and stops; otherwise the grade grid and custom list are
     * built before the header views are filled.
     */
    @Override
    public void successLoad(StudentInfoDetailEntity s) {
        if (s == null) {
            loadEmpty();
            return;
        }
        showGrades(s);
        showCustomInfo(s.list);

        if (s == null) {
            tvStudentScore.setVisibility(View.GONE);
        } else {
            tvStudentScore.setVisibility(View.VISIBLE);
            StudentInfosDetailResponse.UserInfoBean userInfoBean = s.userInfoBean;
            if (userInfoBean != null) {
                // The toolbar keeps its previous text when the name is missing.
                if (UrlStringUtils.allPresent(userInfoBean.name)) {
                    defaultToolBarTextview.setText(userInfoBean.name);
                }
                tvStudentScore.setVisibility(View.VISIBLE);
                // A missing total score is shown as zero rather than hiding the line; only a
                // missing userInfoBean hides it.
                if (UrlStringUtils.allPresent(userInfoBean.total_score)) {
                    tvStudentScore.setText("总分：" + userInfoBean.total_score + "分");
                } else {
                    tvStudentScore.setText("总分：0分");
                }

            } else {
                tvStudentScore.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Both failLoad variants, raw message and server Result, end in showLoadFailure after the base
     * handling.
     */
    @Override
    public void failLoad(String reason) {
        super.failLoad(reason);
        showLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadFailure();
    }

    /**
     * Shows the failure screen only while a load is marked in progress, then clears the flag so
     * repeated failure callbacks don't show it again.
     */
    private void showLoadFailure() {
        if (loading) {
            loadFailed(getString(R.string.load_failed_error));
            loading = false;
        }
    }

    /**
     * Flattens every section's items into one list and records, per section, the flat index where
     * its header goes, so HeaderWrapperAdapter can insert headers into the grid.
     */
    private void showGrades(StudentInfoDetailEntity s) {
        List<HeaderWrapperAdapter.HeaderItem> sectionList = new ArrayList<>();

        ArrayList<StudentGradeDetailList> lists = s.studentGradeDetailLists;

        int size = lists.size();

        ArrayList<GradeInfoBean> gradeInfoBeans = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            StudentGradeDetailList list = lists.get(i);
            ArrayList<GradeInfoBean> infoBeans = list.gradeInfoBeans;

            // Start is the item count before this section: with 6 attendance, 3 run and 7 fitness
            // items the starts are 0, 6 and 9 with 16 items in all, and without attendance they
            // are 0 and 3.
            int start = gradeInfoBeans == null ? 0 : gradeInfoBeans.size();

            sectionList.add(new HeaderWrapperAdapter.HeaderItem(start, list.header));
            // A section with null items still gets a header at the current start, so two headers
            // can share one index.
            if (gradeInfoBeans != null && infoBeans != null) {
                gradeInfoBeans.addAll(infoBeans);
            }
        }

        recyclerViewStudentGrade.setHasFixedSize(true);
        recyclerViewStudentGrade.setLayoutManager(new GridLayoutManager(context, 3));
        StudentGradeDetailAdapter adapter = new StudentGradeDetailAdapter(context, gradeInfoBeans);

        // Item clicks are ignored and long clicks are not consumed.
        adapter.setLoader(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }

            @Override
            public boolean onItemLongClick(View v, int position) {
                return false;
            }
        });

        // Sized exactly to the section list so toArray fills this array instead of allocating
        // another.
        HeaderWrapperAdapter.HeaderItem[] headers = new HeaderWrapperAdapter.HeaderItem[sectionList.size()];

        HeaderWrapperAdapter wrapper = new HeaderWrapperAdapter(context, R.layout.section_student_grade_detail_list, recyclerViewStudentGrade, adapter);
        wrapper.setSections(sectionList.toArray(headers));
        recyclerViewStudentGrade.setAdapter(wrapper);

        // The successful load is signalled to LoadActivity here, reached only with a non-null
        // entity.
        loadSuccess();
    }

    /**
     * The layout manager and divider are set up only once, because adding the decoration on every
     * load would stack dividers. The adapter is rebuilt for each new list.
     */
    private void showCustomInfo(List<CustomInfoSection> list) {
        if (infoAdapter == null) {
            recyclerViewStudentGradeOther.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            infoAdapter = new DetailCustomInfoSectionAdapter(list);
            recyclerViewStudentGradeOther.addItemDecoration(new DividerItemDecoration(activity).setDividerColor(R.color.windowBackground));
            recyclerViewStudentGradeOther.setAdapter(infoAdapter);
        } else {
            infoAdapter = new DetailCustomInfoSectionAdapter(list);
            recyclerViewStudentGradeOther.setAdapter(infoAdapter);
        }

    }


    /**
     * Bound to the back button through ButterKnife; the switch handles only that id and finishes
     * the activity.
     */
    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }
}
