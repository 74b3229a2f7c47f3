/*
 * Static helpers shared across the SDK: storage and APK checks, gradient backgrounds with pressed,
 * selected and enabled states, decimal arithmetic through BigDecimal, package and class presence
 * probes, date parsing, APK install intents, and SharedPreferences records for update info and
 * once-a-day dialog gating. The dialog helpers work in pairs: when a shouldShow... method returns
 * true, it has already saved the current time through the matching save... method, so callers do
 * not save it again. createStateDrawable builds each state's layer through
 * DrawableFactory.createGradientDrawable, which rounds corners through applyCorners.
 */
package cn.welmefen.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import cn.welmefen.common.entry.AppUpdate;
import cn.welmefen.common.entry.SdkChargeInfo;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolUtil {
    /**
     * Global flag held by the class; no method in this class reads or writes it.
     */
    public static boolean sdkReady;

    /**
     * True only when the state is exactly MEDIA_MOUNTED; a read-only mount reports
     * MEDIA_MOUNTED_READ_ONLY, so it gives false.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * All four checks must pass, and a null file returns false before any file call. The ".apk"
     * suffix test is case-sensitive, so "GAME.APK" gives false.
     */
    public static boolean isApkFile(File file) {
        if (file != null && file.exists() && file.isFile()
                && file.getName().endsWith(".apk")) {
            return true;
        }
        return false;
    }

    /**
     * Pressed and selected states get the gradient reversed (end colour on top), while the enabled
     * state runs start to end. StateListDrawable uses the first matching entry in insertion order,
     * so pressed and selected must be added before enabled; otherwise a pressed, enabled view
     * would match the enabled entry first. Passing alpha 0 leaves opacity at its default.
     */
    public static StateListDrawable createStateDrawable(Context context, int start, int end, int shapFlag) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, DrawableFactory.createGradientDrawable(end, start, shapFlag, 0));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, DrawableFactory.createGradientDrawable(end, start, shapFlag, 0));
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, DrawableFactory.createGradientDrawable(start, end, shapFlag, 0));
        return stateListDrawable;
    }

    /**
     * Each call to createGradientDrawable stores its result in the shared static gradientDrawable
     * field. The View superclass and constructor are not needed to call the static factory
     * methods.
     */
    public static class DrawableFactory extends View {
        /**
         * Every createGradientDrawable call overwrites this field, so callers should use the
         * returned drawable and not read this field later.
         */
        public static GradientDrawable gradientDrawable;

        public DrawableFactory(Context context) {
            super(context);
        }

        /**
         * @param shapFlag 0：不设置圆角 1：左上和右上设置圆角 2：右下和左下设置圆角 3：右上和右下设置圆角
         *                 4：左上和左下设置圆角 5：左上和右下设置圆角 6：右上和左下设置圆角 7：四个角都设置圆角
         */
        public static GradientDrawable createGradientDrawable(
                int startcolor, int endcolor, int shapFlag, int alpha) {
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM // TOP_BOTTOM表示从上到下渐变 BOTTOM_TOP表示从下到上渐变
                    , new int[]{startcolor, endcolor});
            // 设置形状为矩形
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // 设置渐变半径
            gradientDrawable.setGradientRadius((float) (60 * Math.sqrt(2)));
            // Each rounded corner gets a fixed radius of 12 px. Values outside 1 to 7, including
            // 0, leave all corners square. For example, shapFlag 3 calls applyCorners(0, 12, 12,
            // 0), which rounds top-right and bottom-right.
            if (shapFlag == 1) {
                gradientDrawable = applyCorners(gradientDrawable, 12, 12, 0, 0);
            }
            if (shapFlag == 2) {
                gradientDrawable = applyCorners(gradientDrawable, 0, 0, 12, 12);
            }
            if (shapFlag == 3) {
                gradientDrawable = applyCorners(gradientDrawable, 0, 12, 12, 0);
            }
            if (shapFlag == 4) {
                gradientDrawable = applyCorners(gradientDrawable, 12, 0, 0, 12);
            }
            if (shapFlag == 5) {
                gradientDrawable = applyCorners(gradientDrawable, 12, 0, 12, 0);
            }
            if (shapFlag == 6) {
                gradientDrawable = applyCorners(gradientDrawable, 0, 12, 0, 12);
            }
            if (shapFlag == 7) {
                gradientDrawable = applyCorners(gradientDrawable, 12, 12, 12, 12);
            }
            // An alpha of 0 means leave the default opacity, while 1 to 255 sets it; for example,
            // 128 gives about half opacity.
            if (alpha != 0) {
                gradientDrawable.setAlpha(alpha);
            }
            return gradientDrawable;
        }

        /**
         * setCornerRadii takes eight values, an x and a y radius for each corner, clockwise from
         * top-left. Each corner gets equal x and y radii, so it is a circular arc. The method
         * changes the drawable it is given and returns that same instance.
         */
        static GradientDrawable applyCorners(GradientDrawable drawable,
                                             float topLeft, float topRight, float bottomRight, float bottomLeft) {
            drawable.setCornerRadii(
                    new float[]{topLeft, topLeft, topRight, topRight,
                            bottomRight, bottomRight, bottomLeft, bottomLeft});

            return drawable;
        }
    }

    /**
     * Builds a 10-character string in which each digit is Math.random()*10 truncated to 0 to 9.
     * Leading zeros are kept (for example "0381..."), so treat the result as text, not as a
     * number.
     */
    public static String randomDigits() {
        String s = "";
        for (int i = 0; i < 10; i++) {
            s += ((int) (Math.random() * 10));
        }
        return s;
    }

    /**
     * Converting through Double.toString gives BigDecimal the shortest decimal form of each value.
     * As a result, 0.1 * 3 multiplies exactly 0.1 by 3 and gives 0.3, not 0.30000000000000004. The
     * product is still rounded back to a double.
     */
    public static double multiply2(double double1, double double2) {
        BigDecimal bd1 = new BigDecimal(Double.toString(double1));
        BigDecimal bd2 = new BigDecimal(Double.toString(double2));
        return bd1.multiply(bd2).doubleValue();
    }

    /**
     * Uses 10 fractional digits; for example, 1 / 3 gives 0.3333333333.
     */
    public static double divide2(double v1, double v2) {
        return divide2(v1, v2, 10);
    }

    /**
     * Rounds half-up at scale fraction digits; for example, divide2(2, 3, 2) gives 0.67. A
     * negative scale is rejected before any arithmetic, and a zero divisor makes BigDecimal.divide
     * throw ArithmeticException.
     */
    public static double divide2(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Prefers value2 and falls back to value1 when value2 is null or empty, even if value1 is
     * empty too.
     */
    public static String valueOrValue(String value1, String value2) {
        return TextUtils.isEmpty(value2) ? value1 : value2;
    }

    /**
     * Returns the description when it is non-empty and otherwise the product name, which may
     * itself be null. chargeInfo must not be null.
     */
    public static String valueOrSub(SdkChargeInfo chargeInfo) {
        if (!TextUtils.isEmpty(chargeInfo.getDes())) {
            return chargeInfo.getDes();
        }
        return chargeInfo.getProductName();
    }

    /**
     * Tests presence by lookup: getPackageInfo throws NameNotFoundException for a package that is
     * not installed. The name is trimmed first, so " com.x " finds "com.x", and null or blank
     * names return false without a lookup. GET_GIDS only selects extra data to fetch and does not
     * change the result.
     */
    public static boolean installed(Context context, String packageName) {
        if (packageName == null || "".equals(packageName.trim())) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Takes the characters at indices 0, 3, 6, ... until 16 have been taken or the string ends.
     * For example, a 10-character source gives indices 0, 3, 6 and 9, which is 4 characters, while
     * a source of 46 or more characters stops after index 45 with 16 characters. A null source
     * throws inside the try, and the method returns null.
     */
    public static String sdkId(String source) {
        String result;
        int length;
        int i = 0;
        try {
            result = new String();
            length = source.length();
            // 每隔三个字符取一个，最多取16个
            while (i <= length - 1 && result.length() < 16) {
                result = result + source.charAt(i);
                i = i + (3);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Expects a JSON object with string fields "d" and "ts". The key depends only on ts:
     * HashUtil.hash(ts) is joined to itself and passed through TextUtil.sampleChars, and that key
     * decrypts d with AesCrypto. Empty input, or a JSONException from bad syntax or a missing
     * field, returns "".
     */
    public static String parseEncryptedMessage(String encodeContent) {
        if (TextUtils.isEmpty(encodeContent)) {
            return "";
        }
        try {
            JSONObject jSONObject = new JSONObject(encodeContent);
            String d = jSONObject.getString("d");
            String ts = jSONObject.getString("ts");
            String hashTs = HashUtil.hash(ts);
            hashTs = hashTs + hashTs;
            String decodeContent = AesCrypto.decrypt(d, TextUtil.sampleChars(hashTs));
            return decodeContent;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true as soon as any of the four package probes or five marker checks in SdkDetector
     * reports presence; the || chain stops at the first hit, so later checks do not run. If any
     * check throws, the exception is swallowed and the result stays false.
     */
    public static boolean is3KSdkExist(Context context) {
        boolean isSdkExist = false;
        try {
            if (SdkDetector.isPresentOne(context.getApplicationContext())
                    || SdkDetector.isPresentTwo(context.getApplicationContext())
                    || SdkDetector.isPresentFour(context.getApplicationContext())
                    || SdkDetector.isPresentThree(context.getApplicationContext())
                    || SdkDetector.hasMarkerOne()
                    || SdkDetector.hasMarkerFour()
                    || SdkDetector.hasMarkerFive()
                    || SdkDetector.hasMarkerTwo()
                    || SdkDetector.hasMarkerThree()
                    ) {
                isSdkExist = true;
            } else {
                isSdkExist = false;
            }
        } catch (Exception e) {

        }
        return isSdkExist;
    }

    /**
     * Finds this process's entry by matching its pid against the running-process list. Returns
     * null when the list is null, when no entry matches, or when the matching entry has a null
     * name.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo process : processInfos) {
                if (process.pid == android.os.Process.myPid() && process.processName != null) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * Uses two checks: the build tags contain "test-keys", or /system/app/Superuser.apk exists.
     * Either one is enough to return true.
     */
    public static boolean isRootedDevice() {
        return hasTestKeys() || hasSuperuserApk();
    }

    private static boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    /**
     * Any exception while probing the path, such as a SecurityException, is treated as the file
     * being absent.
     */
    private static boolean hasSuperuserApk() {
        try {
            if (new File("/system/app/Superuser.apk").exists()) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * A new SimpleDateFormat is made on each call because SimpleDateFormat is not thread-safe and
     * must not be shared. The pattern yyyy-MM-dd HH:mm:ss uses the default time zone, and any
     * parse failure, including null input, gives null.
     */
    public static Date parseDateTime(String dateTimeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateTimeStr);
        } catch (Exception e) {
            date = null;
        }
        return date;
    }

    /**
     * Both bounds are exclusive, so now must be strictly after start and strictly before end. Both
     * strings must match parseDateTime's pattern, because its result is used directly.
     */
    public static boolean isWithinRange(String startStr, String endStr) {
        long nowLong = new Date().getTime();
        long startLong = parseDateTime(startStr).getTime();
        long endLong = parseDateTime(endStr).getTime();
        if (startLong < nowLong && nowLong < endLong) {
            return true;
        }
        return false;
    }

    /**
     * Class.forName succeeds only when the Bugly CrashReport class is on the classpath, and
     * loading it also runs its static initializer. A missing class logs a message and returns
     * false.
     */
    public static boolean isBuglyAvailable(Context context) {
        boolean isLoaded = true;
        try {
            Class.forName("com.tencent.bugly.crashreport.CrashReport");
        } catch (ClassNotFoundException e) {
            isLoaded = false;
            DebugLog.log("bugly access error...");
        }
        return isLoaded;
    }

    /**
     * Uses the same class-probe approach as isBuglyAvailable, checking for
     * cn.draritro.data.DataManager.
     */
    public static boolean is3kDataAvailable(Context context) {
        try {
            Class.forName("cn.draritro.data.DataManager");
        } catch (ClassNotFoundException e) {
            DebugLog.log("not found 3k data sdk");
            return false;
        }
        return true;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void installApk(Context context, File file) {
        DebugLog.log("安装包 ---> " + file);
        if (context == null || file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        int versionCode = context.getApplicationInfo().targetSdkVersion;
        if (versionCode >= 23) {
            if (Build.VERSION.SDK_INT >= 24) {
                // setFlags replaces the intent's flags instead of adding to them, so this branch
                // carries only the URI read grant.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Free bytes equal available blocks × block size, computed as long values; for example,
     * 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which would overflow an int. Returns 0
     * when external storage is not mounted.
     */
    public static long getAvailableStorage(Activity ctx) {
        if (!isExternalStorageMounted()) {
            return 0;
        }

        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Writes each AppUpdate field under its own key in the app_init_update_info file. commit()
     * writes synchronously, so a following loadUpdateInfo sees these values.
     */
    public static void saveUpdateInfo(Activity context, AppUpdate updateInfo) {
        SharedPreferences preferences = context.getSharedPreferences("app_init_update_info", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_app_version", updateInfo.last_app_version);
        editor.putString("update_url", updateInfo.update_url);
        editor.putInt("is_update", updateInfo.is_update);
        editor.putInt("is_auto_cfg", updateInfo.is_auto_cfg);
        editor.putInt("update_type", updateInfo.update_type);
        editor.putInt("task_id", updateInfo.task_id);
        editor.commit();
    }

    /**
     * last_app_version acts as the presence marker: if it is missing or empty, the method returns
     * null even when other keys exist. Missing ints default to 0 and update_url defaults to null.
     */
    public static AppUpdate loadUpdateInfo(Activity context) {
        SharedPreferences preferences = context.getSharedPreferences("app_init_update_info", Activity.MODE_PRIVATE);
        String lastAppVersion = preferences.getString("last_app_version", null);
        AppUpdate updateInfo = null;
        if (lastAppVersion != null && !lastAppVersion.isEmpty()) {
            updateInfo = new AppUpdate();
            updateInfo.last_app_version = lastAppVersion;
            updateInfo.update_url = preferences.getString("update_url", null);
            updateInfo.is_update = preferences.getInt("is_update", 0);
            updateInfo.is_auto_cfg = preferences.getInt("is_auto_cfg", 0);
            updateInfo.update_type = preferences.getInt("update_type", 0);
            updateInfo.task_id = preferences.getInt("task_id", 0);
        }
        return updateInfo;
    }

    /**
     * Formats the current time with TextUtil.formatDate and a null pattern. shouldShowUpdateDialog
     * reads it back with TextUtil.parseDate and the same null pattern, so the two calls must stay
     * matched.
     */
    public static void saveUpdateDialogTime(Activity context) {
        String nowTime = TextUtil.formatDate(new Date(), null);

        SharedPreferences preferences = context.getSharedPreferences("app_update_dialog_show_time", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("time", nowTime);
        editor.commit();
    }

    /**
     * The first call with nothing saved returns true and saves the current time. Later calls
     * return true, and save again, only when the saved day of week differs from today's. For
     * example, a time saved on Monday morning gives false on Monday evening and true on Tuesday.
     */
    public static boolean shouldShowUpdateDialog(Activity context) {
        boolean should = false;
        SharedPreferences preferences = context.getSharedPreferences("app_update_dialog_show_time", Activity.MODE_PRIVATE);
        String time = preferences.getString("time", null);
        if (time == null) {
            saveUpdateDialogTime(context);
            should = true;
        } else {
            // 比较保存时间与当前时间的星期几（Date.getDay），不同则视为新的一天
            Date lastDate = TextUtil.parseDate(time, null);
            Date nowDate = new Date();

            if (lastDate.getDay() != nowDate.getDay()) {
                saveUpdateDialogTime(context);
                should = true;
            }
        }
        return should;
    }

    /**
     * Works like saveUpdateDialogTime, but each type gets its own preferences file,
     * app_dialog_show_time_type_ + type, so each type is tracked on its own.
     */
    public static void saveTypedDialogTime(Activity context, String type) {
        String nowTime = TextUtil.formatDate(new Date(), null);
        SharedPreferences preferences = context.getSharedPreferences("app_dialog_show_time_type_" + type, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("time", nowTime);
        editor.commit();
    }

    /**
     * Per-type version of shouldShowUpdateDialog: showing the dialog for type "a" does not affect
     * the gate for type "b".
     */
    public static boolean shouldShowTypedDialog(Activity context, String type) {
        boolean should = false;
        SharedPreferences preferences = context.getSharedPreferences("app_dialog_show_time_type_" + type, Activity.MODE_PRIVATE);
        String time = preferences.getString("time", null);
        if (time == null) {
            saveTypedDialogTime(context, type);
            should = true;
        } else {
            // 比较保存时间与当前时间的星期几（Date.getDay），不同则视为新的一天
            Date lastDate = TextUtil.parseDate(time, null);
            Date nowDate = new Date();

            if (lastDate.getDay() != nowDate.getDay()) {
                saveTypedDialogTime(context, type);
                should = true;
            }
        }
        return should;
    }
}
