/*
 * Extends SdkPlugin to return extra data for an activity and a string argument, either as a string
 * map or as JSON.
 */
package cn.welmefen.common.plugin;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public interface DataPlugin extends SdkPlugin {

    HashMap<String, String> getExtraData(Activity activity, String arg1);

    JSONObject getExtraJson(Activity activity, String arg1);

}
