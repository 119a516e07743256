package com.melvovan.special.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.school_grade.SchoolGradeActivity;
import com.melvovan.special.activities.school_platform.StudentDiscoverMoreActivity;
import com.melvovan.special.activities.student_grade_details.StudentInfoDetailActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

/** A student's Discover tab and its "more" grid, with the grade and cabinet modules that it opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
public class StudentSchoolTest {

    @Before
    public void setUp() {
        AppHost.boot();
        // logIn leaves no screen open, so more() starts MainActivity from scratch.
        AppHost.logIn("20230001", "run123456");
    }

    static Activity back(Activity activity) {
        activity.finish();
        // follow closes the finished screen, hands any result to its caller and returns the screen
        // now on top, which is the more grid here.
        return AppHost.follow(activity);
    }

    static Activity more() {
        Activity main = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        // the run tab, which keeps the current term
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(2);
        // follow lets the run tab finish its work before the pager moves to index 1.
        AppHost.follow(main);
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(1);
        // The function list is read only after follow, so its rows exist; tap climbs from the text
        // to the nearest view with a click listener.
        AppHost.tap(AppHost.follow(main).findViewById(R.id.rv_function_list), "更多");
        Activity more = AppHost.follow(main);
        assertTrue(more instanceof StudentDiscoverMoreActivity);
        return more;
    }

    @Test
    public void theMoreGridListsTheStudentsModulesBySectionAndOpensTheRunGrades() {
        Activity more = more();
        List<String> texts = AppHost.texts(more);
        assertTrue(texts.containsAll(Arrays.asList("体测与成绩", "乐跑成绩", "信息查询", "校园服务", "通知公告")));
        assertFalse("the more module itself", texts.subList(1, texts.size()).contains("更多"));
        assertFalse("a teacher's module", texts.contains("考试管理") || texts.contains("体测成绩"));

        AppHost.tap(more, "乐跑成绩");
        Activity grades = AppHost.follow(more);
        assertTrue(grades instanceof SchoolGradeActivity);
        texts = AppHost.texts(grades);
        // The 总成绩 row lies between the two term headers only while the current term alone is open;
        // a missing earlier-term header gives -1 and fails the second comparison.
        assertTrue("the current term open: " + texts, texts.indexOf("2025-2026学年第一学期") < texts.indexOf("总成绩")
                && texts.indexOf("总成绩") < texts.indexOf("2024-2025学年第二学期"));
        AppHost.tap(grades, "2024-2025学年第二学期");
        texts = AppHost.texts(AppHost.follow(grades));
        // After the tap, 总成绩 following the earlier term's header shows that term open.
        assertTrue("the earlier term open: " + texts, texts.indexOf("2024-2025学年第二学期") < texts.indexOf("总成绩"));
        more = back(grades);

        AppHost.tap(more, "信息查询");
        Activity sheet = AppHost.follow(more);
        assertTrue(sheet instanceof StudentInfoDetailActivity);
        assertTrue(AppHost.texts(sheet).containsAll(Arrays.asList("张晓跑", "考勤成绩", "乐跑成绩", "体测成绩", "4400",
                "在线考试", "课堂表现", "总分：30.7分")));
        more = back(sheet);

        AppHost.tap(more, "保到柜");
        Activity cabinet = AppHost.follow(more);
        assertTrue(cabinet instanceof com.melvovan.special.activities.budao_cabinet.BudaoCabinetActivity);
        assertTrue(AppHost.texts(cabinet).containsAll(Arrays.asList("保到柜", "扫码开柜")));
    }

    @Test
    public void theRunTimeOfATermUnderAnHourShowsNoHours() {
        Activity more = more();
        AppHost.tap(more, "乐跑成绩");
        List<String> texts = AppHost.texts(AppHost.follow(more));
        // no valid run yet in the current term
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("累计时长", "00", "分", "秒")));
        // contains matches whole texts, so 累计时长 doesn't count; a lone 时 label would mean an hours
        // field is shown.
        assertFalse(texts.toString(), texts.contains("时"));
    }
}
