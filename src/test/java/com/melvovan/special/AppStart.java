package com.melvovan.special;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melvovan.special.activities.InitSchoolActivity;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.testing.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): starts the server stand-in and the app as Android would, acknowledges
 * the first-run permission notice as a user would, follows the app to the screen that it settles
 * on, prints that screen's texts and writes target/app-start.png. With -Dlogin and -Dpassword it
 * then logs in as that user of the stand-in's first school, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        AppHost.boot();
        Activity screen = AppHost.launch();
        Dialog notice = AppHost.dialog();
        if (notice != null && notice.findViewById(R.id.dialog_confirm) != null) {
            AppHost.grantPermissions();
            notice.findViewById(R.id.dialog_confirm).performClick();
            screen = AppHost.follow(screen);
        }
        String login = System.getProperty("login");
        if (login != null) {
            screen = logIn(screen, login, System.getProperty("password", ""));
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** Picks the first school where the app asks for it, then logs in on the login screen. */
    private static Activity logIn(Activity screen, String number, String password) {
        if (screen instanceof InitSchoolActivity) {
            screen = chooseFirstSchool(screen);
        }
        return screen instanceof PrivateLoginActivity ? logInOn(screen, number, password) : screen;
    }

    /** On the school choice: picks the first school on the picker and goes on to the login screen. */
    static Activity chooseFirstSchool(Activity initSchool) {
        initSchool.findViewById(R.id.tv_left).performClick();
        Activity picker = AppHost.follow(initSchool);
        ((RecyclerView) picker.findViewById(R.id.recyclerView_circle_list)).getChildAt(0).performClick();
        picker.findViewById(R.id.default_tool_bar_text_right).performClick();
        Activity screen = AppHost.follow(picker);
        screen.findViewById(R.id.tv_ensure).performClick();
        return AppHost.follow(screen);
    }

    /** On the login screen: enters the account, accepts the terms and logs in. */
    public static Activity logInOn(Activity login, String number, String password) {
        ((TextView) login.findViewById(R.id.new_input_number)).setText(number);
        ((TextView) login.findViewById(R.id.input_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        return AppHost.follow(login);
    }

    /** The screen, with a dialog over it drawn in its middle. */
    private static Bitmap picture(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = AppHost.dialog();
        if (dialog != null && dialog.getWindow() != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        return bitmap;
    }
}
