package cn.welmefen.control.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp to pixels at the screen's density, rounded: 10 dp at density 1.5 gives 15.
	 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 13.6 becomes 14, where a bare cast gives 13.
		return (int) (dp * density + 0.5f);
	}
}
