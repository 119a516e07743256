package com.melvovan.special.cabinets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.budao_cabinet.BudaoCabinetActivity;
import com.melvovan.special.activities.cabinet_status.CabinetStatusActivity;
import com.melvovan.special.activities.school_platform.StudentDiscoverMoreActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.server.ServerStandIn;

/** The cabinet jobs, from the student's "more" page of the discover tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CabinetJobsTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    /** Taps the view that shows the text (or its nearest clickable parent). */
    static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in and taps the cabinet module of the "more" page. */
    private Activity cabinetModule(String number, String password) {
        AppHost.logIn(number, password);
        Activity more = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), StudentDiscoverMoreActivity.class)));
        tap(more, "保到柜");
        return AppHost.follow(more);
    }

    @Test
    public void theCabinetModuleShowsTheSchoolsCabinetsOnTheMapWithTheNotice() throws Exception {
        Activity map = cabinetModule("20230001", "run123456");
        assertTrue(map instanceof BudaoCabinetActivity);
        assertEquals(2, ((com.amap.api.maps.TextureMapView) map.findViewById(R.id.textureMapView)).getMap().getMapScreenMarkers().size());
        assertTrue(AppHost.texts(map).contains("东区1号柜周六上午维护，请提前取物"));

        map.findViewById(R.id.tv_usage_introduction).performClick();
        Activity page = AppHost.follow(map);
        String url = page.getIntent().getStringExtra("web_url");
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("保到柜使用说明"));
        }
    }
}
