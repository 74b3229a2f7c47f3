package cn.draritro.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

/**
 * Package, device, input-check and drawable helpers of the account SDK.
 */
public class PackageUtil {

    public static boolean isX5Available() {
        try {
            // This is true only when the class is on the classpath. Class.forName also runs the
            // class's static initializers.
            Class.forName("com.tencent.smtt.sdk.QbSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isLandscape(Activity activity, Context context) {
        return activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The installed version code of a package, 0 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** {versionName, versionCode} of an installed package, null when it is not installed. */
    public static String[] getVersionInfo(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return new String[] { info.versionName, String.valueOf(info.versionCode) };
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Copies an apk from the assets to the cache directory and asks to install it. */
    public static void installAssetApk(Context context, String assetName) {
        try {
            // The file takes the asset's name, and an existing file with that name is overwritten.
            File apk = new File(context.getExternalCacheDir(), assetName);
            InputStream in = context.getAssets().open(assetName);
            FileOutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            // Any failure, including a missing asset, is only logged. The caller gets no result to
            // check.
            SdCardStorage.installApk(context, apk);
        } catch (Exception e) {
            DebugLog.logObject("install asset apk failed: " + assetName + ", " + e.getMessage());
        }
    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    /** Dialogs take the KKKDialog style when the resources have it. */
    public static boolean useKkkStyle(Context context, Context resContext) {
        return ResourceLookup.getResourceId(resContext, "KKKDialog", "style") != 0;
    }

    /** Keeps a newly shown window in the game's full-screen mode. */
    public static void refreshDecorView(View decorView) {
        if (decorView != null) {
            // The flags belong to this decor view, so each new window needs its own call. With
            // IMMERSIVE_STICKY, a swipe shows the bars only briefly.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** A proposed account or password: four lower-case letters and four digits. */
    public static String generateRandomString() {
        // The result is always eight characters with the letters first, such as kqwe4071. It
        // therefore passes isLetterDigitMix and isValidPassword.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append((char) ('a' + random.nextInt(26)));
        }
        for (int i = 0; i < 4; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** 5-20 letters or digits. */
    public static boolean isValidUsername(String name) {
        // matches() needs the whole string to fit the pattern. A null name throws.
        return name.matches("[A-Za-z0-9]{5,20}");
    }

    /** 5-20 letters and digits, with at least one of each. */
    public static boolean isLetterDigitMix(String name) {
        // abc12 passes; abcde and 12345 do not.
        return isValidUsername(name) && name.matches(".*[A-Za-z].*") && name.matches(".*[0-9].*");
    }

    /** 6-20 letters or digits. */
    public static boolean isValidPassword(String password) {
        return password.matches("[A-Za-z0-9]{6,20}");
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isPhoneNumber(String phone) {
        // Only the leading 1 and the length are checked, not the second digit.
        return phone.matches("1[0-9]{10}");
    }

    /** A 15-digit id number, or an 18-character one whose last character is its check code. */
    public static boolean isIdCardNumber(String id) {
        // The 15-digit form has no check character, so any 15 digits pass.
        if (id.matches("[0-9]{15}")) {
            return true;
        }
        if (!id.matches("[0-9]{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Only characters 0-16 are weighted. The pattern above has already made them digits.
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // sum % 11 is 0-10 and indexes the 11 check characters: remainder 2 gives X and remainder
        // 3 gives 9. A lower-case x is accepted.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The image in a cached file, null when there is none. */
    public static Bitmap loadBitmap(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // The result is also null when the file cannot be decoded as an image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** An icon that shows the second image while pressed or selected. */
    public static Drawable createStateDrawable(Context context, Bitmap normal, Bitmap pressed) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable pressedDrawable = new BitmapDrawable(context.getResources(), pressed);
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        drawable.addState(new int[] { android.R.attr.state_selected }, pressedDrawable);
        // A StateListDrawable uses the first entry that matches. The empty set matches every
        // state, so the normal image must be added last.
        drawable.addState(new int[] {}, new BitmapDrawable(context.getResources(), normal));
        return drawable;
    }
}
