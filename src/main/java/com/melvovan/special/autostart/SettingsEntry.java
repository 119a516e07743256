/*
 * Builds a lazily cached list of settings screens for battery optimization and autostart or
 * background-run permissions, each an Intent paired with an int request code, and uses it in two
 * ways. openSettings walks the list and starts every entry whose Intent resolves to an activity on
 * this device. matchEntry walks the same list to pick a type tag and hint text. Everything reads
 * the Context from ContextHolder, so init must run first; until then loadEntries returns an empty
 * list, getAppLabel returns an empty string and canResolve returns false. The request codes act as
 * entry identifiers in both switches.
 */
package com.melvovan.special.autostart;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.widget.Toast;

import com.melvovan.special.common.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is one candidate settings screen; instances are created only inside loadEntries
 * and shared through the static cache.
 */
public class SettingsEntry {

    /**
     * Cached app label, filled by the first getAppLabel call made after init; null means it has
     * not been looked up yet.
     */
    protected static String appLabel;
    /**
     * Static cache of the candidate list; null until the first loadEntries call after
     * ContextHolder.init, and never rebuilt afterwards.
     */
    protected static List<SettingsEntry> entries;

    public static List<SettingsEntry> loadEntries() {
        // The list is built once, and the same instance is returned on every later call, so any
        // change to it is seen by all callers.
        if (entries == null) {
            // Without a Context this returns a throwaway empty list and leaves the cache null, so
            // a call made after init still builds the real list.
            if (!ContextHolder.ready) {
                return new ArrayList<SettingsEntry>();
            }
            entries = new ArrayList<SettingsEntry>();


            // The exemption request is only considered on API 24 and above, and is only added if
            // the app is not yet exempt when the list is built; because the list is cached,
            // openSettings and matchEntry check the exemption again before using entry 98.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                PowerManager powerManager = (PowerManager) ContextHolder.context.getSystemService(Context.POWER_SERVICE);

                if (!powerManager.isIgnoringBatteryOptimizations(ContextHolder.context.getPackageName())) {

                    Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);

                    // The request screen takes the target app as a package: URI built from this
                    // app's own package name.
                    intent.setData(Uri.parse("package:" + ContextHolder.context.getPackageName()));

                    entries.add(new SettingsEntry(intent, 98));

                }
            }

            // The entries from here on are added unconditionally; whether each one is usable is
            // decided later, per device, by canResolve, so screens that are missing are simply
            // skipped.
            Intent hwStartupManagerIntent = new Intent();

            hwStartupManagerIntent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");

            entries.add(new SettingsEntry(hwStartupManagerIntent, 99));

            Intent hwStartupProtectIntent = new Intent();

            hwStartupProtectIntent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));

            entries.add(new SettingsEntry(hwStartupProtectIntent, 100));

            Intent xmStartupManagerIntent = new Intent();

            xmStartupManagerIntent.setAction("miui.intent.action.OP_AUTO_START");

            xmStartupManagerIntent.addCategory(Intent.CATEGORY_DEFAULT);

            entries.add(new SettingsEntry(xmStartupManagerIntent, 101));

            Intent xmStartupProtectIntent = new Intent();

            xmStartupProtectIntent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));

            // This screen receives the package name and label as extras; getAppLabel will not
            // return the empty fallback here because readiness was already checked above.
            xmStartupProtectIntent.putExtra("package_name", ContextHolder.context.getPackageName());

            xmStartupProtectIntent.putExtra("package_label", getAppLabel());

            entries.add(new SettingsEntry(xmStartupProtectIntent, 102));

            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, which is why this entry is added only conditionally.
            Intent samsungIntent = ContextHolder.context.getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm");

            if (samsungIntent != null) {
                entries.add(new SettingsEntry(samsungIntent, 103));
            }

            Intent samsungMIntent = new Intent();

            samsungMIntent.setComponent(new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.battery.BatteryActivity"));

            // Code 107 is added before 104, so list order, not numeric order, decides which entry
            // matchEntry reports last.
            entries.add(new SettingsEntry(samsungMIntent, 107));

            Intent mzStartupManagerIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");

            mzStartupManagerIntent.addCategory(Intent.CATEGORY_DEFAULT);

            mzStartupManagerIntent.putExtra("packageName", ContextHolder.context.getPackageName());

            entries.add(new SettingsEntry(mzStartupManagerIntent, 104));

            Intent mzStartupProtectIntent = new Intent();

            mzStartupProtectIntent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity"));

            entries.add(new SettingsEntry(mzStartupProtectIntent, 105));

            Intent osStartupManagerIntent = new Intent();

            osStartupManagerIntent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));

            entries.add(new SettingsEntry(osStartupManagerIntent, 106));

            Intent osPowerIntent = new Intent();

            osPowerIntent.setComponent(new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity"));

            entries.add(new SettingsEntry(osPowerIntent, 118));

            Intent oStartupManagerIntent = new Intent();

            oStartupManagerIntent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity"));

            entries.add(new SettingsEntry(oStartupManagerIntent, 108));

            Intent viStartupProtectIntent = new Intent();

            viStartupProtectIntent.setComponent(new ComponentName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"));

            entries.add(new SettingsEntry(viStartupProtectIntent, 109));

            Intent giStartupManagerIntent = new Intent();

            giStartupManagerIntent.setComponent(new ComponentName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity"));

            entries.add(new SettingsEntry(giStartupManagerIntent, 110));

            Intent leStartupManagerIntent = new Intent();

            leStartupManagerIntent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));

            entries.add(new SettingsEntry(leStartupManagerIntent, 111));

            Intent leStartupProtectIntent = new Intent();

            leStartupProtectIntent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.BackgroundAppManageActivity"));

            entries.add(new SettingsEntry(leStartupProtectIntent, 112));

            Intent cpStartupManagerIntent = new Intent();

            cpStartupManagerIntent.setComponent(new ComponentName("com.yulong.android.security", "com.yulong.android.seccenter.tabbarmain"));

            entries.add(new SettingsEntry(cpStartupManagerIntent, 113));

            Intent leStartupPowNoticeIntent = new Intent();

            leStartupPowNoticeIntent.setComponent(new ComponentName("com.lenovo.security", "com.lenovo.security.purebackground.PureBackgroundActivity"));

            entries.add(new SettingsEntry(leStartupPowNoticeIntent, 114));

            Intent lePowerIntent = new Intent();

            // The dollar sign names a nested activity class inside the component name.
            lePowerIntent.setComponent(new ComponentName("com.lenovo.powersetting", "com.lenovo.powersetting.ui.Settings$HighPowerApplicationsActivity"));

            entries.add(new SettingsEntry(lePowerIntent, 115));

            Intent zeStartupManagerIntent = new Intent();

            zeStartupManagerIntent.setComponent(new ComponentName("com.zte.smartpower", "com.zte.smartpower.WhiteListActivity"));

            entries.add(new SettingsEntry(zeStartupManagerIntent, 116));

            Intent zeStartupProtectIntent = new Intent();

            zeStartupProtectIntent.setComponent(new ComponentName("com.zte.heartyservice", "com.zte.heartyservice.setting.ClearAppSettingsActivity"));

            entries.add(new SettingsEntry(zeStartupProtectIntent, 117));


        }

        // Only entries 98 and 103 depend on device state at build time; once the list is cached,
        // their presence stays fixed for the life of the process.
        return entries;

    }

    public static String getAppLabel() {

        // The empty-string fallback used when not ready is returned without caching, so a later
        // call can still look up the real label.
        if (appLabel == null) {

            if (!ContextHolder.ready) {
                return "";
            }

            try {

                PackageManager pm = ContextHolder.context.getPackageManager();

                // Flags 0 asks for the basic ApplicationInfo, which is enough for
                // getApplicationLabel.
                ApplicationInfo appInfo = pm.getApplicationInfo(ContextHolder.context.getPackageName(), 0);

                appLabel = pm.getApplicationLabel(appInfo).toString();

            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();

                // If the package lookup fails, the package name stands in as the label and is
                // cached like a real one.
                appLabel = ContextHolder.context.getPackageName();

            }

        }

        return appLabel;
    }

    /**
     * Intent that launch starts and canResolve tests.
     */
    protected Intent intent;
    /**
     * Identifier that selects the branch in openSettings and matchEntry; it is never passed to
     * startActivity.
     */
    protected int requestCode;

    public static void openSettings(Activity activity) {

        // Every resolvable entry is started in list order, so on a device where several screens
        // resolve, several activities are launched one after another within this one call.
        List<SettingsEntry> entries = loadEntries();

        for (SettingsEntry entry : entries) {

            if (entry.canResolve()) {


                // Apart from 98 and default, every case launches unconditionally; a new request
                // code added to loadEntries falls to default, and gets the exemption check, unless
                // a case is added for it here.
                switch (entry.requestCode) {

                    // The exemption is checked again at launch time because the cached list can
                    // still hold entry 98 after the user has granted it.
                    case 98:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                            if (!powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                                entry.launch(activity);
                            }
                        }
                        break;
                    case 99:
                        entry.launch(activity);
                        break;
                    case 100:
                        entry.launch(activity);
                        break;
                    case 101:
                        entry.launch(activity);
                        break;
                    case 102:
                        entry.launch(activity);
                        break;
                    case 103:
                        entry.launch(activity);
                        break;
                    case 107:
                        entry.launch(activity);
                        break;
                    case 104:
                        entry.launch(activity);
                        break;
                    case 105:
                        entry.launch(activity);
                        break;
                    case 106:
                        entry.launch(activity);
                        break;
                    case 108:
                        entry.launch(activity);
                        break;
                    case 118:
                        entry.launch(activity);
                        break;
                    case 109:
                        entry.launch(activity);
                        break;
                    case 110:
                        entry.launch(activity);
                        break;
                    case 111:
                        entry.launch(activity);
                        break;
                    case 112:
                        entry.launch(activity);
                        break;
                    case 113:
                        entry.launch(activity);
                        break;
                    case 114:
                        entry.launch(activity);
                        break;
                    case 115:
                        entry.launch(activity);
                        break;
                    case 117:
                        entry.launch(activity);
                        break;
                    case 116:
                        entry.launch(activity);
                        break;
                    default:
                        // Codes without a case of their own behave like 98: they are launched only
                        // on API 24 and above, and only while the app is not exempt.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                            if (!powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                                entry.launch(activity);
                            }
                        }
                        break;

                }
            }
        }
    }

    // Returns the type and hint text of the last entry that resolves on this device.
    public static String[] matchEntry(Activity activity, String[] messages) {
        // messages needs at least 26 elements to cover every branch, since code 105 reads index 25
        // and index 0 is read unconditionally; an empty array throws right away.
        List<SettingsEntry> entries = loadEntries();

        String type = "ORIGIN";
        String description = messages[0];

        // result starts with two nulls and is only written when an entry resolves, so if none
        // resolves, both slots come back null rather than the ORIGIN defaults.
        String[] result = new String[2];

        // There is no early exit, so each resolvable entry overwrites result and the last one
        // wins; for example, if entries 98, 101 and 106 all resolve, 106 comes last in the list
        // and the result is its type with messages[9].
        for (SettingsEntry entry : entries) {

            if (entry.canResolve()) {

                switch (entry.requestCode) {

                    case 98:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                            // When the app is already exempt, break leaves the switch with type
                            // and description unchanged, so the copy below just rewrites the
                            // previous resolvable entry's values and entry 98 has no visible
                            // effect.
                            if (powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                                break;
                            }
                        }

                        // The type for 98 is the device brand and model joined by a space, both
                        // taken from AppContext.
                        type = AppContext.getDeviceBrand() + " " + AppContext.getDeviceModel();
                        description = messages[0];

                        break;

                    case 99:
                        type = "HUAWEI";
                        description = messages[6];
                        break;

                    case 100:
                        type = "HUAWEI_GOD";
                        description = messages[7];
                        break;

                    case 101:
                        type = "XIAOMI";
                        description = messages[2];
                        break;

                    case 102:
                        type = "XIAOMI_GOD";
                        description = messages[1];
                        break;

                    case 103:
                        type = "SAMSUNG_L";
                        // The two hint texts are joined by a fixed separator character.
                        description = messages[8] + "或" + messages[23];
                        break;

                    case 107:
                        type = "SAMSUNG_M";
                        description = messages[8] + "或" + messages[24];
                        break;

                    case 104:
                        type = "MEIZU";
                        description = messages[3];
                        break;

                    case 105:
                        type = "MEIZU_GOD";
                        // Four hint texts are joined with newline characters, so this hint spans
                        // four lines.
                        description = messages[3] + '\n' + messages[4] + '\n' + messages[5] + '\n' + messages[25];
                        break;

                    case 106:
                        type = "OPPO";
                        description = messages[9];
                        break;

                    case 108:
                        type = "OPPO_OLD";
                        description = messages[9];
                        break;

                    case 118:
                        type = "OPPO_NEW";
                        description = messages[10];
                        break;

                    case 109:
                        type = "VIVO_GOD";
                        description = messages[12];
                        break;

                    case 110:
                        type = "GIONEE";
                        description = messages[19];
                        break;


                    case 111:
                        type = "LETV";
                        description = messages[13];
                        break;


                    case 112:
                        type = "LETV_GOD";
                        description = messages[14];
                        break;


                    case 113:
                        type = "COOLPAD";
                        description = messages[20];
                        break;


                    case 114:
                        type = "LENOVO";
                        description = messages[17];
                        break;


                    case 115:
                        type = "LENOVO_GOD";
                        description = messages[18];
                        break;


                    case 117:
                        type = "ZTE_GOD";
                        description = messages[21];
                        break;


                    case 116:
                        type = "ZTE";
                        description = messages[22];
                        break;

                    default:
                        // Fallback tag and hint for codes that have no case of their own.
                        type = "ORIGIN";
                        description = messages[0];
                        break;

                }

                // These writes sit inside the resolve check, so entries that do not resolve never
                // change the result.
                result[0] = type;
                result[1] = description;

            }
        }
        return result;
    }

    /**
     * Stores the pair as given; neither value is checked.
     */
    protected SettingsEntry(Intent intent, int requestCode) {

        this.intent = intent;

        this.requestCode = requestCode;
    }

    /**
     * Reports whether at least one activity matches the Intent; MATCH_DEFAULT_ONLY counts only
     * activities that accept CATEGORY_DEFAULT, which are the ones startActivity considers for an
     * implicit Intent.
     */
    protected boolean canResolve() {

        if (!ContextHolder.ready) {
            return false;
        }

        List<ResolveInfo> resolveInfos = ContextHolder.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // A null list and an empty list both count as not resolvable.
        return (resolveInfos != null && resolveInfos.size() > 0);
    }

    protected void launch(Activity activity) {


        try {
            // A screen can resolve and still fail to start, for example when its activity is not
            // exported, so any exception is caught and a fixed short toast is shown instead of
            // crashing.
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "手机机型原因暂不支持快速设置", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
