package com.melvovan.special.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.testing.AppHost;

import org.robolectric.RuntimeEnvironment;

/** The main screen's tabs of this part, as the user opens them. */
public final class MainTabs {

    private static Activity main;

    private MainTabs() {
    }

    /** Logs in, opens the main screen and taps the tab (R.id.rl_message or R.id.rl_mine); returns its page. */
    public static Fragment open(String number, String password, int tab) {
        AppHost.logIn(number, password);
        return open(tab);
    }

    /** Opens the main screen of the user who is logged in and taps the tab; returns its page. */
    static Fragment open(int tab) {
        main = AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        main.findViewById(tab).performClick();
        AppHost.settle();
        int position = tab == R.id.rl_mine ? 4 : 3;
        for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page.getClass().getSimpleName().equals(position == 4 ? "MineFragment" : "MessageFragment")) {
                return page;
            }
        }
        throw new AssertionError("no page at tab " + position);
    }

    /** The class name of the screen that the main screen asked to start last, or null. */
    static String started() {
        return started(main);
    }

    /** The class name of the screen that the app asked to start last from the screen, or null. */
    static String started(Activity screen) {
        AppHost.settle();
        shadowOf(screen).getNextStartedActivityForResult();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }
}
