/*
 * Exercises the school notice screens: the list that the module grids open, a notice's web or
 * comment page, and a teacher's publish form with its target picker. notices walks from the main
 * screen's tab to the list, and a teacher's path passes through the campus platform first. Tests
 * seed or change rows in the server store, drive the screens through AppHost, and check both the
 * shown texts and the stored notice rows, such as gymclass_ids, school_type and img_url. webView
 * digs the WebView out of a page's view tree so its last loaded url can be read.
 */
package com.melvovan.special.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.melvovan.special.R;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.activities.school_notification.SchoolNotificationListActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import standin.server.ServerStandIn;

/** School notices: the list that the module grids open, a notice's page, and publishing one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
public class SchoolNoticeTest {

    @Before
    public void setUp() {
        // Every test boots afresh and logs in on its own, so store edits made before logIn hold
        // for the whole test.
        AppHost.boot();
    }

    /** The main screen's tab (Discover 1, Mine 4), then the module grid's notices: a student's on Discover, a teacher's on the campus platform. */
    static Activity notices(int tab) {
        // MainActivity is started without the start helper of CourseTeachingTest, so this class
        // stands on its own.
        Activity main = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(tab);
        Activity grid = AppHost.follow(main);
        // Only tab 4 needs the extra step through the teacher_manager row into the campus platform
        // grid; tab 1 shows the grid directly.
        if (tab == 4) {
            grid.findViewById(R.id.teacher_manager).performClick();
            grid = AppHost.follow(grid);
        }
        AppHost.tap(grid, "通知公告");
        Activity list = AppHost.follow(grid);
        assertTrue(list instanceof SchoolNotificationListActivity);
        return list;
    }

    /**
     * Searches depth first and returns the first WebView in the tree, or null when there is none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof check in the loop condition means a leaf view that is not a WebView ends
        // at once with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A teacher's publish form, opened from their notice list, with its title and body written. */
    private static Activity publishForm(String title, String content) {
        // The publish form is opened by the teacher T0001, who has the publish button; tests that
        // change that teacher's authority must do so before calling it.
        AppHost.logIn("T0001", "teach654321");
        Activity list = notices(4);
        AppHost.tap(list, "发布公告");
        Activity publish = AppHost.follow(list);
        ((EditText) publish.findViewById(R.id.edit_input_title)).setText(title);
        ((EditText) publish.findViewById(R.id.edit_input_content)).setText(content);
        return publish;
    }

    /** A finger drags the view upwards from near its bottom. */
    @Test
    public void aStudentReadsTheNoticesThatReachThemAndOpensOne() {
        JsonObject whole = ServerStandIn.store().find("school_notices", "id", "1");
        // Nine copies of notice 1 get ids 101 to 109 and times i minutes earlier, so with ten
        // notices to a page the oldest copy, which is the ninth, falls onto the second page.
        for (int i = 1; i <= 9; i++) {
            JsonObject older = whole.deepCopy();
            older.addProperty("id", 100 + i);
            older.addProperty("title", "往期通知" + i);
            older.addProperty("time", whole.get("time").getAsLong() - i * 60L);
            ServerStandIn.store().table("school_notices").add(older);
        }
        AppHost.logIn("20230001", "run123456");
        Activity list = notices(1);
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("关于开展本学期体质测试的通知", "体育1班训练安排")));
        assertFalse("a notice for another gym class", texts.contains("体育2班调课通知"));
        assertFalse("only teachers with the authority publish", texts.contains("发布公告"));
        assertFalse("ten a page", texts.contains("往期通知9"));
        // pulled up at the list's end, the next page
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list must first be scrolled to its last row, because the pull-up only loads more at
        // the list's end.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppHost.settle();
        AppHost.pullUp(list.findViewById(R.id.swipe_message_list));
        // follow lets the load from the pull-up finish before the list is scrolled to its new end.
        AppHost.follow(list);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppHost.settle();
        assertTrue(AppHost.texts(list).contains("往期通知9"));
        rows.scrollToPosition(0);
        AppHost.settle();

        AppHost.tap(list, "关于开展本学期体质测试的通知");
        Activity page = AppHost.follow(list);
        assertTrue(page instanceof UniversalWebViewActivity);
        // The notice page's WebView sits somewhere in the decor view, hence the tree search.
        String url = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ServerStandIn.baseUrl()) && url.contains("Message/schoolNotice"));

        page.finish();
        // Finishing the page returns to the list, where a notice with comments opens a
        // SocialDetailActivity instead of a web page.
        AppHost.tap(AppHost.follow(page), "体育1班训练安排");
        Activity withComments = AppHost.follow(list);
        assertTrue(withComments instanceof SocialDetailActivity);
        assertTrue(AppHost.texts(withComments).containsAll(Arrays.asList("体育1班训练安排", "0条评论", "暂无评论，快来抢沙发吧")));
        ((EditText) withComments.findViewById(R.id.et_comment)).setText("收到");
        withComments.findViewById(R.id.btn_send_comment).performClick();
        AppHost.settle();
        // Sending the comment updates the count from 0 to 1 and shows the new text.
        assertTrue(AppHost.texts(withComments).containsAll(Arrays.asList("1条评论", "收到")));
    }

    @Test
    public void aTeacherWithTheAuthorityPublishesANoticeWithAPictureToAGymClass() throws IOException {
        Activity publish = publishForm("体育2班集合通知", "周五下午三点田径场集合。");
        publish.findViewById(R.id.rl_target).performClick();
        Activity targets = AppHost.follow(publish);
        AppHost.tap(targets, "2023级体育2班");
        AppHost.tap(targets, "确定");
        publish = AppHost.follow(targets);
        assertTrue(AppHost.texts(publish).toString(), AppHost.texts(publish).contains("2023级体育2班"));

        ((android.support.v7.widget.RecyclerView) publish.findViewById(R.id.list_image_picker)).getChildAt(0).performClick();
        AppHost.settle();
        AppHost.pickPicture(publish, "field.png", 300, 300);
        AppHost.settle();

        AppHost.tap(publish, "发布");
        Activity list = AppHost.follow(publish);
        assertTrue(list instanceof SchoolNotificationListActivity);
        // The row right after the first label text holds the new notice, so it is listed first.
        assertEquals("体育2班集合通知", AppHost.texts(list).get(AppHost.texts(list).indexOf("公告") + 1));
        JsonObject stored = ServerStandIn.store().find("school_notices", "title", "体育2班集合通知");
        // Picking only that gym class stores its id 32 as gymclass_ids, and the one picked image
        // gives one img_url entry.
        assertEquals("32", stored.get("gymclass_ids").getAsString());
        assertEquals(1, stored.getAsJsonArray("img_url").size());
    }

    @Test
    public void aTeacherWithoutTheWholeSchoolTicksEachOfTheirTargetsAndPublishesToThem() {
        // Authority "2" on uid 2001 takes away the whole-school choice, so targets must be ticked
        // one by one.
        ServerStandIn.store().find("notice_authorities", "uid", "2001").addProperty("authority", "2");
        Activity publish = publishForm("本周上课安排", "各班按课表上课。");
        publish.findViewById(R.id.rl_target).performClick();
        Activity targets = AppHost.follow(publish);
        for (String target : new String[]{"校园跑训练课", "瑜伽入门", "篮球提高班", "健身操", "2023级体育1班", "2023级体育2班"}) {
            AppHost.tap(targets, target);
            AppHost.settle();
        }
        AppHost.tap(targets, "确定");
        AppHost.tap(AppHost.follow(targets), "发布");
        AppHost.follow(publish);
        JsonObject stored = ServerStandIn.store().find("school_notices", "title", "本周上课安排");
        // The latest toast is the failure message if no row was stored.
        assertTrue(ShadowToast.getTextOfLatestToast(), stored != null);
        assertEquals(2, stored.get("school_type").getAsInt());
        // Of the six ticks only the two gym classes end up in gymclass_ids, and school_type 2
        // marks a notice sent to chosen targets.
        assertEquals("31,32", stored.get("gymclass_ids").getAsString());
    }

    @Test
    public void aNoticeWantsATitleABodyAndTargetsOrTheWholeSchool() {
        AppHost.logIn("T0001", "teach654321");
        Activity list = notices(4);
        AppHost.tap(list, "发布公告");
        Activity publish = AppHost.follow(list);
        // The null third field lets one loop test three rules: each refusal is followed by filling
        // the field it asked for, so title, then body, then range are refused in turn, and nothing
        // is filled after the last.
        EditText[] fields = {publish.findViewById(R.id.edit_input_title), publish.findViewById(R.id.edit_input_content), null};
        String[] refusals = {"尚未编辑标题", "尚未编辑正文", "尚未选择发送范围"};
        for (int i = 0; i < refusals.length; i++) {
            AppHost.tap(publish, "发布");
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            assertTrue(AppHost.follow(publish) == publish);
            if (fields[i] != null) {
                fields[i].setText("集合");
            }
        }
        // No refused publish may store a notice.
        assertTrue(ServerStandIn.store().find("school_notices", "title", "集合") == null);

        publish.findViewById(R.id.rl_target).performClick();
        Activity targets = AppHost.follow(publish);
        AppHost.tap(targets, "确定");
        // Confirming the picker with nothing chosen is refused and keeps the picker open.
        assertEquals("请先选择发送范围", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.follow(targets) == targets);
        AppHost.tap(targets, "全选");
        AppHost.settle();
        AppHost.tap(targets, "确定");
        AppHost.tap(AppHost.follow(targets), "发布");
        AppHost.follow(publish);
        // Choosing all stores the notice with school_type 1, the whole-school value.
        assertEquals(1, ServerStandIn.store().find("school_notices", "title", "集合").get("school_type").getAsInt());
    }
}
