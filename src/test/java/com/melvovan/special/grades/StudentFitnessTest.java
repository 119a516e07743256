/*
 * Drives the student's physical-test screens end to end under Robolectric. Each test reaches its
 * module through fitnessModule, which logs in, opens the main screen, switches its pager to page
 * 1, taps the fitness entry and then one of the four grid modules. After each tap or finish,
 * AppHost.follow is called to get the screen the next steps act on, and back finishes a screen to
 * reach the one beneath. Tests change rows in ServerStandIn.store() before or during a flow to set
 * up empty, full or refused cases. Date-dependent texts are built from the current calendar year.
 */
package com.melvovan.special.grades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.melvovan.special.R;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.fitness_more.FitnessMoreActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.reservationadvice.TestAdviceActivity;
import com.melvovan.special.activities.test_item_detail.TestItemDetailActivity;
import com.melvovan.special.activities.test_query_detail.TestQueryDetailActivity;
import com.melvovan.special.activities.test_reservation.TestReservationDetailActivity;
import com.melvovan.special.testing.AppHost;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.server.ServerStandIn;

/** A student's physical-test modules, reached from the Discover tab's fitness grid. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
public class StudentFitnessTest {

    /**
     * AppHost.boot runs before each test, but login is left to fitnessModule, so a test can change
     * the store first, as the no-results test does.
     */
    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** The student's Discover tab, then its fitness grid and one of its modules. */
    static Activity fitnessModule(String module) {
        // Logs in as student number 20230001, the student whose rows the report and booking
        // assertions expect.
        AppHost.logIn("20230001", "run123456");
        Activity main = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(1);
        // follow(main) is called again after the pager change so the tap acts on the screen as it
        // now shows page 1.
        AppHost.tap(AppHost.follow(main), "体质测试");
        Activity grid = AppHost.follow(main);
        assertTrue(grid instanceof FitnessMoreActivity);
        // The grid must show exactly these four modules in this order, and the module argument
        // must be one of them or the following tap has no target.
        assertEquals(Arrays.asList("体质测试", "体测预约", "评分标准", "成绩查询"), AppHost.texts(grid));
        AppHost.tap(grid, module);
        // Returns whatever screen the module tap opened, and callers check its type themselves.
        return AppHost.follow(grid);
    }

    /**
     * Finishes the given screen and returns the one now in front, which callers treat as the
     * screen beneath.
     */
    static Activity back(Activity activity) {
        activity.finish();
        return AppHost.follow(activity);
    }

    @Test
    public void theYearlyReportShowsTheScoredItemsTheirHistoryAndTheAdvice() {
        Activity report = fitnessModule("成绩查询");
        assertTrue(report instanceof TestQueryDetailActivity);
        // The report is expected for the current calendar year, so the year text is built at run
        // time instead of being fixed.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        List<String> texts = AppHost.texts(report);
        // Checks scores and verdicts as a set, not by position: overall 74 with a pass verdict,
        // 身高体重 at 100 with 优秀, and 引体向上 at 40 with 不及格.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(year, "张晓跑", "20230001", "74", "综合评定：及格",
                "身高体重", "100", "优秀", "引体向上", "40", "不及格")));

        ((RecyclerView) report.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Child index 1 of the report's list is the row expected to open the 身高体重 detail, whose
        // history entry is dated year + "-04-10".
        Activity item = AppHost.follow(report);
        assertTrue(item instanceof TestItemDetailActivity);
        assertTrue(AppHost.texts(item).containsAll(Arrays.asList("身高体重", "175", "/68", "100分", "历次成绩", year + "-04-10")));

        report = back(item);
        // On the report, the toolbar's right text opens the advice, which must name the failed
        // 引体向上 item with its 40 points.
        report.findViewById(R.id.default_tool_bar_text_right).performClick();
        Activity advice = AppHost.follow(report);
        assertTrue(advice instanceof TestAdviceActivity);
        assertTrue(AppHost.texts(advice).containsAll(Arrays.asList("张晓跑同学你好:", "引体向上", "不及格（40分）",
                "从斜身引体开始练习，逐步增加上肢力量。")));
    }

    @Test
    public void aStudentWithoutResultsIsToldToBookATest() {
        // Deletes every fitness_sessions row of student 20230001 before the module opens, so the
        // report has nothing for this year.
        ServerStandIn.store().table("fitness_sessions").removeIf(s -> s.get("student_num").getAsString().equals("20230001"));
        Activity report = fitnessModule("成绩查询");
        // Lets pending work finish before the texts are read, because the empty-year message is
        // checked only after settling.
        AppHost.settle();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // The texts' toString is the failure message, so a miss shows what the screen held.
        assertTrue(AppHost.texts(report).toString(), AppHost.texts(report).contains(year + "年还没有你的体测成绩，请按时预约参加测试。"));
    }

    @Test
    public void theScoringStandardsListTheSchoolsSheets() {
        // Exact list: the page title followed by the male and female scoring sheets, with nothing
        // else.
        Activity standards = fitnessModule("评分标准");
        assertEquals(Arrays.asList("评分标准", "男生体质健康评分标准", "女生体质健康评分标准"), AppHost.texts(standards));
    }

    /**
     * Switches the booking module's pager to page 1, the list of sessions; page 0 lists the
     * student's own bookings and reads 暂无记录 when it is empty.
     */
    private static Activity sessions(Activity reservations) {
        ((ViewPager) reservations.findViewById(R.id.viewpager)).setCurrentItem(1);
        return AppHost.follow(reservations);
    }

    @Test
    public void aStudentBooksASessionSeesItAmongTheirBookingsAndCancelsIt() {
        Activity reservations = fitnessModule("体测预约");
        // Before any booking, the own-bookings page is empty.
        assertTrue(AppHost.texts(reservations).contains("暂无记录"));
        reservations = sessions(reservations);
        // The 体育馆一楼 session starts with 0 of 30 places taken.
        assertTrue(AppHost.texts(reservations).containsAll(Arrays.asList("体育馆一楼", "室内项目", "0/30")));

        AppHost.tap(reservations, "体育馆一楼");
        Activity detail = AppHost.follow(reservations);
        assertTrue(detail instanceof TestReservationDetailActivity);
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("14:00-16:00", "体育馆一楼", "请携带校园卡，穿运动鞋，提前十分钟到场签到。")));
        // Booking takes two steps: the button opens a dialog and only its confirm books, hence
        // settle before dialog().
        AppHost.tap(detail, "立即预约");
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.dialog_confirm).performClick();
        detail = AppHost.follow(detail);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // After a booking, the detail offers 取消预约 instead of 立即预约.
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("已预约", "取消预约")));

        reservations = back(detail);
        List<String> texts = AppHost.texts(reservations);
        // The booked session now shows 1/30 and the own-bookings page is no longer empty.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("已预约", "1/30")));
        assertFalse(texts.contains("暂无记录"));

        // Tapping the 已预约 label opens the same detail, where cancelling also goes through the
        // confirm dialog.
        AppHost.tap(reservations, "已预约");
        detail = AppHost.follow(reservations);
        AppHost.tap(detail, "取消预约");
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.dialog_confirm).performClick();
        detail = AppHost.follow(detail);
        assertTrue(AppHost.texts(detail).contains("立即预约"));
        // Cancelling restores the empty bookings page and the 0/30 count.
        assertTrue(AppHost.texts(back(detail)).containsAll(Arrays.asList("暂无记录", "0/30")));
    }

    @Test
    public void aFullSessionIsNotBookedNorOneThatFillsMeanwhile() {
        Activity reservations = sessions(fitnessModule("体测预约"));
        // 东区田径场 is already full in the data, so its detail button reads 名额已满.
        AppHost.tap(reservations, "东区田径场");
        Activity detail = AppHost.follow(reservations);
        AppHost.tap(detail, "名额已满");
        AppHost.settle();
        // A full session's button opens no dialog at all.
        assertTrue("no booking dialog", AppHost.dialog() == null);

        AppHost.tap(back(detail), "体育馆一楼");
        detail = AppHost.follow(reservations);
        // Sets every slot's maxnum to 0 after the detail loaded with free places, so the screen
        // still offers 立即预约 but the confirmed booking meets a session that is now full.
        for (com.google.gson.JsonObject slot : ServerStandIn.store().table("test_slots")) {
            slot.addProperty("maxnum", 0);
        }
        AppHost.tap(detail, "立即预约");
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.dialog_confirm).performClick();
        detail = AppHost.follow(detail);
        // A refused booking leaves the detail showing full and without a cancel button.
        assertTrue(AppHost.texts(detail).contains("名额已满"));
        assertFalse(AppHost.texts(detail).contains("取消预约"));
    }

    @Test
    public void theFilterNarrowsTheSessionsToTheChosenDaysAndPlaces() {
        Activity reservations = sessions(fitnessModule("体测预约"));
        // On the sessions page the toolbar's right text opens the filter screen, while on page 0
        // the same view opens the exemption form, as the exemption test shows.
        reservations.findViewById(R.id.default_tool_bar_text_right).performClick();
        Activity search = AppHost.follow(reservations);
        // The date is built as two days after today, so the chosen day lies in the future whenever
        // the test runs.
        Calendar inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DAY_OF_MONTH, 2);
        ((MaterialCalendarView) search.findViewById(R.id.calendarView)).setDateSelected(CalendarDay.from(inTwoDays), true);
        ((ViewPager) search.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the filter's pager lists places, and the tap picks 东区田径场.
        AppHost.tap(AppHost.follow(search), "东区田径场");
        search.findViewById(R.id.tv_search).performClick();
        reservations = AppHost.follow(search);
        List<String> texts = AppHost.texts(reservations);
        // Only the chosen place may remain, so the other two places must be gone.
        assertTrue(texts.toString(), texts.contains("东区田径场"));
        assertFalse(texts.contains("体育馆一楼"));
        assertFalse(texts.contains("综合训练馆"));
    }

    @Test
    public void theExemptionApplicationOpensItsSignedForm() {
        Activity reservations = fitnessModule("体测预约");
        // Without a page switch, the toolbar's right text opens a web page rather than the filter.
        reservations.findViewById(R.id.default_tool_bar_text_right).performClick();
        Activity page = AppHost.follow(reservations);
        assertTrue(page instanceof UniversalWebViewActivity);
        WebView web = findWebView(page.getWindow().getDecorView());
        // The WebView's shadow records the last URL loaded, which must start with the
        // ServerStandIn base URL and contain the exemption-apply path.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ServerStandIn.baseUrl()) && url.contains("User/exemptionApply"));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView in child order, or null
     * if the tree holds none.
     */
    static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
