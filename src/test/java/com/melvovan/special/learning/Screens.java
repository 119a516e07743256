package com.melvovan.special.learning;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvovan.special.testing.AppHost;

import org.robolectric.RuntimeEnvironment;

/** Short ways to open the part's screens and act on what they show. */
final class Screens {

    private Screens() {
    }

    /** Starts the screen with the extras its caller hands it (name, value pairs) and follows it. */
    static Activity open(Class<? extends Activity> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra((String) extras[i], (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) value);
            } else {
                intent.putExtra((String) extras[i], String.valueOf(value));
            }
        }
        return AppHost.follow(AppHost.start(intent));
    }

    /** Opens the module of that name from the grid screen of the user's role, as the app reaches it. */
    static Activity module(Class<? extends Activity> grid, String name) {
        Activity screen = open(grid);
        AppHost.tap(screen, name);
        return AppHost.follow(screen);
    }

    /** Taps the view of the screen and follows the app. */
    static Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return AppHost.follow(screen);
    }

    /** Taps the shown row of the list that holds the text and follows the app. */
    static Activity tapRow(Activity screen, int listId, String text) {
        RecyclerView list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return AppHost.follow(screen);
            }
        }
        throw new AssertionError("no row with " + text + " in " + AppHost.texts(screen));
    }

    /** Taps the shown text, in a dialog first (on its nearest clickable view), and follows the app. */
    static Activity tapText(Activity screen, String text) {
        View view = AppHost.dialog() == null ? null : withText(AppHost.dialog().getWindow().getDecorView(), text);
        view = view != null ? view : withText(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppHost.texts(screen));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return AppHost.follow(screen);
    }

    /** The first shown view that holds the text (itself a TextView with it, or a group with one). */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
