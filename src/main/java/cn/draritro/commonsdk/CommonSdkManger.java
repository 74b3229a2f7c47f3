package cn.draritro.commonsdk;

import android.app.Activity;

import java.util.Map;

import cn.draritro.commonsdk.entry.CommonEvent;
import cn.welmefen.control.CommonSdkController;

/**
 * KKK facade for the SDK's own events: the controller registers itself when it is built, and
 * events handed here go to its event report.
 */
public class CommonSdkManger {

	/**
	 * One instance per process. The controller that registers last receives the events.
	 */
	private static final CommonSdkManger instance = new CommonSdkManger();

	private CommonSdkController controller;

	public static CommonSdkManger getInstance() {
		return instance;
	}

	public void setController(CommonSdkController controller) {
		this.controller = controller;
	}

	/**
	 * Events sent before any controller registers are dropped. The event goes by its string form
	 * lowercased, and a null event is sent as "null".
	 */
	public void onEvent(Activity activity, CommonEvent event, Map<String, String> params) {
		if (controller != null) {
			controller.postEvent(activity, (event + "").toLowerCase(), params);
		}
	}
}
