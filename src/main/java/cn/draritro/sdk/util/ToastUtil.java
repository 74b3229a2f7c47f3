/*
 * Shows messages through one shared Toast, replacing its text on each call and hiding it after the
 * given time (2000 ms by default). Removing the pending hide task first means a new message
 * restarts the countdown instead of being cut short by an earlier one.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast;
	private static Handler handler = new Handler();
	private static Runnable hideToastTask = new Runnable() {
		public void run() {
			toast.cancel();
		}
	};

	public static void show(Context context, String msg) {
		showDuration(context, msg, 2000);
	}

	public static void showDuration(Context context, String msg, int durationMillis) {
		handler.removeCallbacks(hideToastTask);
		if (toast != null) {
			toast.setText(msg);
		} else {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		handler.postDelayed(hideToastTask, durationMillis);
		toast.show();
	}
}
