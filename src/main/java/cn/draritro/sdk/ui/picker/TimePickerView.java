/*
 * A date picker dialog built in code: three number wheels side by side for year, month and day,
 * over an OK button. setTime moves the wheels to a given date, and setCyclic turns wrap-around on
 * or off for all three wheels. A tap on OK closes the dialog and then builds the chosen day at
 * local midnight. It passes that date to the registered listener, clamping a day that is too large
 * for the month.
 */
package cn.draritro.sdk.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date choice (year, month, day) in a dialog.
 */
public class TimePickerView extends Dialog {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    /**
     * May stay null; a tap on OK then only closes the dialog.
     */
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        // Must run before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // A LinearLayout is horizontal by default, so the three wheels sit side by side.
        LinearLayout pickers = new LinearLayout(context);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(1);
        // The day wheel always offers up to 31, whatever the month; the OK handler clamps the day
        // to the month's real length.
        dayPicker.setMaxValue(31);
        pickers.addView(yearPicker);
        pickers.addView(monthPicker);
        pickers.addView(dayPicker);
        root.addView(pickers);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so the listener can open another
                // dialog without this one still showing.
                dismiss();
                if (listener != null) {
                    Calendar calendar = Calendar.getInstance();
                    // Clearing zeroes the hour, minute, second and millisecond fields, so the
                    // result is midnight of the chosen day rather than carrying the current time
                    // of day.
                    calendar.clear();
                    calendar.setLenient(true);
                    // Calendar months are zero-based, hence the minus one; the day is first set to
                    // 1 so that getActualMaximum below measures the chosen month.
                    calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                    // Example: February of a non-leap year with the wheel on 31 has a maximum of
                    // 28, so the date becomes the 28th instead of rolling over into March.
                    calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    listener.onTimeSelect(calendar.getTime());
                }
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so one is added to match the wheel's 1 to 12 range.
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }
}
