/*
 * Draws the Activity's window decor view into a new ARGB_8888 bitmap the size of that view.
 */
package cn.welmefen.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A picture of what the Activity shows now.
 */
public class ScreenCapture {

	public static Bitmap capture(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// Before layout the view is 0 by 0 and createBitmap rejects a zero size, so a 1 by 1
		// bitmap is used instead.
		int width = view.getWidth() > 0 ? view.getWidth() : 1;
		int height = view.getHeight() > 0 ? view.getHeight() : 1;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
