/*
 * Shows exercise-prescription advice for one student's test year. onCreate reads the year, student
 * number, name and role type from the launching Intent, then asks TestAdvicePresenterImpl for the
 * advice. The presenter answers through successLoadList or one of the failLoad methods. A
 * non-empty list refills adviceList, and showAdvice then builds or refreshes the RecyclerView. An
 * empty or failed result switches the LoadActivity page to its empty state. The header wording
 * depends on roleType: 1 greets the student directly, while 2 describes the named student in the
 * third person.
 */
package com.melvovan.special.activities.reservationadvice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melvovan.special.R;
import com.melvovan.special.adapter.TestAdviceAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TestReservationAdvice;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class TestAdviceActivity extends LoadActivity implements TestAdviceContract.TestAdviceView {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_divider)
    View       default_tool_bar_divider;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<TestReservationAdvice> adviceList = new ArrayList<>();
    private TestAdviceAdapter           adviceAdapter;
    private TextView                    nicknameView;
    private TextView                    contentView;
    private String                      year;
    private String                      studentNum;
    private int                         roleType;
    private String                      studentName;

    /**
     * The presenter keeps this activity as its view until its release method is called.
     */
    private TestAdvicePresenterImpl presenter = new TestAdvicePresenterImpl(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.test_reservation_advice_layout);

        Intent intent = getIntent();
        // Without extras these fields keep their defaults, null for the strings and 0 for
        // roleType; role_type falls back to 1 only when extras exist but that key is missing.
        if (intent.getExtras() != null) {
            year = intent.getStringExtra("year_num");
            studentNum = intent.getStringExtra("student_num");
            studentName = intent.getStringExtra("name");
            roleType = intent.getIntExtra("role_type", 1);
        }
        initViews();
        loadAdvice();

    }

    /**
     * Retries after a failure: the base reLoad runs first, then the same request is sent with the
     * stored year and student number.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        loadAdvice();
    }

    private void initViews() {
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText("运动处方");
    }

    /**
     * Recreates the presenter if the field is null, then sends the request with the values read in
     * onCreate.
     */
    private void loadAdvice() {
        if (presenter == null) {
            presenter = new TestAdvicePresenterImpl(this);
        }
        presenter.loadAdvice(year, studentNum, roleType);
    }

    /**
     * The first call builds the list: a layout manager, an adapter over adviceList, a header
     * holding the nickname and content views, and a divider. Later calls only notify the adapter,
     * because adviceList was refilled in place. The header text is set after this block because
     * nicknameView and contentView exist only once the header has been inflated. A roleType other
     * than 1 or 2 leaves the header text unset.
     */
    private void showAdvice() {
        if (adviceAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            adviceAdapter = new TestAdviceAdapter(adviceList);
            View headView = LayoutInflater.from(context).inflate(R.layout.header_view_test_reservation_advice, null);
            nicknameView = (TextView) headView.findViewById(R.id.tv_nickname);
            contentView = (TextView) headView.findViewById(R.id.tv_content);
            adviceAdapter.addHeaderView(headView);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(context));
            mRecyclerView.setAdapter(adviceAdapter);
        } else {
            adviceAdapter.notifyDataSetChanged();
        }

        if (roleType == 1) {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(studentName + "同学你好: ");
            contentView.setText("根据本次测试结果，系统为你做如下运动处方建议(仅供参考)");
        } else if (roleType == 2) {
            nicknameView.setVisibility(View.GONE);
            contentView.setText(String.format("根据本次测试结果，系统为%s同学做出的运动处方如下：", studentName));
        }

        loadSuccess();
    }

    /**
     * Both failure paths let the base class handle the failure first, then show the empty page.
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        loadEmpty();
    }

    @Override
    public void failLoad(String errorStr) {
        super.failLoad(errorStr);
        loadEmpty();
    }

    /**
     * Hands the presenter field to LoadActivity as its Releasable.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * A null or empty list shows the no_test_grade message instead of the list. Otherwise the
     * first entry's name replaces the name taken from the Intent. adviceList is cleared and
     * refilled rather than replaced, so it stays the same object that was given to
     * TestAdviceAdapter.
     */
    @Override
    public void successLoadList(List<TestReservationAdvice> list) {
        if (list == null || list.size() == 0) {
            loadEmpty(getString(R.string.no_test_grade));
        } else {
            studentName = list.get(0).name;
            if (adviceList != null) {
                adviceList.clear();
            }
            adviceList.addAll(list);
            showAdvice();
        }
    }
}
