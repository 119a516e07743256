/*
 * Shows a club's sign-in calendar and the sign-in detail for the selected day. onCreate sets up
 * the calendar, selects today and asks the presenter for sign records, using the club id from the
 * intent and the selected time in epoch seconds. When records arrive they are kept in signRecord
 * and drawn as coloured day marks. Each redraw also requests the detail for the current
 * timeSeconds, and that answer fills either the detail panel or the no-data layout. Picking
 * another date updates selectedDate and timeSeconds and redraws from the cached records, so the
 * record list is only fetched on create and on reload.
 */
package com.melvovan.special.activities.club_sign_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ClubSignDetail;
import com.melvovan.special.entity.ClubSignRecordResponse;
import com.melvovan.special.entity.SigninTimeBean;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.sample.decorators.EventDecorator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClubSignDetailActivity extends LoadActivity implements ClubSignDetailContract.ClubSignDetailView{


	@BindView(R.id.calendarView)
	MaterialCalendarView mCalendarView;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_log_sign_type_name)
	TextView mTvLogSignTypeName;
	@BindView(R.id.tv_log_sign_count)
	TextView mTvLogSignCount;
	@BindView(R.id.tv_log_sign_location_content)
	TextView mTvLogSignLocationContent;
	@BindView(R.id.tv_log_sign_time_content)
	TextView mTvLogSignTimeContent;
	@BindView(R.id.ll_log_sign_content)
	LinearLayout mLlLogSignContent;
	@BindView(R.id.ll_no_data_layout)
	LinearLayout mLoadNoDataLayout;
	@BindView(R.id.msg)
	TextView msg;

	/**
	 * Stays null when the intent has no extras, and the presenter then sends the text "null" as
	 * club_id.
	 */
	private String clubId;

	/**
	 * Holds the selected date in epoch seconds as text, for example 1700000000123 ms becomes
	 * "1700000000". It is "0" after the date is deselected.
	 */
	private String timeSeconds;
	/**
	 * Holds the selected date in epoch milliseconds, or 0 after deselection, and
	 * successGetNowDetail compares it by day.
	 */
	private long selectedDate;
	/**
	 * Holds the current decorators so the next redraw can remove them before adding new ones.
	 */
	private EventDecorator signedDayDecorator;
	private EventDecorator missedDayDecorator;
	private EventDecorator selectedDayDecorator;

	private ClubSignDetailPresenterImpl presenter = new ClubSignDetailPresenterImpl(this);

	/**
	 * Recreates the presenter if the field is null, then requests the sign records. It is called
	 * from onCreate and reLoad.
	 */
	private void initViews() {
		if(presenter==null){
			presenter = new ClubSignDetailPresenterImpl(this);
		}
		presenter.getClubSignRecord(clubId ,timeSeconds);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomView(R.layout.activity_club_sign_detail);
		getTitleBarManager().init();
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			clubId = intent.getStringExtra("club_id");
		}

		// The calendar must be set up before its selected date is read below, because initCalendar
		// is what selects today.
		initCalendar();

		selectedDate = mCalendarView.getSelectedDate().getDate().getTime();
		tvTitle.setText(DateHelper.formatYearMonth(selectedDate));
		timeSeconds = selectedDate / 1000 + "";
		initViews();

	}

	@OnClick(R.id.iv_back)
	public void onViewClicked() {
		finish();
	}

	/**
	 * Base failure handling runs first. Then loadSuccess is called and the detail panel is swapped
	 * for the no-data layout, which is the same path the string overload below takes.
	 */
	@Override
	public void failLoad(Result result) {
		super.failLoad(result);
		loadSuccess();
		mLlLogSignContent.setVisibility(View.GONE);
		mLoadNoDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void failLoad(String result) {
		super.failLoad(result);
		loadSuccess();
		mLlLogSignContent.setVisibility(View.GONE);
		mLoadNoDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected Releasable createPresenter() {
		return presenter;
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
	public void reLoad() {
		// Repeats the initial record request with the current clubId and timeSeconds.
		super.reLoad();
		initViews();
	}

	private void initCalendar() {
		mCalendarView.setTopbarVisible(false);

		// EnableDaysDecorator disables the days whose dayFlags entry is true, and
		// DisableDaysDecorator sets days 1 to 10 as not disabled.
		mCalendarView.addDecorator(new EnableDaysDecorator());

		mCalendarView.addDecorator(new DisableDaysDecorator());

		final Calendar calendar = Calendar.getInstance();
		mCalendarView.setSelectedDate(calendar.getTime());
		mCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
		mCalendarView.setHeaderTextAppearance(R.style.CalendarWidgetHeader);
		mCalendarView.setWeekDayTextAppearance(R.style.CalendarWidgetWeek);

		// Selecting a date refreshes the title and the time fields, then redraws from the cached
		// signRecord, which also re-requests the detail for the new timeSeconds. If no records are
		// cached, the no-task message is shown instead.
		mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
			@Override
			public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
				tvTitle.setText(DateHelper.formatYearMonth(date.getDate().getTime()) );
				if (selected) {
					selectedDate = date.getDate().getTime();
					timeSeconds = date.getDate().getTime() / 1000 + "";
				} else {
					selectedDate = 0;
					timeSeconds = "0";
				}
				showSignRecord(signRecord);
			}
		});
		// Paging to another month only changes the title, and no new records are requested.
		mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
			@Override
			public void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {
				String yearMonth = DateHelper.formatYearMonth(calendarDay.getDate().getTime());
				LogUtils.log(yearMonth);
				tvTitle.setText(yearMonth);
			}
		});
	}

	private void showSignRecord(ClubSignRecordResponse response) {
		// A null response, a null list or an empty list all lead to the no-task message and the
		// no-data layout.
		if (response == null || response.signin_time == null || response.signin_time.size() == 0) {
			msg.setText("无签到任务");
			mLlLogSignContent.setVisibility(View.GONE);
			mLoadNoDataLayout.setVisibility(View.VISIBLE);
			loadSuccess();
            return;
		}

		int colorSigned = ContextCompat.getColor(context, R.color.white);
		int colorMissed = ContextCompat.getColor(context, R.color.red10);
		int colorSelected = ContextCompat.getColor(context, R.color.theme8f0bad61);
		final ArrayList<CalendarDay> signDate = new ArrayList<>();
		final ArrayList<CalendarDay> missedDate = new ArrayList<>();
		// From here to the end of the method, this local list shadows the selectedDate field.
		final ArrayList<CalendarDay> selectedDate = new ArrayList<>();
		List<SigninTimeBean> records = response.signin_time;

		for (int i = 0, count = records.size(); i < count; i++) {
			SigninTimeBean record = records.get(i);
			int type = record.type;
			long time = record.match_time;
			// match_time is in seconds, so it is scaled to milliseconds, for example 1700000000
			// becomes 1700000000000.
			CalendarDay calendarDay = CalendarDay.from(new Date(time * 1000));
			// Type 0 marks a missed day and type 1 a signed day. A type 1 day that equals the
			// calendar's selected day gets the selected colour instead. Other types get no mark.
			if (type == 0) {
				missedDate.add(calendarDay);
			} else if (type == 1) {
				if (calendarDay.equals(mCalendarView.getSelectedDate())) {
					selectedDate.add(calendarDay);
				} else {
					signDate.add(calendarDay);
				}
			}
		}
		// Old decorators are removed before their replacements are added, so marks from earlier
		// redraws do not pile up.
		if (signedDayDecorator != null) {
			mCalendarView.removeDecorator(signedDayDecorator);
		}
		signedDayDecorator = new EventDecorator(colorSigned, signDate);
		if (missedDayDecorator!=null) {
			mCalendarView.removeDecorator(missedDayDecorator);
		}
		missedDayDecorator = new EventDecorator(colorMissed, missedDate);
		if (selectedDayDecorator!=null) {
			mCalendarView.removeDecorator(selectedDayDecorator);
		}
		selectedDayDecorator = new EventDecorator(colorSelected, selectedDate);
		mCalendarView.addDecorators(signedDayDecorator, missedDayDecorator, selectedDayDecorator);

		// A separate presenter instance issues the detail request, and its answer arrives in
		// successGetNowDetail.
		ClubSignDetailPresenterImpl detailPresenter = new ClubSignDetailPresenterImpl(this);
		detailPresenter.getNowDetail(clubId, timeSeconds);


		loadSuccess();
	}


	/**
	 * Matches days 1 to 10 of any month and sets them as not disabled.
	 */
	private static class DisableDaysDecorator implements DayViewDecorator {


		@Override
		public boolean shouldDecorate(CalendarDay day) {
			return day.getDay() <= 10;
		}

		@Override
		public void decorate(DayViewFacade view) {
			view.setDaysDisabled(false);


		}
	}

	static class EnableDaysDecorator implements DayViewDecorator {

		/**
		 * Indexed by day of month, so days 1 to 31 fit in its 35 entries. With every entry false,
		 * shouldDecorate matches no day.
		 */
		private static boolean dayFlags[] = {
				false, false, false, false, false,
				false,  false, false, false, false,
				false,  false, false, false, false,
				false,  false, false, false, false,
				false,  false, false, false, false,
				false,  false, false, false, false,
				false,  false, false, false, false
		};


		@Override
		public boolean shouldDecorate(CalendarDay day) {
			return dayFlags[day.getDay()];
		}

		@Override
		public void decorate(DayViewFacade view) {
			view.setDaysDisabled(true);
		}


	}

	/**
	 * The last record response from the server, reused when the user selects another date.
	 */
	private ClubSignRecordResponse signRecord;

	@Override
	public void successGetClubSignRecord(ClubSignRecordResponse data) {
		signRecord = data;
		showSignRecord(data);
	}

	@Override
	public void successGetNowDetail(ClubSignDetail data) {

		// The detail answer is judged against the cached records. With none cached, the no-task
		// message is shown whatever the detail holds.
		if(signRecord==null || signRecord.signin_time==null || signRecord.signin_time.size()==0){
			msg.setText("无签到任务");
			mLlLogSignContent.setVisibility(View.GONE);
			mLoadNoDataLayout.setVisibility(View.VISIBLE);
			loadSuccess();
			return;
		}

		List<SigninTimeBean> records = signRecord.signin_time;
		// every record's day is compared with the selected date
		boolean isSign = false;
		for (SigninTimeBean record : records) {
			if (DateUtils.isSameDay(record.match_time * 1000L, selectedDate)) {
				isSign = true;
				break;
			}
		}

		// If a record falls on the selected day, the no-record message is shown, otherwise the
		// no-task message.
		if (isSign) {
			msg.setText("无签到记录");
		} else {
			msg.setText("无签到任务");
		}

		// A null detail shows the no-data layout, and the count is only set when a detail exists.
		if (data == null ) {
			mLlLogSignContent.setVisibility(View.GONE);
			mLoadNoDataLayout.setVisibility(View.VISIBLE);
		}else {
			mTvLogSignCount.setText("共计签到" + data.signin_sum + "次");
			// If hasEmptyValue reports true for the name, address and time, the panel stays
			// hidden, although the count above has already been set.
			if (UrlStringUtils.hasEmptyValue(new String[]{data.signin_name, data.address, data.signin_time})) {
				mLoadNoDataLayout.setVisibility(View.VISIBLE);
				mLlLogSignContent.setVisibility(View.GONE);
			} else {
				mLlLogSignContent.setVisibility(View.VISIBLE);
				mLoadNoDataLayout.setVisibility(View.GONE);

				// Only the name is cleared when absent, while the address and time keep their
				// previous text.
				if(UrlStringUtils.allPresent(data.signin_name)){
					mTvLogSignTypeName.setText(data.signin_name);
				}else{
					mTvLogSignTypeName.setText("");
				}
				if(UrlStringUtils.allPresent(data.address)){
					mTvLogSignLocationContent.setText(data.address);
				}
				if(UrlStringUtils.allPresent(data.signin_time)){
					mTvLogSignTimeContent.setText(data.signin_time);
				}
			}
		}
		loadSuccess();
	}




}
