/*
 * Drives the help topic list, the feedback form and the wrong-question report through their
 * screens. Each test then checks the screens it reaches, the latest toast and the rows written to
 * ServerStandIn's store. Every test starts from a booted app with the same student logged in, and
 * after each click AppHost.settle is called before anything is asserted.
 */
package com.melvovan.special.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.feedback.FeedBackActivity;
import com.melvovan.special.activities.feedback_error.FeedBackErrorActivity;
import com.melvovan.special.activities.help_and_feedback.HelpAndFeedBackActivity;
import com.melvovan.special.testing.AppHost;
import com.melvovan.special.utils.http.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerStandIn;

/** Help topics, feedback and reports of wrong questions. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpAndFeedbackTest {

    /**
     * Each test in this class acts as the student 20230001, so the rows it writes belong to that
     * user.
     */
    @Before
    public void setUp() {
        AppHost.boot();
        AppHost.logIn("20230001", "run123456");
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, even one that failed, so the next test's boot never
        // meets the state of an earlier one.
        AppHost.shutDown();
    }

    @Test
    public void aHelpTopicOpensItsPage() throws java.io.IOException {
        Activity help = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HelpAndFeedBackActivity.class)));
        assertTrue(AppHost.texts(help).contains("如何绑定手机号？"));
        ((RecyclerView) help.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        // The click goes to the third visible row (index 2), and the expected URL ends in /cid/2,
        // so in this data a row's position and its topic id match.
        Activity page = AppHost.follow(help);
        assertTrue(page instanceof UniversalWebViewActivity);
        assertEquals(ApiUrls.HELP_DETAIL_URL + "/cid/2", page.getIntent().getStringExtra("web_url"));
        assertTrue(AppHost.texts(page).contains("如何绑定手机号？"));
        // The URL really is opened and read. The \A delimiter matches only at the start of input,
        // so next() returns the whole response as one token.
        String html = new java.util.Scanner(new java.net.URL(page.getIntent().getStringExtra("web_url")).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        assertTrue(html.contains("<h3>如何绑定手机号？</h3>"));
    }

    @Test
    public void feedbackIsSentWithItsContact() {
        Activity feedback = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)));
        // With both fields still empty, committing only shows the empty-feedback toast.
        feedback.findViewById(R.id.tv_commit_feedback).performClick();
        AppHost.settle();
        assertEquals(feedback.getString(R.string.widgets_feedback_empty), ShadowToast.getTextOfLatestToast());

        ((TextView) feedback.findViewById(R.id.et_input_contact)).setText("13800000001");
        ((TextView) feedback.findViewById(R.id.et_input_feedback)).setText("跑步地图加载很慢");
        feedback.findViewById(R.id.tv_commit_feedback).performClick();
        AppHost.follow(feedback);
        // Sending with a contact and a text closes the form, and the text becomes the first row of
        // the feedback table.
        assertTrue(feedback.isFinishing());
        assertEquals("跑步地图加载很慢", ServerStandIn.store().table("feedback").get(0).get("content").getAsString());
    }

    @Test
    public void aWrongQuestionIsReportedOrAskedAboutOnLeaving() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackErrorActivity.class).putExtra("question_id", "7");
        Activity report = AppHost.follow(AppHost.start(intent));
        ((TextView) report.findViewById(R.id.et_des_content)).setText("答案B才是对的");
        // Leaving while text is typed asks first. Confirming the dialog sends the report, and only
        // then does the screen finish.
        report.onBackPressed();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.dialog_confirm).performClick();
        AppHost.follow(report);
        assertTrue(report.isFinishing());
        assertEquals("答案B才是对的", ServerStandIn.store().table("question_errors").get(0).get("content").getAsString());
    }

    @Test
    public void aWrongQuestionReportNeedsItsTextOfAtMost200Characters() {
        // The question id travels as the string "7", not as a number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackErrorActivity.class).putExtra("question_id", "7");
        Activity report = AppHost.follow(AppHost.start(intent));
        // Saving with no text shows the toast and keeps the screen open.
        report.findViewById(R.id.tv_save).performClick();
        AppHost.settle();
        assertEquals("错误内容不能为空哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        TextView text = report.findViewById(R.id.et_des_content);
        // new char[250] holds 250 '\0' characters, and replace turns each into 错. The field keeps
        // only the first 200, so overlong input is cut rather than refused.
        text.setText(new String(new char[250]).replace('\0', '错'));
        assertEquals(200, text.length());
        // The long text was never saved, so the error table stays empty.
        assertTrue(ServerStandIn.store().table("question_errors").isEmpty());
    }
}
