/*
 * Drives the course and class screens of the school app through Robolectric, each started the way
 * its callers start it, with each test logging in a teacher or a student first. Most tests seed or
 * change records in the server store of ServerStandIn, open a screen through AppHost, tap its
 * texts and then check both what the screen shows and what the store now holds. The helpers start
 * and back set up the activity chain, and platform reaches the campus platform grid from the Mine
 * tab. The request helpers build WebView requests so the web fragments' WebViewClient can be
 * queried directly.
 */
package com.melvovan.special.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.activities.comment_teacher.CommentTeacherActivity;
import com.melvovan.special.activities.course_memberlist.CourseMemberListActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.set_student_class.CheckStudentClassActivity;
import com.melvovan.special.activities.school_notification.SchoolNotificationListActivity;
import com.melvovan.special.activities.set_student_class.StudentClassActivity;
import com.melvovan.special.entity.SchoolDiscoverMore;
import com.melvovan.special.entity.response.ModuleListBean;
import com.melvovan.special.fragments.schoolclass.SchoolClassWebFragment;
import com.melvovan.special.fragments.teaching.TeacherDiscoverMoreFragment;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.testing.FragmentHost;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import standin.server.ServerStandIn;

/** Course and class screens of the school platform, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
public class CourseTeachingTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from a freshly booted app and store and must
        // log in on its own.
        AppHost.boot();
    }

    /**
     * Finishes the given screen and returns whatever AppHost.follow reports next, which callers
     * treat as the screen underneath.
     */
    static Activity back(Activity activity) {
        activity.finish();
        return AppHost.follow(activity);
    }

    /**
     * Sets the target class on the caller's own Intent, so the extras put on it travel to the
     * started screen.
     */
    static Activity start(Class<? extends Activity> screen, Intent extras) {
        return AppHost.follow(AppHost.start(extras.setClass(RuntimeEnvironment.getApplication(), screen)));
    }

    /** The teacher manager's campus platform, from the Mine tab's row. */
    private static Activity platform() {
        // The teacher account is logged in before MainActivity starts, so the main screen opens as
        // that teacher.
        AppHost.logIn("T0001", "teach654321");
        Activity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(4);
        // The Mine tab's page is only reachable through follow once the pager has moved to index
        // 4.
        AppHost.follow(main).findViewById(R.id.teacher_manager).performClick();
        return AppHost.follow(main);
    }

    @Test
    public void theCampusPlatformOpensEachModuleOfATeacherManager() {
        // Each loop pass returns to this same platform activity, so the three modules are tapped
        // in turn from one grid.
        Activity platform = platform();
        // (notices and test scores: SchoolNoticeTest, TeacherGradesTest)
        String[] modules = {"考试管理", "课程管理", "校园头条"};
        // Matched by simple class name, so these screens need no import; index i of screens
        // belongs to index i of modules.
        String[] screens = {"OnlineExamTeacherActivity", "OnlineCourseManagementActivity", "SchoolTopNewsActivity"};
        for (int i = 0; i < modules.length; i++) {
            AppHost.tap(platform, modules[i]);
            Activity opened = AppHost.follow(platform);
            assertEquals(screens[i], opened.getClass().getSimpleName());
            opened.finish();
            // Identity comparison proves that finishing the module screen lands back on the
            // platform and not on a new copy.
            assertTrue(AppHost.follow(opened) == platform);
        }
    }

    @Test
    public void aPlatformModuleInDevelopmentOrWithAMessageStaysShutAndAWebModuleOpensItsPage() {
        // Module 109 gets type 2, and its tile, tapped as the exam module below, only raises the
        // in-development toast.
        ServerStandIn.store().find("modules", "module_id", "109").addProperty("type", 2);
        // A msg on module 112 makes the notices tile show that message in a dialog instead of
        // opening the list.
        ServerStandIn.store().find("modules", "module_id", "112").addProperty("msg", "通知公告暂停使用");
        JsonObject courses = ServerStandIn.store().find("modules", "module_id", "131");
        // module_type 2 with a relative module_url turns the course module into a web module that
        // opens that page.
        courses.addProperty("module_type", 2);
        courses.addProperty("module_url", "Course/manageCourses");
        Activity platform = platform();
        AppHost.tap(platform, "考试管理");
        assertEquals("正在努力开发中。。。", ShadowToast.getTextOfLatestToast());
        // Neither the toast nor the dialog may open a screen, so follow must still return the
        // platform.
        assertTrue(AppHost.follow(platform) == platform);
        AppHost.tap(platform, "通知公告");
        AppHost.settle();
        assertTrue(AppHost.texts(platform).contains("通知公告暂停使用"));
        AppHost.tap(platform, "我知道了");
        assertTrue(AppHost.follow(platform) == platform);

        AppHost.tap(platform, "课程管理");
        Activity page = AppHost.follow(platform);
        assertEquals("UniversalWebViewActivity", page.getClass().getSimpleName());
        // raw_url is BASE_URL plus the module's relative url, and web_url only has to start with
        // it because it may carry more after it, as the signed address does in the data-page test.
        assertEquals(ApiUrls.BASE_URL + "Course/manageCourses", page.getIntent().getStringExtra("raw_url"));
        assertTrue(page.getIntent().getStringExtra("web_url").startsWith(ApiUrls.BASE_URL + "Course/manageCourses"));
    }

    /**
     * Fills the public fields of a ModuleListBean directly, so the grid can be fed modules without
     * any server call.
     */
    private static ModuleListBean module(int id, String name, int type, String url) {
        ModuleListBean module = new ModuleListBean();
        module.module_id = id;
        module.module_name = name;
        module.module_type = type;
        module.module_url = url;
        return module;
    }

    @Test
    public void theHandedInMoreGridOpensNoticesAndTheTeamManagementPage() {
        AppHost.logIn("T0001", "teach654321");
        SchoolDiscoverMore services = new SchoolDiscoverMore();
        services.module_category_name = "校园服务";
        // Module 112 is a native module with no url, while 103 is type 2 with a relative url, so
        // one grid covers both kinds of tile.
        services.module_list = Arrays.asList(module(112, "通知公告", 1, null), module(103, "分班管理", 2, "index.php/Team/manage"));
        Bundle arguments = new Bundle();
        // The fragment reads its categories from this argument key as a parcelable list, so the
        // single category is wrapped in an ArrayList.
        arguments.putParcelableArrayList("mSchoolDiscoverMoreList", new ArrayList<>(Arrays.asList(services)));
        TeacherDiscoverMoreFragment more = new TeacherDiscoverMoreFragment();
        Activity host = FragmentHost.show(more, arguments);
        more.setUserVisibleHint(true); // as the pager showing it would
        AppHost.settle();
        assertTrue(AppHost.texts(host).containsAll(Arrays.asList("校园服务", "通知公告", "分班管理")));

        AppHost.tap(host, "通知公告");
        Activity notices = AppHost.follow(host);
        assertTrue(notices instanceof SchoolNotificationListActivity);
        notices.finish();
        AppHost.follow(notices);
        AppHost.tap(host, "分班管理");
        Activity page = AppHost.follow(host);
        assertEquals("UniversalWebViewActivity", page.getClass().getSimpleName());
        // Here the url is joined to ApiUrls.schoolUrlPrefix, unlike the platform test, where it is
        // joined to BASE_URL, and hide_title must arrive as true.
        assertEquals(ApiUrls.schoolUrlPrefix + "index.php/Team/manage", page.getIntent().getStringExtra("raw_url"));
        assertTrue(page.getIntent().getBooleanExtra("hide_title", false));
    }

    @Test
    public void aClassRunningDataPageTakesThePageTitleAndSortsAClassList() {
        AppHost.logIn("T0001", "teach654321");
        // Built on the server's base url, so the fragment loads pages that the test server
        // answers.
        String classes = ServerStandIn.baseUrl() + "/index.php/RunningData/classList";
        Bundle arguments = new Bundle();
        arguments.putString("web_title", "班级跑步数据");
        arguments.putString("web_url", classes);
        arguments.putString("raw_url", classes);
        Activity host = FragmentHost.show(new SchoolClassWebFragment(), arguments);
        WebView web = host.findViewById(R.id.webView);
        // The fragment loads web_url straight away, which here equals raw_url.
        assertEquals(classes, shadowOf(web).getLastLoadedUrl());

        // The class list leaves the title bar hidden; a class's student list that it opens shows
        // its page title there, and the right button sorts it.
        String students = ServerStandIn.baseUrl() + "/index.php/RunningData/classStudentList/class_id/1";
        web.loadUrl(students);
        // The title the page reports reaches the fragment only through the WebChromeClient, so the
        // test calls it by hand after the load.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "体育1班");
        AppHost.settle();
        assertTrue(AppHost.texts(host).contains("体育1班"));
        host.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.settle();
        // The right toolbar button opens a popup, and its tv_credits_records entry is the sort
        // option picked here.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_credits_records).performClick();
        AppHost.settle();
        String sorted = shadowOf(web).getLastLoadedUrl();
        // The reloaded address must keep the student-list path and class_id 1 and add sort 1; the
        // message prints the address if the check fails.
        assertTrue(sorted, sorted.contains("/RunningData/classStudentList/") && sorted.contains("/sort/1/") && sorted.contains("/class_id/1/"));
    }

    /** A GET of a page's WebView for the address (only its URL and method are asked for). */
    public static WebResourceRequest request(String url) {
        // Delegates with GET, the method that the fragment's interception answers, as the
        // data-page test shows.
        return request("GET", url);
    }

    /** A request of a page's WebView with the given method for the address. */
    public static WebResourceRequest request(String verb, String url) {
        // A dynamic proxy answers getUrl with the parsed address and getMethod with the given
        // verb, and every other call yields null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : method.getName().equals("getMethod") ? verb : null);
    }

    @Test
    public void aClassDataPageGetsItsDataWithTheTypeThatTheServerSends() {
        AppHost.logIn("T0001", "teach654321");
        String rules = ServerStandIn.baseUrl() + "/index.php/School/classRules";
        Bundle arguments = new Bundle();
        // The fragment receives the signed address as web_url and the plain one as raw_url, just
        // as the module grids pass them.
        arguments.putString("web_url", UrlStringUtils.signUrl(rules));
        arguments.putString("raw_url", rules);
        WebView web = FragmentHost.show(new SchoolClassWebFragment(), arguments).findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The signed page address itself comes back as text/html.
        assertEquals("text/html", client.shouldInterceptRequest(web, request(UrlStringUtils.signUrl(rules))).getMimeType());
        String data = ServerStandIn.baseUrl() + "/index.php/User/identifyStatus";
        // A data address of the same server is fetched for the page and returned with the server's
        // type, here application/json.
        assertEquals("application/json", client.shouldInterceptRequest(web, request(data)).getMimeType());
        // A form that the page posts is sent by the WebView itself, with its body.
        assertNull(client.shouldInterceptRequest(web, request("POST", data)));
    }

    @Test
    public void aCourseMemberFiltersTheMemberList() {
        AppHost.logIn("20230001", "run123456");
        // role_type 1 opens the member list for course 1 in the role of a member.
        Activity members = start(CourseMemberListActivity.class, new Intent().putExtra("course_id", "1").putExtra("role_type", 1));
        assertTrue(AppHost.texts(members).contains("张晓跑"));
        EditText search = members.findViewById(R.id.et_search);
        // A partial name still matches, and a name that no member carries empties the list and
        // shows the no-result text.
        search.setText("张晓");
        AppHost.settle();
        assertTrue(AppHost.texts(members).contains("张晓跑"));
        search.setText("王");
        AppHost.settle();
        assertTrue(AppHost.texts(members).contains("没有找到相关结果"));
        assertFalse(AppHost.texts(members).contains("张晓跑"));

        // Clearing the search restores every row, so the first member avatar that findViewById
        // returns can be clicked.
        search.setText("");
        AppHost.settle();
        members.findViewById(R.id.iv_member_avatar).performClick();
        Activity center = AppHost.follow(members);
        assertEquals("UserCenterActivity", center.getClass().getSimpleName());
        assertTrue(AppHost.texts(center).contains("张晓跑"));
    }

    @Test
    public void aStudentSeesTheirSportsClass() {
        AppHost.logIn("20230001", "run123456");
        // student_class_type 1 asks for the sports class; the assertion fixes the whole ordered
        // text list of the screen.
        Activity mine = start(StudentClassActivity.class, new Intent().putExtra("student_class_type", 1));
        assertEquals(Arrays.asList("体育班级", "李老师 田径", "2023级体育1班", "班级信息不对？点击校正班级"), AppHost.texts(mine));
    }

    @Test
    public void aStudentCorrectsTheirAdministrativeClassOnce() {
        AppHost.logIn("20230001", "run123456");
        // Type 2 asks for the administrative class of the same student.
        Activity mine = start(StudentClassActivity.class, new Intent().putExtra("student_class_type", 2));
        assertTrue(AppHost.texts(mine).toString(), AppHost.texts(mine).containsAll(Arrays.asList("行政班级", "软件工程 软件2301班")));
        AppHost.tap(mine, "班级信息不对？点击校正班级");
        Activity check = AppHost.follow(mine);
        assertTrue(check instanceof CheckStudentClassActivity);
        // The major is picked first, and the class list for that major shows only after the screen
        // settles.
        AppHost.tap(check, "软件工程");
        AppHost.settle();
        AppHost.tap(check, "软件2302班");
        AppHost.settle();
        AppHost.tap(check, "确认校正");
        mine = AppHost.follow(check);
        assertTrue(mine instanceof StudentClassActivity);
        assertTrue(AppHost.texts(mine).contains("软件工程 软件2302班"));
        // The correction must reach the store: the member row of uid 1001 now points at class 112.
        assertEquals(112, ServerStandIn.store().find("admin_class_members", "uid", "1001").get("class_id").getAsInt());

        AppHost.tap(mine, "班级信息不对？点击校正班级");
        // A second correction opens nothing, because none is left, and the screen shows a text
        // that holds the correction wording instead.
        assertTrue("no correction left", AppHost.follow(mine) == mine);
        assertTrue(AppHost.texts(mine).toString(), AppHost.texts(mine).contains("校正班级"));
    }

    @Test
    public void aStudentWithoutAClassOrCorrectionsLeftIsRefused() {
        AppHost.logIn("20230002", "run223344");
        // Clearing gym_class_id for uid 1003 makes the sports-class screen show its no-class
        // state.
        ServerStandIn.store().find("fitness_students", "uid", "1003").addProperty("gym_class_id", "");
        Activity mine = start(StudentClassActivity.class, new Intent().putExtra("student_class_type", 1));
        assertTrue(AppHost.texts(mine).contains("啊哦，你还没有体育班级"));
        AppHost.tap(mine, "我有体育班级，去校正");
        Activity check = AppHost.follow(mine);
        AppHost.tap(check, "李老师");
        AppHost.settle();
        AppHost.tap(check, "篮球 2023级体育2班");
        AppHost.settle();
        AppHost.tap(check, "确认校正");
        // The confirm is refused and the check screen stays open, and the empty gym_class_id in
        // the store proves that nothing was written.
        assertTrue(AppHost.follow(check) == check);
        assertEquals("", ServerStandIn.store().find("fitness_students", "uid", "1003").get("gym_class_id").getAsString());
    }

    @Test
    public void aRatingWantsStarsAndWords() {
        AppHost.logIn("20230001", "run123456");
        Activity rating = start(CommentTeacherActivity.class, new Intent().putExtra("course_id", "303").putExtra("course_name", "健身操"));
        android.view.View stars = rating.findViewById(R.id.rating);
        // The first submit has no stars and the second has stars but no words; after each refusal
        // a touch sets the stars, so every pass meets the next rule.
        for (String refusal : new String[]{"请先给老师评星", "请输入评价内容"}) {
            rating.findViewById(R.id.tv_submit_comment).performClick();
            assertEquals(refusal, ShadowToast.getTextOfLatestToast());
            assertTrue(AppHost.follow(rating) == rating);
            // An ACTION_UP at 70% of the bar's width and y 5 picks a star rating without a full
            // drag.
            stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
            AppHost.settle();
        }
        // No refused submit may write a comment row.
        assertTrue(ServerStandIn.store().table("teacher_comments").isEmpty());
    }

    @Test
    public void aTeacherReadsAndEditsTheTeachingPlanOfACourse() {
        AppHost.logIn("T0001", "teach654321");
        // role_type 2 opens course 1's plan as its teacher, with the edit control shown.
        Activity plan = start(com.melvovan.special.activities.teaching_plan.TeachingPlanActivity.class,
                new Intent().putExtra("course_id", "1").putExtra("role_type", 2));
        assertTrue(AppHost.texts(plan).containsAll(Arrays.asList("教学目标", "查看教学计划", "编辑教学成果")));
        plan.findViewById(R.id.tv_edit).performClick();
        Activity edit = AppHost.follow(plan);
        // The edit screen ends with the stored result text and the save button, so its last two
        // texts are compared.
        assertEquals(Arrays.asList("全班能完成3000米校园跑", "保存"), AppHost.texts(edit).subList(AppHost.texts(edit).size() - 2, AppHost.texts(edit).size()));
        ((EditText) edit.findViewById(R.id.et_des_content)).setText("全班完成3000米校园跑，优秀率两成");
        // Going back after a change asks whether to save instead of leaving.
        edit.onBackPressed();
        AppHost.settle();
        assertTrue(AppHost.texts(edit).contains("教学成果已修改，是否保存？"));
        AppHost.tap(edit, "保存");
        AppHost.follow(edit);
        // The saved text lands in the teacher_result field of plan row 71.
        assertEquals("全班完成3000米校园跑，优秀率两成",
                ServerStandIn.store().find("teaching_plans", "id", "71").get("teacher_result").getAsString());
        // The plan page reloaded its result, which the next edit starts from.
        plan.findViewById(R.id.tv_edit).performClick();
        edit = AppHost.follow(plan);
        assertTrue(AppHost.texts(edit).contains("全班完成3000米校园跑，优秀率两成"));

        // The category picked on the toolbar's list shows its page: one without a plan file.
        plan = back(edit);
        plan.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.settle();
        AppHost.tap(plan, "教学进度");
        AppHost.settle();
        // Picking the second category of the toolbar list moves the pager to index 1, whose page
        // has no plan file and shows the empty text.
        assertEquals(1, ((ViewPager) plan.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(AppHost.texts(plan).contains("暂无教学计划"));
    }
}
