/*
 * Creates, shows and returns a CancelDialog that neither the back key nor outside touches can
 * dismiss.
 */
package cn.welmefen.control.util;

import android.app.Activity;

public class DialogHelper {
	public static CancelDialog showDialog(Activity activity,String message) {		
		CancelDialog dialog=new CancelDialog(activity, message);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
