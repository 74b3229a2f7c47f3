/*
 * Formats and resets usage counters kept through PrefUtil as pipe-separated report strings. It
 * covers a grid of log_i_j counters labelled by position or menu name, the log2_i counters and
 * four named menu-click counters. The build methods never reset counters; the matching clear
 * methods set them back to 0, so a caller reads and then clears to start a new period.
 * buildLogString with menu names also stores the current menu names, which later builds use as
 * labels.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.entry.MenuItem;

public class StatLogUtil {
    /**
     * isWithMenuNames is unboxed, so it must not be null. Each non-zero counter log_i_j, with i in
     * 0..9 and j in 0..1, adds "label-i-j:v|", and the final '|' is removed; e.g. a stored menu_2
     * name "Gift" with log_2_0 = 5 gives "Gift-2-0:5".
     */
    public static String buildLogString(Boolean isWithMenuNames, Context context) {// should be clear log after use it
        int i;
        int j;
        String logValue;
        StringBuilder log = new StringBuilder();
        for (i = 0; i <= 9; i++) {
            for (j = 0; j <= 1; j++) {
                logValue = "log_" + i + "_" + j;
                int v = PrefUtil.getIntOrZero(context, logValue);
                if (v != 0) {
                    if (i == 0) {
                        log.append("浮标-" + i + "-" + j + ":" + v + "|");
                    } else if (i == 9) {
                        log.append("广告-" + i + "-" + j + ":" + v + "|");
                        // Row 9 stops after its first non-zero counter, so log_9_1 is reported
                        // only when log_9_0 is 0.
                        break;
                    } else {
                        if (isWithMenuNames) {
                            String menuName = PrefUtil.getString2(context, "menu_" + i);
                            if (!TextUtils.isEmpty(menuName)) {
                                log.append(menuName + "-" + i + "-" + j + ":" + v + "|");
                                // A stored name takes priority over the live menu list; when
                                // neither gives a name, a counter in rows 1 to 8 is left out.
                                continue;
                            }
                        }
                        if (KkkService.initResult != null && KkkService.initResult.getMenuItems() != null
                                && i - 1 < KkkService.initResult.getMenuItems().size()) {
                            // pos - 1 是与 menu item在菜单列表中的位置
                            log.append(KkkService.initResult.getMenuItems().get(i - 1).getName() + "-" + i + "-" + j + ":" + v + "|");
                        }
                    }
                }
            }
        }
        // save menu names
        if (isWithMenuNames) {
            // Names are saved after the log is built, so they label counters in later builds, not
            // in this one.
            if (KkkService.initResult != null && KkkService.initResult.getMenuItems() != null) {
                for (i = 1; i <= KkkService.initResult.getMenuItems().size(); i++) {
                    logValue = "menu_" + i;
                    PrefUtil.putString(context, logValue, KkkService.initResult.getMenuItems().get(i - 1).getName());
                }
            }
        }
        if (log.length() > 0) {
            log.deleteCharAt(log.length() - 1);
        }
        return log.toString();
    }

    public static void clearLogCounters(Context context) {// **should clear log after use
        int i, j;
        String logValue;
        for (i = 0; i <= 9; i++) {
            for (j = 0; j <= 1; j++) {
                logValue = "log_" + i + "_" + j;
                PrefUtil.putInt(context, logValue, 0);
            }
        }
    }

    public static void recordMenuClick(Context context, int whichMenu) {
        String key = null;
        switch (whichMenu) {
            case 0:
                key = "log_account_hot";
                break;
            case 1:
                key = "log_account_gift";
                break;
            case 2:
                key = "log_account_gonglue";
                break;
            case 3:
                key = "log_account_my";
                break;
        }
        // Only whichMenu values 0 to 3 map to a counter key.
        int v = PrefUtil.getIntOrZero(context, key);
        v++;
        PrefUtil.putInt(context, key, v);
        DebugLog.logObjectWithTag(key + ":" + v, "sendLog");
    }

    public static String buildLog2String(Context context) {// should be clear log after use it
        int i;
        String logValue;
        StringBuilder log2 = new StringBuilder();
        for (i = 1; i <= 8; i++) {
            logValue = "log2_" + i;
            int v = PrefUtil.getIntOrZero(context, logValue);
            if (v != 0) {
                // e.g. log2_3 = 2 and log2_5 = 1 give "3:2|5:1".
                log2.append(i + ":" + v + "|");
            }
        }
        if (log2.length() > 0) {
            log2.deleteCharAt(log2.length() - 1);
        }
        return log2.toString();
    }

    public static void clearLog2Counters(Context context) {// **should clear log after use it
        int i;
        String logValue;
        for (i = 1; i <= 8; i++) {
            logValue = "log2_" + i;
            PrefUtil.putInt(context, logValue, 0);
        }
    }

    public static String getMenuLog(Context context) {
        int v;

        StringBuilder log = new StringBuilder();
        v = PrefUtil.getIntOrZero(context, "log_account_hot");
        // Only positive counts appear, in a fixed order; the last entry has no trailing '|', so
        // the result ends in '|' when log_account_my is 0 and another count is positive.
        if (v > 0) {
            log.append("热点:" + v + "|");
        }

        v = PrefUtil.getIntOrZero(context, "log_account_gift");
        if (v > 0) {
            log.append("礼包:" + v + "|");
        }
        v = PrefUtil.getIntOrZero(context, "log_account_gonglue");
        if (v > 0) {
            log.append("攻略:" + v + "|");
        }
        v = PrefUtil.getIntOrZero(context, "log_account_my");
        if (v > 0) {
            log.append("账号:" + v);
        }
        DebugLog.logObjectWithTag("getMenuLog:" + log.toString(), "sendLog");
        return log.toString();
    }

    public static void clearMenuLogs(Context context) {
        PrefUtil.putInt(context, "log_account_hot", 0);
        PrefUtil.putInt(context, "log_account_gift", 0);
        PrefUtil.putInt(context, "log_account_gonglue", 0);
        PrefUtil.putInt(context, "log_account_my", 0);
    }
}
