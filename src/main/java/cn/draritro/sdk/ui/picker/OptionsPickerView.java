/*
 * Shows two NumberPickers and an OK button in a dialog built in code. setPicker loads the first
 * list and the second list of the first entry. With linkage, turning the first wheel or calling
 * setSelectOptions refills the second wheel from options2Items. OK dismisses the dialog and
 * reports both indexes to the listener, with 0 for the third level. Labels come from label, which
 * prefers an item's getPickerViewText, found by reflection.
 */
package cn.draritro.sdk.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A two-level choice (e.g. province and city) in a dialog. Items show their getPickerViewText(),
 * else their toString().
 */
public class OptionsPickerView extends Dialog {

    public interface OnOptionsSelectListener {
        /**
         * options3 is always 0, because this dialog has only two wheels.
         */
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final TextView titleView;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    /**
     * Kept for linkage and indexed by the first wheel's value.
     */
    private ArrayList<? extends ArrayList<?>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        root.addView(titleView);
        LinearLayout pickers = new LinearLayout(context);
        picker1 = new NumberPicker(context);
        picker2 = new NumberPicker(context);
        pickers.addView(picker1);
        pickers.addView(picker2);
        root.addView(pickers);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), 0);
                }
            }
        });
        root.addView(ok);
        setContentView(root);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    // newVal indexes options2Items directly, so there must be one inner list for
                    // every first-level item.
                    fill(picker2, options2Items.get(newVal));
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** With linkage the second level lists the options of the first level's choice. */
    public <T> void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        this.options2Items = options2;
        this.linkage = linkage;
        fill(picker1, options1);
        // An empty options2 still gives the second wheel one blank row instead of an empty range.
        fill(picker2, options2.isEmpty() ? new ArrayList<T>() : options2.get(0));
    }

    /**
     * The third flag is accepted but ignored, since there is no third wheel.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        picker1.setWrapSelectorWheel(cyclic1);
        picker2.setWrapSelectorWheel(cyclic2);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // setValue does not fire the change listener, so the second wheel is refilled explicitly
        // below.
        picker1.setValue(option1);
        if (linkage && option1 < options2Items.size()) {
            fill(picker2, options2Items.get(option1));
        }
        // Set after the refill, so option2 indexes the second list that belongs to option1.
        picker2.setValue(option2);
    }

    private static void fill(NumberPicker picker, List<?> items) {
        // Always at least one slot: an empty list becomes a single blank label, so the maximum
        // never falls below 0. Two items give a label array of length 2 and a range of 0 to 1.
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = label(items.get(i));
        }
        // Dropping the old labels before changing the range keeps the picker from indexing an
        // array shorter than the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
    }

    /**
     * Uses getPickerViewText when the item's class has a public no-argument one; any failure falls
     * back to String.valueOf, so a null item shows as "null".
     */
    private static String label(Object item) {
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            method.setAccessible(true);
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
