/*
 * Requests runtime permissions through a short-lived Activity. grantPermissions stores the
 * caller's callback in a static field and starts this Activity with the list, and onCreate asks
 * the system. The result is split into granted and denied before the callback runs once and the
 * Activity finishes. Only one callback is held at a time, so a second call before the first
 * reports replaces it.
 */
package cn.welmefen.common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for runtime permissions and reports which were granted and which denied.
 */
public class PermissionsGrantActivity extends Activity {

	private static final int REQUEST_CODE = 1001;

	private static GrantCallback grantCallback;

	public interface GrantCallback {
		void onResult(String[] granted, String[] denied);
	}

	public static boolean checkAllPermissionsGranted(Activity activity, String[] permissions) {
		// Before API 23 permissions are granted at install time, so this returns true; an empty
		// array also gives true.
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void grantPermissions(Activity activity, String[] permissions, GrantCallback callback) {
		grantCallback = callback;
		Intent intent = new Intent(activity, PermissionsGrantActivity.class);
		intent.putExtra("permissions", permissions);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra("permissions");
		if (permissions == null) {
			permissions = new String[0];
		}
		// With nothing to ask, every listed permission is reported granted and the Activity still
		// finishes.
		if (Build.VERSION.SDK_INT < 23 || permissions.length == 0) {
			report(permissions, new String[0]);
			return;
		}
		requestPermissions(permissions, REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_CODE) {
			return;
		}
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			// A permission with no matching result, as when grantResults is shorter than
			// permissions, counts as denied.
			if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		report(granted.toArray(new String[granted.size()]), denied.toArray(new String[denied.size()]));
	}

	private void report(String[] granted, String[] denied) {
		GrantCallback callback = grantCallback;
		// Cleared before the call, so the callback runs at most once and a grantPermissions made
		// inside it keeps its new callback.
		grantCallback = null;
		if (callback != null) {
			callback.onResult(granted, denied);
		}
		finish();
	}
}
