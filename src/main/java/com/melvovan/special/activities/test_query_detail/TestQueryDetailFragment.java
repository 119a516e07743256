/*
 * Shows one student's test query result as a list: a header with number, name, score, grade and
 * report text, followed by one row per test item, and each row opens an item detail screen. The
 * data comes either from a TestQueryResponse passed in the arguments or, when none was passed,
 * from TestQueryPresenter, whose callbacks land in successLoadGradeList or failLoad.
 * successLoadGradeList fills a missing report or missing student info from static copies kept on
 * TestQueryDetailActivity and rebuilds the item rows. setupAdapter then builds or refreshes the
 * list, and bindStudentInfo fills the header. The inherited loaded flag marks a load in progress
 * and decides whether a failure shows a message.
 */
package com.melvovan.special.activities.test_query_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.test_item_detail.TestItemDetailActivity;
import com.melvovan.special.adapter.TestQueryDetailAdapter;
import com.melvovan.special.adapter.TestQueryPagerAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ItemListBean;
import com.melvovan.special.entity.TestQueryStudentInfo;
import com.melvovan.special.entity.TestQueryStudentSport;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TestQueryResponse;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TestQueryDetailFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener, TestQueryContract.TestQueryContractView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created together with the fragment and returned from createPresenter; requestData recreates
     * it if it has become null.
     */
    private TestQueryPresenter presenter = new TestQueryPresenter(this);
    private int year;
    private String studentNum;
    /**
     * Holds the response from the arguments or from the latest successful load. When it is
     * non-null, requestData renders it without a network call, and bindStudentInfo reads the
     * header from it.
     */
    private TestQueryResponse response;

    /**
     * This is the list instance given to the adapter at construction. It is refilled in place
     * rather than replaced, so later renders only need notifyDataSetChanged.
     */
    private List<ItemListBean> itemList = new ArrayList<>();
    private TestQueryDetailAdapter adapter;

    /**
     * Header views are looked up once, in setupAdapter, and stay null until that first call; this
     * is why bindStudentInfo runs only after setupAdapter.
     */
    private TextView numberText;
    private TextView nameText;
    private TextView rankText;
    private TextView scoreText;
    private TextView descText;
    private TextView statusText;
    private RelativeLayout scoreLayout;

    /**
     * The keys written here must match the ones read in onCreate. A null response makes the
     * fragment fetch its data from the network instead.
     */
    public static TestQueryDetailFragment newInstance(TestQueryResponse response, int year, String studentNum) {
        TestQueryDetailFragment fragment = new TestQueryDetailFragment();
        Bundle b = new Bundle();
        b.putInt("year", year);
        b.putString("student_num", studentNum);
        b.putParcelable("testQueryResponse", response);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater,R.layout.fragment_test_query);
        getTitleBarHelper().init();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave year at 0 and both studentNum and response null, so requestData
        // goes to the network with the year sent as "0".
        Bundle b = getArguments();
        if (b != null) {
            year = b.getInt("year");
            studentNum = b.getString("student_num");
            response = b.getParcelable("testQueryResponse");
        }
    }

    @Override
    public void initStateViews() {
        // This method and startLoading both start a load only while the fragment is attached,
        // because the later steps use activity.
        if (isAdded()) {
            startLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void startLoading() {
        super.startLoading();
        if (isAdded()) {
            startLoad();
        }
    }

    private void startLoad() {
        // Set before the request, so a failure that arrives before any success can show the error
        // message in showLoadError.
        loaded = true;
        requestData();
    }

    private void requestData() {
        if (response == null) {
            if (presenter == null) {
                presenter = new TestQueryPresenter(this);
            }
            presenter.loadGradeList(year + "", studentNum);
        } else {
            // Passed-in data goes through the same path as a network result, so stored info and
            // item rows are handled the same way for both.
            successLoadGradeList(response);
        }
    }

    @Override
    public void successLoadGradeList(TestQueryResponse result) {
        // A null result skips all merging but still calls setupAdapter, which shows whatever rows
        // itemList already holds.
        if (result != null) {
            response = result;

            TestQueryStudentSport student_report;
            if (result.student_report != null) {
                student_report = result.student_report;
                // Stores the latest report statically so that a later response without one can
                // reuse it.
                TestQueryDetailActivity.mTestQueryStudentSport = result.student_report;
            } else {
                // Without a report, a blank one is built and the seven test fields are copied into
                // it from the stored report. If nothing is stored, the rows are built from the
                // blank report.
                student_report = new TestQueryStudentSport();
                if (TestQueryDetailActivity.mTestQueryStudentSport != null) {
                    student_report.bmi = TestQueryDetailActivity.mTestQueryStudentSport.bmi;
                    student_report.vc = TestQueryDetailActivity.mTestQueryStudentSport.vc;
                    student_report.jump = TestQueryDetailActivity.mTestQueryStudentSport.jump;
                    student_report.sit_and_reach = TestQueryDetailActivity.mTestQueryStudentSport.sit_and_reach;
                    student_report.pull_and_sit = TestQueryDetailActivity.mTestQueryStudentSport.pull_and_sit;
                    student_report.fm = TestQueryDetailActivity.mTestQueryStudentSport.fm;
                    student_report.run = TestQueryDetailActivity.mTestQueryStudentSport.run;
                }
            }

            TestQueryStudentInfo student_info;
            if (result.student_info != null) {
                student_info = result.student_info;
                TestQueryDetailActivity.mTestQueryStudentInfo = result.student_info;
            } else {
                // Only the name and number are copied from the stored info; score, grade, tips,
                // report class and report text stay at their defaults.
                student_info = new TestQueryStudentInfo();
                if (TestQueryDetailActivity.mTestQueryStudentInfo != null) {
                    student_info.student_name = TestQueryDetailActivity.mTestQueryStudentInfo.student_name;
                    student_info.student_num = TestQueryDetailActivity.mTestQueryStudentInfo.student_num;
                }
            }
            // Written back so that bindStudentInfo, which reads response.student_info, sees the
            // merged info; response and result are the same object at this point.
            result.student_info = student_info;

            // The item rows always come from the report through buildItemList, which replaces any
            // item_list the server sent.
            result.item_list = TestQueryPagerAdapter.buildItemList(student_report);

            List<ItemListBean> resultList = result.item_list;
            itemList.clear();
            itemList.addAll(resultList);
        }
        setupAdapter();
        loaded = false;
    }

    @Override
    public void failLoad(String messag) {
        super.failLoad(messag);
        // With no rows yet, the error is shown. With rows from an earlier load, those rows stay on
        // screen and are re-rendered.
        if (SignRegionPicker.isEmpty(itemList)) {
            showLoadError();
        } else {
            setupAdapter();
        }
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        // Same handling as the message overload, here for a server reply whose status is not 1.
        if (SignRegionPicker.isEmpty(itemList)) {
            showLoadError();
        } else {
            setupAdapter();
        }
    }

    private void showLoadError() {
        // The message appears only while loaded is true, that is, for a load begun by startLoad
        // that has not yet rendered.
        if (loaded) {
            showFailedMessage(activity.getString(R.string.load_failed_error));
        }
    }

    /**
     * The adapter and header views are built once; later calls refresh the rows and rebind the
     * header. Header order is an 8dp spacer, the student header, then a 4dp spacer.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new TestQueryDetailAdapter(activity, itemList);
            View topView = new View(activity);
            View bottomView = new View(activity);
            topView.setBackgroundColor(activity.getResources().getColor(R.color.windowBackground));
            bottomView.setBackgroundColor(activity.getResources().getColor(R.color.windowBackground));
            RecyclerView.LayoutParams topParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8));
            RecyclerView.LayoutParams bottomParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(4));
            topView.setLayoutParams(topParams);
            bottomView.setLayoutParams(bottomParams);

            View manHeader = LayoutInflater.from(activity).inflate(R.layout.header_view_test_query_teacher_layout, null);
            numberText = (TextView) manHeader.findViewById(R.id.tv_number);
            nameText = (TextView) manHeader.findViewById(R.id.tv_name);
            rankText = (TextView) manHeader.findViewById(R.id.tv_rank);
            scoreText = (TextView) manHeader.findViewById(R.id.tv_score);
            scoreLayout = (RelativeLayout) manHeader.findViewById(R.id.rl_score);
            descText = (TextView) manHeader.findViewById(R.id.tv_item_test_des);
            statusText = (TextView) manHeader.findViewById(R.id.tv_item_test_status);

            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(activity).setSize(16));
            adapter.addHeaderView(topView);
            adapter.addHeaderView(manHeader);
            adapter.addHeaderView(bottomView);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        bindStudentInfo();
        showContent();
        // Clearing loaded here means that a failure arriving after content has rendered no longer
        // shows the load error message.
        loaded = false;
    }

    /**
     * Makes the tips dialog appear at most once per fragment instance, even across repeated loads.
     */
    private boolean tipsShown = false;

    private void bindStudentInfo() {
        // Returns before touching any header view when no data has arrived yet.
        if (response == null) {
            return;
        }
        TestQueryStudentInfo studentInfo = response.student_info;
        if (studentInfo != null) {
            // Text fields are overwritten only when a value is present, so an absent value leaves
            // the previous text in place.
            if (UrlStringUtils.allPresent(studentInfo.student_num)) {
                numberText.setText(studentInfo.student_num);
            }
            if (UrlStringUtils.allPresent(studentInfo.student_name)) {
                nameText.setText(studentInfo.student_name);
            }
            if (UrlStringUtils.allPresent(studentInfo.total_score)) {
                scoreText.setText(studentInfo.total_score);
                scoreLayout.setVisibility(View.VISIBLE);
                scoreText.setVisibility(View.VISIBLE);
            } else {
                scoreLayout.setVisibility(View.GONE);
                scoreText.setVisibility(View.GONE);
            }
            // tipsShown is set before the role check. If the first tips arrive for a user whose
            // role is not 1, no later load shows them either.
            if (UrlStringUtils.allPresent(studentInfo.tips) && !tipsShown) {
                tipsShown = true;
                UserDetails userDetails = UserState.getInstance().getUserDetails();
                if (userDetails != null && userDetails.role == 1) {
                    showTipsDialog(studentInfo.tips);
                }
            }
            if (UrlStringUtils.allPresent(studentInfo.total_grade)) {
                rankText.setText(studentInfo.total_grade);
                rankText.setVisibility(View.VISIBLE);
                // report_class picks the grade badge background for values 1 to 4; any other value
                // hides the badge even though a grade is present.
                switch (studentInfo.report_class) {
                    case 1:
                        rankText.setBackgroundResource(R.drawable.shape_bg_red_corner_2_all_1);
                        break;
                    case 2:
                        rankText.setBackgroundResource(R.drawable.shape_bg_theme_corner_2_all);
                        break;
                    case 3:
                        rankText.setBackgroundResource(R.drawable.shape_bg_blue_corner_2_all_1);
                        break;
                    case 4:
                        rankText.setBackgroundResource(R.drawable.shape_bg_yellow_corner_2_all_1);
                        break;
                    default:
                        rankText.setVisibility(View.GONE);
                        break;
                }
            } else {
                rankText.setVisibility(View.GONE);
            }
            if (UrlStringUtils.allPresent(studentInfo.report_desc)) {
                descText.setText(studentInfo.report_desc);
            }
            if (UrlStringUtils.allPresent(studentInfo.report_type)) {
                statusText.setText(studentInfo.report_type);
            }
        }
    }

    private void showTipsDialog(String tips) {
        // The dialog is not cancelable and its cancel button is hidden, which leaves the confirm
        // button; that button's listener does no work of its own.
        DialogConfig config = new DialogConfig("no_grade_tips");
        config.setContent(tips);
        config.setCancelable(false);
        config.setConfirmText("确定");
        config.setCancelHidden(true);
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
            }
        });
        showDialog(config);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores taps while itemList is empty or when the position is negative. The position is
        // then used directly as an index into itemList.
        if (SignRegionPicker.isEmpty(itemList)) {
            return;
        }
        if (position <= -1) {
            return;
        }
        ItemListBean item = itemList.get(position);
        Intent intent = new Intent(activity, TestItemDetailActivity.class);
        // Year and student number are sent as strings; through the concatenation, a null
        // studentNum becomes the text "null".
        intent.putExtra("year_num", "" + year);
        intent.putExtra("student_num", "" + studentNum);
        intent.putExtra("test_name", "" + item.item_name);
        intent.putExtra("type", item.type);
        startActivity(intent);
    }

}
