/*
 * Shows a month calendar and, for the chosen day, a sign-in summary and list fetched from the
 * server. onCreate reads the sign-in id and name from the intent, selects today, turns that day
 * into seconds since the epoch in signinTime, and asks the presenter to load. Each later date tap,
 * and each reLoad, repeats the request with the current signinId and signinTime. The presenter
 * answers through successGetDetail or one of the failLoad overloads, and each of these switches
 * between the content layout and the no-data layout, then ends the loading state with loadSuccess.
 */
package com.melvovan.special.activities.log_sign_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.SignDetailListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.LogSignDetail;
import com.melvovan.special.entity.LogSignDetailResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.DateHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;
import java.util.List;

/**
 * 签到详情
 */
public class LogSignDetailActivity extends LoadActivity implements LogSignDetailContract.LogSignDetailView {

    @BindView(R.id.calendarView)
    MaterialCalendarView mCalendarView;
    @BindView(R.id.tv_log_sign_type_name)
    TextView mTvLogSignTypeName;
    @BindView(R.id.tv_log_sign_count)
    TextView mTvLogSignCount;
    @BindView(R.id.ll_log_sign_content)
    LinearLayout mLlLogSignContent;
    @BindView(R.id.ll_no_data_layout)
    LinearLayout mLoadNoDataLayout;
    /**
     * Created with the activity and returned from createPresenter, so the base class and this
     * class share the same instance.
     */
    private LogSignDetailPresenter presenter = new LogSignDetailPresenter(this);

    /**
     * signinTime is the selected day in whole seconds as text, e.g. a selection of 86400500 ms
     * becomes "86400"; it is "0" after a deselection.
     */
    private String signinId, signinName, signinTime;

    private SignDetailListAdapter signDetailAdapter;

    @BindView(R.id.recyclerView_list)
    RecyclerView recyclerViewList;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_log_sign_detail);
        getTitleBarManager().hideAll();
        Intent intent = getIntent();
        // Without extras, signinId and signinName stay null and are sent or shown as such.
        if (intent.getExtras() != null) {
            signinId = intent.getStringExtra("signin_id");
            signinName = intent.getStringExtra("signin_name");
        }
        initCalendar();

        // Depends on initCalendar having selected today first, so a selected date exists here.
        long selectedTime = mCalendarView.getSelectedDate().getDate().getTime();
        tvTitle.setText(DateHelper.formatYearMonth(selectedTime));
        // Integer division drops the milliseconds before the value is sent.
        signinTime = selectedTime / 1000 + "";
        initViews();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    private void initViews() {

        // The request always uses the fields as they are now, so callers update signinTime before
        // calling this.
        if (presenter == null) {
            presenter = new LogSignDetailPresenter(this);
        }
        presenter.loadSignDetail(signinId, signinTime);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Matches a day when enabledDays holds true at that day-of-month index, and marks such days
     * disabled.
     */
    static class HighlightDayDecorator implements DayViewDecorator {

        private static boolean[] enabledDays = {false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, false};

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return enabledDays[day.getDay()];
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    /**
     * Matches days 1 to 10 of any month and marks them as not disabled.
     */
    private static class DisabledDayDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return day.getDay() <= 10;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(false);

        }
    }

    private void initCalendar() {

        mCalendarView.setTopbarVisible(false);
        // Decorators are added in this order, so for a day matched by both, this one is applied
        // before the next.
        mCalendarView.addDecorator(new HighlightDayDecorator());
        mCalendarView.addDecorator(new DisabledDayDecorator());
        //设置页面显示当前日期
        Calendar instance = Calendar.getInstance();
        // Selecting today here gives onCreate a date to read back for the first request.
        mCalendarView.setSelectedDate(instance.getTime());
        mCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        mCalendarView.setHeaderTextAppearance(R.style.CalendarWidgetHeader);
        mCalendarView.setWeekDayTextAppearance(R.style.CalendarWidgetWeek);

        // A tap updates signinTime, the title and the list; a deselection sends "0" as the time.
        mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                if (selected) {
                    signinTime = date.getDate().getTime() / 1000 + "";
                } else {
                    signinTime = 0 + "";
                }
                tvTitle.setText(DateHelper.formatYearMonth(date.getDate().getTime()));
                initViews();
            }
        });

        // Paging months only changes the title; no request is sent until a day is tapped.
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                String format = DateHelper.formatYearMonth(date.getDate().getTime());
                LogUtils.log(format);
                tvTitle.setText(format);
            }
        });
    }


    /**
     * A null response and a response with an empty signin_info list both show the no-data layout,
     * even if signin_sum is set.
     */
    @Override
    public void successGetDetail(LogSignDetailResponse response) {

        if (response == null) {
            mLlLogSignContent.setVisibility(View.GONE);
            mLoadNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            String signin_name = response.signin_name;
            int signin_sum = response.signin_sum;
            List<LogSignDetail> signin_info = response.signin_info;

            if (SignRegionPicker.isEmpty(signin_info)) {
                mLoadNoDataLayout.setVisibility(View.VISIBLE);
                mLlLogSignContent.setVisibility(View.GONE);
            } else {
                mLlLogSignContent.setVisibility(View.VISIBLE);
                mLoadNoDataLayout.setVisibility(View.GONE);
                // Falls back to the name passed in the intent when the server sends none.
                if (UrlStringUtils.allPresent(signin_name)) {
                    mTvLogSignTypeName.setText(signin_name);
                } else {
                    mTvLogSignTypeName.setText(signinName);
                }

                // For signin_sum 3 this reads 共计签到3次.
                mTvLogSignCount.setText("共计签到" + signin_sum + "次");
                showSignDetailList(signin_info);
            }
        }

        // Reached on every branch, so the loading state ends whether or not data was shown.
        loadSuccess();
    }

    /**
     * The first call sets the layout manager and adapter; later calls only hand the new list to
     * the existing adapter.
     */
    private void showSignDetailList(List<LogSignDetail> signin_info) {

        if (signDetailAdapter == null) {
            recyclerViewList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerViewList.setHasFixedSize(true);
            signDetailAdapter = new SignDetailListAdapter(signin_info);
            recyclerViewList.setAdapter(signDetailAdapter);
        } else {
            signDetailAdapter.setNewData(signin_info);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }


    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        if (result != null && UrlStringUtils.allPresent(result.info)) {
            ToastUtils.showTextToast(context, result.info);
        }
        loadSuccess();
        mLlLogSignContent.setVisibility(View.GONE);
        mLoadNoDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        if (UrlStringUtils.allPresent(msg)) {
            ToastUtils.showTextToast(context, msg);
        }

        loadSuccess();
        mLlLogSignContent.setVisibility(View.GONE);
        mLoadNoDataLayout.setVisibility(View.VISIBLE);
    }
}
