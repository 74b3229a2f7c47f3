/*
 * Loads images from http(s) urls into ImageViews through a static, process-wide cache and a
 * main-thread Handler. displayRounded does one of three things: it shows a cached bitmap, starts a
 * polling thread when that url's download is already in flight, or marks the url as in flight,
 * shows a placeholder and queues a download on the shared ThreadManager pool. The pool task
 * fetches with a client chosen by network type and falls back to a no-data drawable picked by SDK
 * flag. It then rounds the corners if asked, updates the cache and posts message 1; the polling
 * thread posts message 2 once the cache holds a bitmap. displayRounded sets views directly, so it
 * must be called on the UI thread.
 */
package cn.welmefen.control.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.DebugLog;
import cn.draritro.sdk.download.ThreadManager;
import cn.welmefen.control.util.HttpsErrorReporter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Static image loader: a url maps to null in the cache while its download is in flight and to the
 * decoded (possibly rounded) bitmap once done; a failed download's entry is removed.
 */
public class ImageLoader {

	/**
	 * Shared by callers, pool tasks and polling threads; a key mapped to null means a download is
	 * in progress, so containsKey, not get, separates in flight from unknown.
	 */
	private static Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	
	/**
	 * Created on the first displayRounded call and then reused for every pending view.
	 */
	private static Drawable placeholder = null;
	
	private static synchronized void putCache(String key, Bitmap value) {
		cache.put(key, value);
	}
	
	/**
	 * Same as displayRounded with radius 0, so the image is shown unrounded.
	 */
	public static void display(final Context context, final String url, final ImageView imageView) {
		displayRounded(context,url,imageView,0);
	}
	
	/**
	 * 显示圆角图片
	 * @param url
	 * @param imageView
	 * @param degree 圆角半径，为0时不做圆角处理
	 */
	public static void displayRounded(final Context context, final String url, final ImageView imageView, final int degree) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if(placeholder == null) {
			//默认图片
			placeholder = new BitmapDrawable();
		}
		
		// Any url containing "https" also contains "http", so the first test alone decides; the
		// text may appear anywhere in the url, not only as its scheme.
		if(url.contains("http") == false && url.contains("https") == false) {
			Log.e("kkk_sdk","image url is err "+url);
			return;
		}
		
		if(cache != null && cache.containsKey(url)) {
			Bitmap bitmap = cache.get(url);
			if(bitmap == null) {
				// 图片正在下载中，最多等待30秒
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Polls once a second for up to 30 rounds; an interrupted sleep skips that
						// round's check, and setting i to 30 ends the loop after the first post.
						// If the download fails, the entry is removed, get keeps returning null,
						// and the view is left unchanged after 30 seconds.
						for(int i = 0; i < 30; i++) {
							try {
								Thread.sleep(1 * 1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
								continue;
							}
							if(cache.get(url) == null) {
								continue;
							}
							i=30;
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("url", url);
							msg.what = 2;
							msg.setData(b);
							msg.obj = imageView;
							handler.sendMessage(msg);
						}
					}
				}).start();
			}else {
				imageView.setImageBitmap(bitmap);
			}
		}
		else {
			// Marks the url as in flight before the download starts, so concurrent calls for it
			// take the waiting branch instead of downloading again.
			putCache(url, null);
			imageView.setImageDrawable(placeholder);
			downloadInBackground(context, url, imageView, degree);
		}
	}
	
	/**
	 * Bound to the looper of the thread that loads this class; message 1 carries the bitmap in its
	 * Bundle, while message 2 rereads it from the cache.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				String url = msg.getData().getString("url");
				Bitmap bitmap = msg.getData().getParcelable("bitmap");
				ImageView imageView = (ImageView)msg.obj;
				imageView.setImageBitmap(bitmap);
			}else if(msg.what == 2) {
				String url = msg.getData().getString("url");
				ImageView imageView = (ImageView)msg.obj;
				// The entry can be gone by the time this message is handled, so it is checked
				// again first.
				if(cache.containsKey(url)) {
					Bitmap bitmap = cache.get(url);
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};
	
	private static void downloadInBackground(final Context context, final String url, final ImageView imageView, final int degree) {
			ThreadManager.getInstance().execute(new Runnable() {
				public void run() {
					// Results are posted to the main-thread handler, so this pool thread needs no
					// looper and returns to the pool after the download.
					final Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("url", url);
					Bitmap bitmap = null;
					DebugLog.log("下载开始：" + url);
					// The caller already stored null; this keeps the url marked in flight until
					// the result below replaces or removes it.
					cache.put(url, null);
					bitmap = downloadBitmap(context,url);
					Bitmap bt = null;
					// Rounding runs only for a nonzero radius and a decoded bitmap; otherwise the
					// bitmap is used as downloaded.
					if(degree != 0 && bitmap != null) {
						bt = ImageLoader.roundCorners(bitmap, degree);
					}
					if(bt != null) {
						bitmap = bt;
					}
					DebugLog.log("下载完成：" + url);
					msg.what = 1;
					b.putParcelable("bitmap", bitmap);
					// A failed download removes the url, so later calls retry the download.
					if (bitmap != null) {
						cache.put(url, bitmap);
					} else {
						cache.remove(url);
					}
					
					// Nothing is posted on failure, so the view keeps the placeholder.
					if(bitmap != null) {
						msg.setData(b);
						msg.obj = imageView;
						handler.sendMessage(msg);
					}
				}
			});
	}

	/**
	 * Tries the GET at most twice and decodes only a 200 response. inSampleSize 2 halves each
	 * dimension (an 800x600 image decodes as 400x300), and RGB_565 uses 2 bytes per pixel. Non-200
	 * statuses and I/O errors fall through to the next try; after both tries the no-data bitmap is
	 * returned.
	 */
	private static Bitmap downloadBitmap(Context context,String url) {
		InputStream is = null;
		Bitmap bitmap = null;
		BitmapFactory.Options op = null;
		int status = 0;
		HttpClient httpClient = createHttpClient(context);
		if(httpClient == null) {
			bitmap = ImageLoader.noDataBitmap(context);
			return bitmap;
		}
		HttpGet get = new HttpGet(url);
		// 最多尝试两次
		for(int i = 0; i < 2; i++) {
			try {
				HttpResponse response = httpClient.execute(get);
				status = response.getStatusLine().getStatusCode();
				DebugLog.log("status == " + status);
				if(status == 200) {
					HttpEntity entity = response.getEntity();
					is = entity.getContent();
					op = new BitmapFactory.Options();
					op.inPreferredConfig = Bitmap.Config.RGB_565;
					op.inSampleSize = 2;
					// A stream that fails to decode returns null from here, without the no-data
					// fallback.
					bitmap = BitmapFactory.decodeStream(is, null, op);
					is.close();
					return bitmap;
				}
			} catch (ClientProtocolException e) {
				DebugLog.log(e.getMessage());
			} catch (IOException e) {
				DebugLog.log(e.getMessage());
			}
		}
		if(bitmap == null) {
			bitmap = ImageLoader.noDataBitmap(context);
		}
		return bitmap;
	}
	
    /**
     * On a WAP access point it uses 15 s connect and read timeouts, a 100 KB socket buffer,
     * redirects and a fixed proxy; otherwise a default client gets 10 s timeouts.
     */
    private static HttpClient createHttpClient(Context mContext) {

        // ----定义接收网络数据的HttpClient对象----
        HttpClient httpClient = null;
        if (isWapNetwork(mContext)) {
            HttpParams params = new BasicHttpParams();
            //----连接超时与等待数据超时均为15s----
            HttpConnectionParams.setConnectionTimeout(params, 15000);
            HttpConnectionParams.setSoTimeout(params, 15000);
            HttpConnectionParams.setSocketBufferSize(params, 102400);
            // 允许重定向连接到新的URL    
            HttpClientParams.setRedirecting(params, true);
            //----cmwap接入点的代理地址： setParameter("http.route.default-proxy", HttpHost(IP,Port))  10.0.0.172----
            HttpHost proxyHost = new HttpHost("10.0.0.172", 80);     
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
            httpClient = new DefaultHttpClient(params);
        } else {
            httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000); // 配置连接超时10s
            httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000); // 配置等待数据超时10s
        }
        return httpClient;
    }
    
	/**
	 * True only when the active network's extra info names one of three WAP access points,
	 * compared case-insensitively; no active network or no extra info gives false.
	 */
	private static boolean isWapNetwork(Context context) {
		boolean flag = false;
		//通过ConnectivityManager类，判断当前网络的种类
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		//getActiveNetworkInfo()方法，会自动分析当前有效的网络
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		String netType = info.getExtraInfo();
		//如果是wap网络接入则走该分支
		if (netType != null) {
			if ("cmwap".equalsIgnoreCase(netType)
					|| "3gwap".equalsIgnoreCase(netType)
					|| "uniwap".equalsIgnoreCase(netType)) {
				flag = true;
			}
		}
		return flag;
	}
	
	private static Bitmap noDataBitmap(Context context) {
		Bitmap bitmap = null;
		// Picks the no-data drawable by the running SDK's flag; any other flag returns null, which
		// skips displaying.
		switch(HttpsErrorReporter.sdkConfig.sdkFlag) {
		case KKK:
			// The drawable is looked up by name at run time; a name missing from the package gives
			// id 0, and getDrawable then throws. JCPLAY reuses the fish drawable.
			bitmap = toBitmap(context.getResources().getDrawable(context.getResources().getIdentifier("kkk_nodata_cat", "drawable", context.getPackageName())));
			break;
		case FISH:
			bitmap = toBitmap(context.getResources().getDrawable(context.getResources().getIdentifier("fish_nodata_cat", "drawable", context.getPackageName())));
			break;
		case JCPLAY:
			bitmap = toBitmap(context.getResources().getDrawable(context.getResources().getIdentifier("fish_nodata_cat", "drawable", context.getPackageName())));
			break;
		default:
			break;
		}
		return bitmap;
	}
	
	/**
	 * Assumes a BitmapDrawable; any other drawable type throws ClassCastException.
	 */
	private static Bitmap toBitmap(Drawable drawable) {
		return ((BitmapDrawable)drawable).getBitmap();
	}
	
	/**
	 * Draws an opaque rounded rectangle on a transparent ARGB_8888 canvas of the source's size. It
	 * then draws the source with SRC_IN, so only pixels inside the rectangle keep the image and
	 * the corners stay transparent. degree is the corner radius in pixels, e.g. 20 rounds each
	 * corner over 20 px.
	 */
	private static Bitmap roundCorners(Bitmap bitmap, int degree) {  
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(output);  
        final int color = 0xFF424242;  
        Paint paint = new Paint();  
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
        RectF rectF = new RectF(rect);  
        float roundPx = degree;  
        paint.setAntiAlias(true);  
        canvas.drawARGB(0, 0, 0, 0);  
        paint.setColor(color);  
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
        canvas.drawBitmap(bitmap, rect, rect, paint);  
        return output;  
    }  
}
