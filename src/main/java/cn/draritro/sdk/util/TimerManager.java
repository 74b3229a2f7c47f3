/*
 * Keeps one countdown per pending order, keyed by out order id, that rechecks the order's payment
 * status at set points and reports a confirmed payment through AppLogHelper. startPolling creates
 * and registers the timer. Each tick saves the remaining minutes through OrderDao, and at 13, 11
 * and 7 minutes left it calls pollOrder; onFinish also calls pollOrder, with isLast set. pollOrder
 * stops the timer and deletes the stored order once it reports a success.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.os.CountDownTimer;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiCallback2;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.Polling;
import cn.draritro.sdk.entry.ToutiaoConfig;
import cn.draritro.sdk.storage.OrderDao;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时管理器（单例）
 * 
 */
public class TimerManager {

	private static TimerManager instance;
	private Map<String, CountDownTimer> orderTimers = new HashMap<String, CountDownTimer>();

	private TimerManager() {
	}

	public static TimerManager getInstance() {
		if (instance == null) {
			instance = new TimerManager();
		}
		return instance;
	}

	/**
	 * 开启订单轮询的倒计时任务（单位：分钟）
	 * 
	 */
	public void startPolling(final Context context,
			final Polling polling) {

		// Polling stores minutes, which are scaled to milliseconds here; for example, 15 and 1
		// give a 900000 ms countdown that ticks every 60000 ms.
		CountDownTimer timer = new CountDownTimer(polling.getMillisInFuture()
				* 60000, polling.getCountDownInterval()
				* 60000) {

			public void onTick(long millisUntilFinished) {

				// Integer division rounds down, so 659999 ms left counts as minute 10.
				int minute = (int) (millisUntilFinished / 60000L);

				DebugLog.logObject(polling.getOutOrderId() + ", 更新:minute = " + minute);

				polling.setMillisInFuture(minute);

				/**
				 * 更新剩余的未完成分钟数
				 */
				OrderDao.getInstance(context).updateOrder(polling);

				switch (minute) {
				case 7:
					pollOrder(context, minute, polling, false, this);
					break;
				case 11:
					pollOrder(context, minute, polling, false, this);
					break;
				case 13:
					pollOrder(context, minute, polling, false, this);
					break;
				default:
					break;
				}
			}

			public void onFinish() {
				pollOrder(context, 0, polling, true, this);
			}
		}.start();
		
		orderTimers.put(polling.getOutOrderId(), timer);

	}

	private void pollOrder(final Context context, final int minute, final Polling polling,
			final boolean isLast, final CountDownTimer timer) {

		DebugLog.logObject("minute = " + minute + " , 订单号:" + polling.getOutOrderId());

		ApiClient.getInstance(context).requestOrderStatus(polling.getPayChannelId(),
				polling.getOutOrderId(), new ApiCallback2() {
					@Override
					public void onResult(String result) {

						try {

							ToutiaoConfig ts = KkkService.getTouTiaoConfig();
							// When Toutiao reporting is off or misconfigured, the result is
							// ignored and the timer keeps running to its end.
							if (ts == null || ts.getIsOpen() != 1 || ts.getDataType()==null) {
								return;
							}

							String res = ApiClient.getInstance(context).decryptResponse(
									result);

							JSONObject json = new JSONObject(res);
							int amount = ts.getAmount();

							// A configured amount of -1 means the amount is taken from the
							// decrypted status response.
							if (ts.getAmount() == -1) {
								amount = json.optInt("amount");
							}

							/**
							 * 收到成功的响应，上报头条渠道统计支付成功
							 */
							if (json.optString("status").equals("2")
									&& ts.getDataType().contains("order_success")) {
								// Status "2" counts as paid. Only then, and only if the data types
								// include order_success, is the purchase reported and the order's
								// timer and stored record removed.
								AppLogHelper.setPurchase(null, null, null, 1, null, null, true,
										amount);

								/**
								 * 移除数据库保存的订单
								 */
								OrderDao.getInstance(context).deleteOrder(polling.getOutOrderId());

								/**
								 * 结束计时
								 */
								timer.cancel();
								orderTimers.remove(polling.getOutOrderId());
							} else {
								if(isLast){
									DebugLog.logObject(polling.getOutOrderId() + " 订单已轮询完毕，不需要上报!");
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void cancelAll() {
		// Timers are cancelled but left in the map.
		if (orderTimers != null && orderTimers.size() > 0) {
			DebugLog.logObject("暂停头条" + orderTimers.size() + "条轮询订单缓存!!!");
			for (CountDownTimer timer : orderTimers.values()) {
				timer.cancel();
			}
		}
	}
}
