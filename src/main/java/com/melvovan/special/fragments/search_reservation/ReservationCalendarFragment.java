/*
 * Shows a month calendar where several days can be picked. Days passed in as a comma-separated
 * list of Unix seconds are pre-selected, and the picks are reported back in the same format.
 * newInstance stores the list in the arguments, onCreate reads it into testTime, and onCreateView
 * binds the calendar, adds the decorators and applies the pre-selection. getSelectedTimes later
 * reads the current selection. No presenter is used, and loading only switches to the content
 * state.
 */
package com.melvovan.special.fragments.search_reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvovan.special.R;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;
import java.util.List;

public class ReservationCalendarFragment extends LazyLoadFragment {

    /**
     * Marks days 1 through 10 of any month as not disabled.
     */
    private static class EnableEarlyDaysDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return day.getDay() <= 10;
        }


        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(false);
        }
    }

    /**
     * Disables each day of the month whose entry in disabledDays is true. The array is indexed
     * directly by day of month, so its 35 entries cover days 1 to 31. With the values shown, every
     * entry is false.
     */
    static class DisableListedDaysDecorator implements DayViewDecorator {

        private static boolean[] disabledDays = {false, false, false, false, false, false,
                false, false, false, false, false, false,
                false, false, false, false, false, false,
                false, false, false, false, false, false,
                false, false, false, false, false, false,
                false, false, false, false, false};

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return disabledDays[day.getDay()];
        }


        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }

    }

    @BindView(R.id.calendarView)
    MaterialCalendarView mCalendarView;

    private Unbinder unbinder;
    private String testTime;


    @Override
    public void initStateViews() {
        // Sets the inherited loaded flag and, only while the fragment is attached, shows the
        // content at once.
        loaded = true;
        if (isAdded()) {
            loadData();
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        loadData();
    }

    private void loadData() {
        showContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_reservation_calendar);
        getTitleBarHelper().init();
        unbinder = ButterKnife.bind(this, view);
        setupCalendar();
        return view;
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void setupCalendar() {
        mCalendarView.addDecorator(new DisableListedDaysDecorator());
        mCalendarView.addDecorator(new EnableEarlyDaysDecorator());
        mCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        mCalendarView.setHeaderTextAppearance(R.style.CalendarWidgetHeader);
        mCalendarView.setWeekDayTextAppearance(R.style.CalendarWidgetWeekDay);

        // Each piece of testTime is read as Unix seconds and multiplied by 1000 for Date, so
        // "1500000000" becomes 1500000000000 ms. A piece that does not parse as a long throws
        // NumberFormatException. String.split drops trailing empty pieces, so a list ending in a
        // comma, as getSelectedTimes produces, yields only the real values.
        if (UrlStringUtils.allPresent(testTime)) {
            LogUtils.log(" test_time is " + testTime);
            String[] times = testTime.split(",");
            for (int i = 0; i < times.length; i++) {
                String time = times[i];
                LogUtils.log(" test_time is " + time);
                mCalendarView.setDateSelected(CalendarDay.from(new Date(Long.valueOf(time) * 1000)), true);
            }

        } else {
            LogUtils.log(" test_time is null");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            testTime = bundle.getString("test_time");
        }
    }

    public static ReservationCalendarFragment newInstance(String test_time) {
        ReservationCalendarFragment fragment = new ReservationCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("test_time", test_time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Builds the selection as Unix seconds, each followed by a comma, for example
     * "1500000000,1500086400,". Dividing milliseconds by 1000 drops any sub-second part. With no
     * selected dates nothing is appended. It reads mCalendarView, so the view must be bound when
     * it is called.
     */
    public String getSelectedTimes() {
        StringBuilder time = new StringBuilder();
        List<CalendarDay> selectedDates = mCalendarView.getSelectedDates();
        for (int i = 0; i < selectedDates.size(); i++) {
            long timeStamp = selectedDates.get(i).getDate().getTime() / 1000;
            time.append(timeStamp).append(",");
        }
        return time.toString();
    }

}
