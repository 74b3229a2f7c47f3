package cn.welmefen.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welmefen.common.entry.SdkFlag;
import com.example.library_commonsdk_res.R;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void opensOnTheLayoutOfRJavaAndFindsItsViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = CommonDialog.createSimpleDialog(activity, null, "Notice", "<p>Server opens at 10:00</p>",
                null, null, SdkFlag.KKK, null);
        dialog.show();
        assertEquals("Notice", ((TextView) dialog.findViewById(R.id.kkk_commonsdk_tv_title)).getText().toString());
        assertEquals("Server opens at 10:00",
                ((TextView) dialog.findViewById(R.id.kkk_commonsdk_tv_content)).getText().toString());
        TextView action = (TextView) dialog.findViewById(R.id.kkk_commonsdk_tv_action);
        action.performClick();
        assertTrue(!dialog.isShowing());
    }
}
