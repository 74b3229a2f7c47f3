/* Stand-in for the Android support library's ContextCompat (outside code): members this project calls only. */
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    /**
     * This always calls Context.getDrawable, which the support library's ContextCompat calls only
     * from API 21.
     */
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
