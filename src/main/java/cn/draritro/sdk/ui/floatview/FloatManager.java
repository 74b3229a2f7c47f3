package cn.draritro.sdk.ui.floatview;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the one float ball of the game's Activity.
 */
public class FloatManager {

    /**
     * One manager per process, created lazily. getInstance is synchronized so two threads cannot
     * create two.
     */
    private static FloatManager instance;
    private FloatBallView ballView;

    public static synchronized FloatManager getInstance() {
        if (instance == null) {
            instance = new FloatManager();
        }
        return instance;
    }

    /** Puts a (hidden) ball on the Activity's window, in place of an earlier one. */
    public void init(Activity activity, Context context, int[] location) {
        // Any earlier ball is destroyed first, so two never sit on the window at once.
        release();
        ballView = new FloatBallView(activity, context, location);
    }

    /**
     * This and every method below is a no-op before init or after release.
     */
    public void show() {
        if (ballView != null) {
            ballView.show2();
        }
    }

    public void hide() {
        if (ballView != null) {
            ballView.hide();
        }
    }

    public void release() {
        if (ballView != null) {
            ballView.destroy();
            ballView = null;
        }
    }

    /** Closes the menu and docks the ball at the edge. */
    public void hideFloatView() {
        if (ballView != null) {
            ballView.dismissAndCollapse();
        }
    }

    public void hideRedDot() {
        if (ballView != null) {
            ballView.hideDot();
        }
    }

    /** Shows the dots as they were left for this account. */
    public void setShowState(boolean tweet, boolean pkg) {
        if (ballView != null) {
            ballView.setRedDotState(tweet, pkg);
        }
    }

    /** Lights the dots for news. */
    public void updateRedDot(boolean tweet, boolean pkg) {
        if (ballView != null) {
            ballView.updateRedDot(tweet, pkg);
        }
    }
}
