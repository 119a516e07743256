package com.melvovan.special.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melvovan.special.R;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.run_record_complain.RecordComplainActivity;
import com.melvovan.special.activities.school_run_record_detail.RunRecordDetailActivity;
import com.melvovan.special.fragments.share.RunSharePageActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.ServerStandIn;

/** Run records: the yearly list, one record's detail and appeal, its share cards, and a complaint. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RunRecordsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** The verified student's records of 2025, opened from the Mine tab, and the one that did not count. */
    private static Activity uncountedRecord() {
        AppHost.logIn("20230002", "run223344");
        Activity main = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        main.findViewById(R.id.rl_run_record).performClick();
        Activity records = AppHost.follow(main);
        AppHost.tap(records, "2025年");
        AppHost.follow(records);
        assertTrue(AppHost.texts(records).contains("共4条记录，累计9.53公里"));
        AppHost.tap(records, "东区操场");
        return AppHost.follow(records);
    }

    @Test
    public void aRecordOpensWithItsFiguresAndItsAppeal() {
        Activity detail = uncountedRecord();
        assertTrue(detail instanceof RunRecordDetailActivity);
        assertTrue(AppHost.texts(detail).containsAll(java.util.Arrays.asList("1.20", "00:10:00", "里程不足2.0公里")));

        AppHost.tap(detail, "申诉");
        Activity appeal = AppHost.follow(detail);
        assertTrue(appeal instanceof UniversalWebViewActivity);
        assertTrue(AppHost.texts(appeal).contains("在线申诉"));
    }

    @Test
    public void aRecordOpensAsShareCards() {
        Activity detail = uncountedRecord();
        for (int i = 0; i < 5; i++) {
            AppHost.settle();
        }
        detail.findViewById(R.id.default_tool_bar_imageView_right).performClick();
        Activity share = AppHost.follow(detail);
        assertTrue(share instanceof RunSharePageActivity);
        assertTrue(AppHost.texts(share).containsAll(java.util.Arrays.asList("我已坚持运动4天了", "跑步数据", "跑步轨迹", "打卡数据", "1.20")));
    }

    @Test
    public void aComplaintIsSentWithTheChosenReasonOnce() {
        SchoolRunTest.runTab("20230002", "run223344");
        Activity complain = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RecordComplainActivity.class)
                .putExtra("run_record_id", 5003L)));
        AppHost.tap(complain, "手机自动杀掉了后台");
        complain.findViewById(R.id.default_tool_bar_text_right).performClick();
        AppHost.follow(complain);
        assertEquals(1, ServerStandIn.store().table("complaints").size());
        assertEquals("2", ServerStandIn.store().table("complaints").get(0).get("type").getAsString());
        assertTrue(complain.isFinishing());
    }
}
