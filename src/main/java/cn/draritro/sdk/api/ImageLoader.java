/*
 * Loads images from http(s) URLs into ImageView widgets, with an optional placeholder while
 * loading and optional rounded corners. loadImage checks a static cache keyed by URL, which holds
 * three states: the URL is absent, the URL maps to null while a download is running, or the URL
 * maps to a finished bitmap. downloadImage fetches on a ThreadManager pool thread and posts the
 * result to the static handler, which sets the bitmap on the main thread. Callers that find a
 * running download start a thread that polls the cache each second and posts to the same handler.
 */
package cn.draritro.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.draritro.sdk.download.ThreadManager;
import cn.draritro.sdk.util.DebugLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
    
    /**
     * A synchronized map, so the pool threads, the polling threads and the caller can all read and
     * write it. A null value means a download for that URL is still running.
     */
    private static Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Resolved once from the "kkk_nodata_cat" drawable of the first caller's package, then reused
     * for every later call.
     */
    private static Drawable placeholderDrawable = null;
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class,
     * so that must be the main thread for the setImageBitmap calls below to run on the UI thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the finished bitmap in the Bundle, from downloadImage. what 2 carries
            // only the URL, from a polling thread, and reads the bitmap from the cache here.
            if (msg.what == 1) {
                Bitmap bitmap = msg.getData().getParcelable("bitmap");
                ImageView imageView = (ImageView) msg.obj;
                imageView.setImageBitmap(bitmap);
            } else if (msg.what == 2) {
                String url = msg.getData().getString("url");
                ImageView imageView = (ImageView) msg.obj;
                if (cache.containsKey(url)) {
                    imageView.setImageBitmap(cache.get(url));
                }
            }
        };
    };
    
    /**
     * 显示枷载网络图像
     * @param context
     * @param url
     * @param imageView
     */
    public static void display(final Context context, final String url, final ImageView imageView) {
        // A roundCorner of 0 turns off rounding, and the placeholder is shown.
        loadImage(context, url, imageView, 0, true);
    }
    
    /**
     * 显示枷载网络圆形图像
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayRounded(final Context context, final String url, final ImageView imageView) {
        // Passes 360 as the corner radius that roundBitmap applies on both axes.
        loadImage(context, url, imageView, 360, true);
    }
    
    /**
     * 显示枷载网络图像
     * @param context
     * @param url
     * @param imageView
     * @param showPlaceholder 未加载完成时显示占位图片
     */
    public static void display(final Context context, final String url, final ImageView imageView,
            final boolean showPlaceholder) {
        loadImage(context, url, imageView, 0, showPlaceholder);
    }

    /**
     * 加载图像
     * @param context
     * @param url
     * @param imageView
     * @param roundCorner 圆角半径
     * @param showPlaceholder
     */
    public static void loadImage(final Context context, final String url, final ImageView imageView,
            int roundCorner, boolean showPlaceholder) {
        // Null or empty URLs are ignored without touching the view.
        if (!TextUtils.isEmpty(url)) {
            if (placeholderDrawable == null) {
                placeholderDrawable = context.getResources().getDrawable(
                        context.getResources().getIdentifier("kkk_nodata_cat", "drawable", context.getPackageName()));
            }
            if (!url.contains("http") && !url.contains("https")) {
                Log.e("kkk_sdk", "image url is err " + url);
            } else {
                // A URL that is present but maps to null has a download in flight, so this call
                // waits for that download instead of starting another one.
                if (cache != null && cache.containsKey(url)) {
                    Bitmap bitmap = cache.get(url);
                    if (bitmap == null) {
                        // Checks the cache once per second for up to 30 seconds. A failed download
                        // removes the key, so the poller gets null each time and gives up after 30
                        // tries.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int i = 0;
                                while (i < 30) {
                                    i++;
                                    try {
                                        Thread.sleep(1000);
                                        Bitmap bitmap = cache.get(url);
                                        if (bitmap == null) {
                                            continue;
                                        }
                                        // Setting i to 30 ends the while loop after this pass, so
                                        // at most one message is posted.
                                        i = 30;//终止循环
                                        Message msg = new Message();
                                        Bundle data = new Bundle();
                                        data.putString("url", url);
                                        msg.what = 2;
                                        msg.setData(data);
                                        msg.obj = imageView;
                                        handler.sendMessage(msg);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    } else {
                        // A cache hit is applied directly on the calling thread, with no rounding
                        // step, because rounding was already done before the bitmap was cached.
                        imageView.setImageBitmap(bitmap);
                    }
                } else {
                    // Marks the download as in progress before it starts, so that calls for the
                    // same URL in the meantime take the polling branch.
                    putCache(url, null);
                    if (showPlaceholder) {
                        imageView.setImageDrawable(placeholderDrawable);
                    }
                    downloadImage(context, url, imageView, roundCorner);
                }
            }
        }
    }

    /**
     * 下载图像
     * @param context
     * @param url
     * @param imageView
     * @param roundCorner
     */
    private static void downloadImage(final Context context, final String url, final ImageView imageView, final int roundCorner) {
        // Runs on the ThreadManager cached pool, so many downloads can run at once.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Results are posted to the main-thread handler, so this pool thread needs no
                // looper and returns to the pool after the download.
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("url", url);
                Bitmap bitmap = null;
                DebugLog.logObject("下载开始：" + url);
                cache.put(url, null);
                bitmap = ApiClient.getInstance(context).downloadBitmap(url);
                Bitmap tempBitmap = bitmap;
                // Rounding is applied only when a radius is given and the download returned a
                // bitmap. The rounded copy then replaces the original.
                if (roundCorner != 0 && bitmap != null) {
                    tempBitmap = roundBitmap(bitmap, roundCorner);
                }
                if (tempBitmap != null) {
                    bitmap = tempBitmap;
                }
                DebugLog.logObject("下载完成：" + url);
                msg.what = 1;
                data.putParcelable("bitmap", bitmap);
                // A failed download removes the URL, so later calls retry the download.
                if (bitmap != null) {
                    cache.put(url, bitmap);
                } else {
                    cache.remove(url);
                }
                // On failure no message is sent, so the view keeps whatever it showed before, such
                // as the placeholder.
                if (bitmap != null) {
                    msg.setData(data);
                    msg.obj = imageView;
                    handler.sendMessage(msg);
                }
            }
        });
    }
    
    /**
     * Used only from the calling thread, to mark a URL as loading. The synchronized keyword locks
     * the class, on top of the map's own lock.
     */
    private synchronized static void putCache(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
    
    /**
     * Builds a transparent ARGB_8888 canvas the size of the source and paints an opaque rounded
     * rectangle on it. It then draws the source with SRC_IN, so source pixels are kept only inside
     * the rectangle and the corners stay transparent.
     */
    private static Bitmap roundBitmap(Bitmap bitmap, int roundPX) {  
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap  
                .getHeight(), Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(output);  
        final int color = 0xff424242;  
        final Paint paint = new Paint();  
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
        final RectF rectF = new RectF(rect);  
        // The same radius is used for x and y, so the corners are circular arcs, not elliptical
        // ones.
        final float roundPY = roundPX;  
        paint.setAntiAlias(true);  
        canvas.drawARGB(0, 0, 0, 0);  
        paint.setColor(color);  
        canvas.drawRoundRect(rectF, roundPY, roundPY, paint);  
        // Under SRC_IN the source is drawn only where the destination already has alpha, which is
        // why the rectangle must be drawn first. Its color 0xff424242 matters only for its full
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
        canvas.drawBitmap(bitmap, rect, rect, paint);  
        return output;  
    }  
}
