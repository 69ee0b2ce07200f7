// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.gui.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.view.View;
import android.widget.NumberPicker;

/**
 * A preference that lets the user pick a whole number between a minimum and a maximum in steps,
 * kept as an int under its key and shown as its summary.
 */
public class HGBaseNumberPickerPreference extends DialogPreference {

    private final int min;
    private final int max;
    private final int step;
    private int value;
    private NumberPicker picker;

    /** Creates a picker for the numbers min, min + step, ... up to max. */
    public HGBaseNumberPickerPreference(Context context, int min, int max, int step) {
        super(context, null);
        this.min = min;
        this.max = max;
        this.step = step;
        this.value = min;
    }

    /** Sets the number, stores it and shows it as summary. */
    private void setValue(int newValue) {
        value = newValue;
        persistInt(newValue);
        setSummary(String.valueOf(newValue));
    }

    @Override
    protected View onCreateDialogView() {
        String[] labels = new String[(max - min) / step + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(min + i * step);
        }
        picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setValue(Math.max(0, Math.min(labels.length - 1, (value - min) / step)));
        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult && picker != null) {
            picker.clearFocus();
            int newValue = min + picker.getValue() * step;
            if (callChangeListener(newValue)) {
                setValue(newValue);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, min);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
    }
}
