package cn.draritro.sdk.util;

/**
 * Drops a second tap that follows the previous one within 500 ms.
 */
public class ClickGuard {
    private static long lastClickTime;

    /**
     * There is one timestamp for the whole process, and every call updates it. Taps kept under 500
     * ms apart therefore all count as fast.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
