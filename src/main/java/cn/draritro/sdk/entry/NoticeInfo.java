package cn.draritro.sdk.entry;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The maintenance notice: its time range ("yyyy-MM-dd HH:mm:ss") and text. The first commit does
 * not name the notice's fields; these read start_time, end_time and content.
 */
public class NoticeInfo {
    private String startTime;
    private String endTime;
    private String content;

    /** Null when the response is empty or not JSON. */
    public static NoticeInfo parse(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            // JSON that is not an object, such as an array, throws here, and the method returns
            // null.
            JSONObject json = new JSONObject(result);
            NoticeInfo info = new NoticeInfo();
            // optString gives "" for a missing key, so an object without these fields yields a
            // NoticeInfo with empty strings, not null.
            info.startTime = json.optString("start_time");
            info.endTime = json.optString("end_time");
            info.content = json.optString("content");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }
}
