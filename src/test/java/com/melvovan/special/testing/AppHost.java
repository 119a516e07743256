package com.melvovan.special.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.activities.privateschool.ChoosePrivateSchoolActivity;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.oss.OssUploader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;

import standin.server.ServerStandIn;

/**
 * Runs the app under Robolectric as Android would: the process that RunApplication looks up by
 * its pid is named like the app, the package carries a signature, the server stand-in answers on
 * this machine and the app's "ip" setting points at it. Test classes run with
 * {@code @LazyApplication(LazyLoad.ON)} so that {@link #boot()} comes before RunApplication.onCreate.
 */
public final class AppHost {

    private static final String PACKAGE = "com.melvovan.special";
    /** The device's process table entry for the app: /proc/pid/cmdline reads the package name. */
    private static Process appProcess;

    private static final List<Screen> screens = new ArrayList<>();

    private AppHost() {
    }

    /**
     * Before the application exists: a fresh app process as far as the JVM allows (see
     * {@link #restartProcess()}), the app's process entry and a fresh server stand-in.
     */
    public static void boot() {
        restartProcess();
        try {
            ShadowProcess.setPid(appProcessId());
            ServerStandIn.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ProxySelector.setDefault(AMAP_PROXY);
        screens.clear();
    }

    /**
     * Stops the server stand-in, as a server that is down; the step returned starts it again on
     * its port, with fresh data and the logged-in user's session.
     */
    public static Runnable stopServer() {
        String uid = String.valueOf(AppPrefs.getUserId());
        String token = ServerStandIn.store().find("users", "uid", uid).get("access_token").getAsString();
        int port = Integer.parseInt(ServerStandIn.baseUrl().substring(ServerStandIn.baseUrl().lastIndexOf(':') + 1));
        ServerStandIn.stop();
        return () -> {
            try {
                ServerStandIn.start(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ServerStandIn.store().find("users", "uid", uid).addProperty("access_token", token);
        };
    }

    /**
     * The JVM's proxy setting: AMap's web service host (which the search SDK reaches over HTTPS)
     * goes through the server stand-in's proxy, everything else direct. The stand-in's certificate
     * is trusted through the tests' javax.net.ssl.trustStore (pom.xml).
     */
    private static final ProxySelector AMAP_PROXY = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            return Collections.singletonList("restapi.amap.com".equals(uri.getHost())
                    ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", ServerStandIn.amapProxyPort()))
                    : Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    };

    /**
     * Static fields that held the previous application's context; they get the new one. A second
     * restart before the application is made (a test's shutDown, then the next test's boot) keeps
     * them, although they are empty by then.
     */
    private static final List<Field> contextFields = new ArrayList<>();
    /** Kotlin objects (static final INSTANCE) to build anew once the application exists. */
    private static final List<Class<?>> objects = new ArrayList<>();

    /**
     * Robolectric keeps the app's classes loaded from one test to the next, where Android would
     * start a new process. What a process restart clears is cleared here: every class of the app
     * and its stand-ins that is already loaded drops the Android objects of the previous
     * application (contexts, preferences, databases, dialogs, views, lists of activities), its
     * singletons and the app objects that it holds; Kotlin objects are built anew.
     */
    private static void restartProcess() {
        ClassLoader loader = AppHost.class.getClassLoader();
        try {
            // The file provider's roots, which name the previous application's folders.
            Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Clicks: ButterKnife's debouncer waits for a post that the previous test's looper never ran,
        // and the last click time would lie ahead of the clock, which starts again for each test.
        resetStatic(loader, "butterknife.internal.DebouncingOnClickListener", "enabled", true);
        resetStatic(loader, "com.melvovan.special.utils.ViewHelper", "lastClickTime", 0L);
        // EventBus's default bus, which still holds the previous test's screens as subscribers:
        // an event posted now would reach them too.
        resetStatic(loader, "org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        // The logged-in user's token kept in memory, which the app prefers to the one it stores.
        resetStatic(loader, "com.melvovan.special.utils.http.RequestFactory", "accessToken", null);
        resetStatic(loader, "com.melvovan.special.utils.http.RequestFactory", "uid", 0L);
        // AMap location's last fix, which its clients get first: a new process has none.
        resetStatic(loader, "com.loc.g", "j", null);
        resetStatic(loader, "com.loc.dm", "g", null);
        // Its last fix kept for a failed fix (type 9), with its time by the previous test's clock,
        // and the database that it is read from, in the previous application's folder.
        resetStatic(loader, "com.loc.i", "b", null);
        resetStatic(loader, "com.loc.i", "g", 0L);
        resetStatic(loader, "com.loc.i", "e", null);
        // Its times of the last Wi-Fi and cell scans, by the previous test's clock, which would
        // make it skip scanning and fail a network fix at once.
        for (String time : new String[]{"c", "d", "e", "f", "g", "r"}) {
            resetStatic(loader, "com.loc.cu", time, 0L);
        }
        objects.clear();
        for (String name : appClassNames()) {
            Class<?> type = loadedClass(loader, name);
            if (type == null) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || field.getType().isPrimitive()) {
                    continue;
                }
                if (Modifier.isFinal(modifiers)) {
                    if (field.getName().equals("INSTANCE") && field.getType() == type) {
                        objects.add(type);
                    }
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    if (value instanceof Context) {
                        contextFields.add(field);
                        field.set(null, null);
                    } else if (value instanceof Collection && holdsAndroidObjects((Collection<?>) value)) {
                        ((Collection<?>) value).clear();
                    } else if (value instanceof Map && holdsAppObjects(((Map<?, ?>) value).values())) {
                        ((Map<?, ?>) value).clear();
                    } else if (value != null && (field.getType() == type || value instanceof SharedPreferences
                            || value instanceof SharedPreferences.Editor || value instanceof View || value instanceof Dialog
                            || value instanceof AbstractDaoMaster || value instanceof AbstractDaoSession
                            || isAppObject(value))) {
                        field.set(null, null);
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a field that can't be reached keeps its value
                }
            }
        }
    }

    /** The app's process ends (after a test): what it kept in static fields goes, the server stops. */
    public static void shutDown() {
        restartProcess();
        ServerStandIn.stop();
    }

    /**
     * Android ends the app's process in the background, as it does for memory: the screen on top
     * stops, then the screens go without another callback (the JVM keeps their objects, left to
     * themselves), what the process kept in static fields goes and the system lists no process of
     * the app. {@code application().onCreate()} then starts the process anew.
     */
    public static void endProcess() {
        screens.get(screens.size() - 1).controller.pause().stop();
        screens.clear();
        restartProcess();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
    }

    private static void resetStatic(ClassLoader loader, String className, String fieldName, Object value) {
        Class<?> type = loadedClass(loader, className);
        if (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(null, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Builds the Kotlin objects anew, as their first use in a new process would. */
    private static void rebuildObjects() {
        for (Class<?> type : objects) {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Field field = type.getDeclaredField("INSTANCE");
                Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                unsafeField.setAccessible(true);
                Object unsafe = unsafeField.get(null);
                Class<?> unsafeType = unsafe.getClass();
                Object base = unsafeType.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
                long offset = (Long) unsafeType.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
                unsafeType.getMethod("putObjectVolatile", Object.class, long.class, Object.class)
                        .invoke(unsafe, base, offset, constructor.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        objects.clear();
    }

    private static boolean isAppObject(Object value) {
        String name = value.getClass().getName();
        return !name.startsWith("java.") && !name.startsWith("android.") && !name.startsWith("com.google.gson")
                && !name.startsWith("kotlin.") && !value.getClass().isArray() && !(value instanceof Enum);
    }

    private static boolean holdsAppObjects(Collection<?> values) {
        for (Object value : values) {
            if (value != null && isAppObject(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean holdsAndroidObjects(Collection<?> values) {
        for (Object value : values) {
            if (value instanceof Context || value instanceof View || value instanceof Dialog) {
                return true;
            }
        }
        return false;
    }

    private static List<String> appClassNames() {
        List<String> names = new ArrayList<>();
        File[] tops = new File("target/classes").listFiles();
        for (File top : tops == null ? new File[0] : tops) {
            if (top.isDirectory() && !top.getName().equals("android") && !top.getName().equals("META-INF")) {
                collectClasses(top, top.getName(), names);
            }
        }
        return names;
    }

    private static void collectClasses(File dir, String pkg, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectClasses(file, pkg + "." + file.getName(), names);
            } else if (file.getName().endsWith(".class")) {
                names.add(pkg + "." + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }

    private static Class<?> loadedClass(ClassLoader loader, String name) {
        try {
            Method findLoadedClass = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
            findLoadedClass.setAccessible(true);
            return (Class<?>) findLoadedClass.invoke(loader, name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized int appProcessId() throws IOException {
        if (appProcess == null || !appProcess.isAlive()) {
            // cat waits on the pipe from this JVM and ends with it.
            appProcess = new ProcessBuilder("bash", "-c", "exec -a " + PACKAGE + " cat").start();
        }
        return (int) appProcess.pid();
    }

    /** Creates the application (RunApplication.onCreate) and joins it to the server stand-in. */
    public static Application application() {
        Application app = RuntimeEnvironment.getApplication();
        for (Field field : contextFields) {
            try {
                field.set(null, field.getType().isInstance(app) ? app : null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        contextFields.clear();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).signatures =
                new Signature[]{new Signature(ServerStandIn.appSignature())};
        rebuildObjects();
        AppPrefs.setIp(ServerStandIn.baseUrl());
        OssUploader.endpoint = ServerStandIn.baseUrl().replace("127.0.0.1", "localhost");
        int serviceType = AppPrefs.getServiceType();
        ApiUrls.setServiceType(serviceType > 0 ? serviceType : 2);
        return app;
    }

    /** Starts the launcher activity of the manifest and follows the app to the screen it settles on. */
    public static Activity launch() {
        Application app = application();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        return follow(start(main.setClassName(PACKAGE, launcher.activityInfo.name)));
    }

    /** Starts the activity that the intent names, as the system would for startActivity. */
    public static Activity start(Intent intent) {
        return start(intent, null, 0);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent, Activity caller, int requestCode) {
        if (intent.getComponent() == null) {
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (target == null || !PACKAGE.equals(target.activityInfo.packageName)) {
                // Another app's screen (settings, browser, dialer): the app stays where it is.
                return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
            }
            intent.setClassName(PACKAGE, target.activityInfo.name);
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            for (int i = screens.size() - 1; i >= 0 && launchMode == ActivityInfo.LAUNCH_SINGLE_TASK; i--) {
                if (screens.get(i).controller.get().getClass() == type) {
                    // A singleTask screen already open takes the intent; the screens above it close.
                    for (int j = screens.size() - 1; j > i; j--) {
                        screens.get(j).controller.get().finish();
                    }
                    closeFinished();
                    return screens.get(i).controller.newIntent(intent).get();
                }
            }
            if (!screens.isEmpty()) {
                screens.get(screens.size() - 1).controller.pause().stop();
            }
            Screen screen = new Screen(Robolectric.buildActivity(type, intent), caller, requestCode);
            screens.add(screen);
            screen.controller.setup();
            return screen.controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app work (main-thread tasks, requests to the server stand-in, timers), starts each
     * activity that it opens and hands finished activities' results back, until nothing new
     * happens; returns the screen on top.
     */
    public static Activity follow(Activity current) {
        Application app = RuntimeEnvironment.getApplication();
        for (int quiet = 0; quiet < 6; ) {
            settle();
            boolean changed = closeFinished();
            for (int i = screens.size() - 1; i >= 0 && !changed; i--) {
                Activity activity = screens.get(i).controller.get();
                ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
                if (forResult != null) {
                    shadowOf(app).getNextStartedActivity();
                    start(forResult.intent, activity, forResult.requestCode);
                    changed = true;
                }
            }
            Intent next = changed ? null : shadowOf(app).getNextStartedActivity();
            if (next != null) {
                start(next);
                changed = true;
            }
            quiet = changed ? 0 : quiet + 1;
        }
        return screens.isEmpty() ? current : screens.get(screens.size() - 1).controller.get();
    }

    /**
     * The user leaves the app (the home button) and comes back to it: the screen on top stops,
     * what happened meanwhile runs, the screen starts again (what it opens then is not followed).
     */
    public static Activity leaveAndReturn(Runnable meanwhile) {
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1).controller;
        top.pause().stop();
        meanwhile.run();
        return top.restart().resume().get();
    }

    /** Finished activities leave the stack; a caller gets the result and comes back to the front. */
    private static boolean closeFinished() {
        boolean changed = false;
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen screen = screens.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean top = i == screens.size() - 1;
            screens.remove(i);
            if (top) {
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
            if (screen.caller != null && !screen.caller.isFinishing()) {
                shadowOf(screen.caller).receiveResult(screen.controller.getIntent(),
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (top && !screens.isEmpty()) {
                screens.get(screens.size() - 1).controller.restart().resume(); // restart() starts it too
            }
            changed = true;
        }
        return changed;
    }

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Runs the main looper, gives background requests time, and moves the clock by a second. A timer
     * that posts itself anew (a stopwatch's tick) holds each step for a second of the clock at most.
     */
    public static void settle() {
        long patience = System.currentTimeMillis() + 5000;
        for (int i = 0; i < 5; i++) {
            run(Duration.ofSeconds(1), false);
            // On a busy machine a reply may take longer: while the app's requests are under way,
            // wait for them (5 s at most in all).
            do {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } while (requestsUnderWay() && System.currentTimeMillis() < patience);
        }
        runFor(Duration.ofSeconds(1));
    }

    /** Whether xUtils, which sends the app's requests, still has one queued or running. */
    private static boolean requestsUnderWay() {
        for (String name : new String[]{"HTTP_EXECUTOR", "CACHE_EXECUTOR"}) {
            try {
                Field field = org.xutils.http.HttpTask.class.getDeclaredField(name);
                field.setAccessible(true);
                java.util.concurrent.ThreadPoolExecutor pool =
                        ((org.xutils.common.task.PriorityExecutor) field.get(null)).getThreadPoolExecutor();
                if (pool.getTaskCount() > pool.getCompletedTaskCount()) {
                    return true;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Moves the clock by the given time, running each main-looper task as it falls due. */
    public static void runFor(Duration time) {
        run(time, true);
    }

    /**
     * Runs the main looper's tasks that are due, the clock moving with them (and to the next task
     * when {@code wait}), until it is idle or the given time of the clock is over; unlike
     * idle(), a task that posts itself again and again (a redraw moves the clock by a frame)
     * can't keep it running for ever.
     */
    private static void run(Duration time, boolean wait) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + time.toMillis();
        while (SystemClock.uptimeMillis() <= end) {
            if (!main.isIdle()) {
                main.runOneTask();
                continue;
            }
            long next = main.getNextScheduledTaskTime().toMillis();
            if (!wait || next <= SystemClock.uptimeMillis() || next > end) {
                break;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(next - SystemClock.uptimeMillis()));
        }
        if (wait && SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
    }

    /** Picks the server stand-in's first school on the school picker, as a fresh install does. */
    public static Application chooseSchool() {
        Application app = application();
        grantPermissions();
        Activity picker = follow(start(new Intent(app, ChoosePrivateSchoolActivity.class)));
        RecyclerView schools = picker.findViewById(R.id.recyclerView_circle_list);
        schools.getChildAt(0).performClick();
        picker.findViewById(R.id.default_tool_bar_text_right).performClick();
        return app;
    }

    /**
     * Logs in as a user of the server stand-in's first school the way the app does: the school is
     * chosen on the school picker, the account on the login screen; the main screen that the login
     * opens is not started. Leaves no screen open.
     */
    public static void logIn(String number, String password) {
        Application app = chooseSchool();
        Activity login = start(new Intent(app, PrivateLoginActivity.class));
        ((TextView) login.findViewById(R.id.new_input_number)).setText(number);
        ((TextView) login.findViewById(R.id.input_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            settle();
        }
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(login).getNextStartedActivityForResult() != null) {
            // the main screen that a login opens
        }
        for (Screen screen : screens) {
            screen.controller.get().finish();
        }
        closeFinished();
        screens.clear();
    }

    /**
     * The user picks a picture (a PNG of the given size, kept in the app's cache) in the gallery or
     * picker that the screen opened for a result.
     */
    public static void pickPicture(Activity screen, String name, int width, int height) throws IOException {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File picture = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * The user takes a photo (a JPEG of the given size) with the camera app that the screen opened
     * for a result: it is written where the request's EXTRA_OUTPUT names. Returns the request.
     */
    public static Intent takePhoto(Activity screen, int width, int height) throws IOException {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(StorageUtils.getResDir(), photo.getLastPathSegment()))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return camera.intent;
    }

    /** A pull up on the view (a refresh layout at its list's end), as a finger drags it. */
    public static void pullUp(View view) {
        drag(view, 0.9f, -60);
    }

    /** A pull down on the view (a refresh layout at its list's top), as a finger drags it. */
    public static void pullDown(View view) {
        drag(view, 0.1f, 60);
    }

    /** A finger's drag from the given part of the view's height, in ten moves of the step. */
    private static void drag(View view, float from, int step) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * from;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
    }

    /**
     * The end of a pull on a refresh spinner: its animation, which Robolectric does not draw, ends
     * in the layout's listener. The replies are then run.
     */
    public static void finishPull(SwipeRefreshLayout spinner) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(spinner)).onRefresh();
        settle();
    }

    /** The dialog showing over the app, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The user allows every permission that the manifest asks for. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            String[] requested = app.getPackageManager()
                    .getPackageInfo(PACKAGE, PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(requested);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the shown text as the user would: the nearest view around it that reacts to a click
     * (a list row, a grid cell, a button) gets it. Popups and dialogs over the screen come first.
     */
    public static void tap(Activity activity, String text) {
        // The windows from the top: popups and dialogs over the screen first.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View found = null;
        for (int i = windows.size() - 1; i >= 0 && found == null; i--) {
            found = find(windows.get(i), text);
        }
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity + ": " + texts(activity));
        }
        tap(found);
    }

    /** Taps the shown text inside one part of the screen (a list, a grid), as {@link #tap(Activity, String)}. */
    public static void tap(View part, String text) {
        View found = find(part, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in " + part);
        }
        tap(found);
    }

    private static void tap(View found) {
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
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

    /** The texts that the screen shows, in layout order, then those of a dialog over it. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts that a view and its children show, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
