package cyvoza.com.langjieoa.worduser;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * A DatePickerDialog that picks only year and month: the day column is hidden. The listener still
 * gets the day it was opened with.
 */
public class YearPickerDialog extends DatePickerDialog
{
    public YearPickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth)
    {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        // The day spinner exists in spinner mode, which the holo themes use.
        View day = getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
        if (day != null)
        {
            day.setVisibility(View.GONE);
        }
    }
}
