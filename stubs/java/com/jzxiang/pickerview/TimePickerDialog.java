// Stand-in for TimePickerDialog (com.jzxiang.pickerview): a support DialogFragment with NumberPicker wheels.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private Type type = Type.ALL;
    private String title;
    private int themeColor, wheelColor;
    private OnDateSetListener callBack;
    private final Calendar cal = Calendar.getInstance();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(android.view.Gravity.CENTER);
        final NumberPicker[] wheels = new NumberPicker[type == Type.YEAR_MONTH ? 2 : FIELDS.length];
        NumberPicker.OnValueChangeListener keepDay = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                read(wheels);
                if (wheels.length > 2) wheels[2].setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        int year = cal.get(Calendar.YEAR);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker w = wheels[i] = new NumberPicker(getActivity());
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            w.setMinValue(FIELDS[i] == Calendar.YEAR ? year - 50 : cal.getActualMinimum(FIELDS[i]) + offset);
            w.setMaxValue(FIELDS[i] == Calendar.YEAR ? year + 50 : cal.getActualMaximum(FIELDS[i]) + offset);
            w.setValue(cal.get(FIELDS[i]) + offset);
            // Below API 29 the wheel colour is ignored, since NumberPicker has no setTextColor
            // there, while the library colours its selected item on every version.
            if (wheelColor != 0 && Build.VERSION.SDK_INT >= 29) w.setTextColor(wheelColor);
            w.setOnValueChangedListener(keepDay);
            row.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(title).setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        read(wheels);
                        if (callBack != null) callBack.onDateSet(TimePickerDialog.this, cal.getTimeInMillis());
                    }
                }).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The theme colour only tints the OK button here, while the library paints its
                // title bar with it.
                if (themeColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor);
            }
        });
        return dialog;
    }

    /** Moves the wheel values into the calendar; fields without a wheel take their lowest value. */
    private void read(NumberPicker[] wheels) {
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) continue;
            cal.set(FIELDS[i], i < wheels.length ? wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0) : 0);
        }
        if (wheels.length > 2) cal.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * The library's Builder also sets minimum, maximum and current times and cyclic wheels; none
     * of these exist here, so the year wheel always spans fifty years either side of the current
     * year.
     */
    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.wheelColor = color;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
