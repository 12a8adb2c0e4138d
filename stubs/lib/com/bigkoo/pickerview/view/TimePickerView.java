// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), which Maven Central does not
// serve: the user picks a year-month-day within the range in Android's DatePickerDialog, and a confirmed
// date goes to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar date;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate, Calendar date) {
        this.context = context;
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.date = date;
    }

    public void show() {
        Calendar shown = date != null ? date : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            // The listener gets the DatePicker as its view; the library passes the view given to
            // show, but this stub's show takes none.
            if (listener != null) listener.onTimeSelect(picked.getTime(), view);
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        if (endDate != null) dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        dialog.show();
    }
}
