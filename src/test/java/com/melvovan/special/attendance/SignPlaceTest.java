package com.melvovan.special.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melvovan.special.R;
import com.melvovan.special.activities.course_search_location.SearchLocationActivity;
import com.melvovan.special.activities.signup.TeacherSignUpActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import standin.server.ServerStandIn;

/** The teacher picks a sign-in's place on the map (AMap's reverse geocoding) or by a place search. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignPlaceTest {

    @Before
    public void setUp() {
        AppHost.boot();
    }

    @After
    public void tearDown() {
        AppHost.shutDown();
    }

    /** The search SDK answers on its own threads: the screen is given time until it shows the text. */
    private static void waitFor(Activity screen, String text) {
        for (int i = 0; i < 40 && !AppHost.texts(screen).contains(text); i++) {
            AppHost.settle();
        }
        assertTrue(AppHost.texts(screen).contains(text));
    }

    @Test
    public void theTeacherPicksTheMapCentreThenSearchesAPlaceAndPublishesThere() {
        Activity editor = LeaveTest.tap(CourseSignTest.teachersList(), R.id.default_tool_bar_text_right);
        Activity map = LeaveTest.tap(editor, R.id.rl_sign_location);
        assertTrue(map instanceof TeacherSignUpActivity);
        // the map opens at the latest sign-in's point, whose address names the gym
        waitFor(map, "体育馆");

        Activity search = LeaveTest.tap(map, R.id.tv_search);
        assertTrue(search instanceof SearchLocationActivity);
        // its search row has the back button: no empty title bar above it
        assertEquals(View.GONE, search.findViewById(R.id.base_title_container).getVisibility());
        ((EditText) search.findViewById(R.id.et_search)).setText("图书");
        waitFor(search, "图书馆");
        RecyclerView places = search.findViewById(R.id.rv_recommend_list);
        places.getChildAt(0).performClick();
        map = AppHost.follow(search);
        assertTrue(AppHost.texts(map).contains("图书馆"));

        editor = LeaveTest.tap(map, R.id.rl_ensure);
        assertTrue(AppHost.texts(editor).containsAll(Arrays.asList("图书馆", "150米")));
        LeaveTest.tap(editor, R.id.tv_start_sign);
        List<JsonObject> signins = ServerStandIn.store().table("course_signins");
        JsonObject published = signins.get(signins.size() - 1);
        assertEquals("图书馆", published.get("signin_location").getAsString());
        assertEquals(30.485, published.get("signin_latitude").getAsDouble(), 1e-4);
        assertEquals(114.415, published.get("signin_longitude").getAsDouble(), 1e-4);
    }
}
