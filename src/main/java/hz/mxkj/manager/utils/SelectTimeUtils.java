/*
 * Lets the user pick a date and then a time in two dialogs, and writes the result into a TextView.
 * Both dialogs share mCalendar: the date callback fills in the day and opens the time dialog,
 * whose callback sets the hour and minute and formats the whole value.
 */
package hz.mxkj.manager.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and then a time and writes "yyyy-MM-dd HH:mm" into the given TextView.
 */
public class SelectTimeUtils {

    private Context mContext;
    private TextView mTextView;
    private Calendar mCalendar = Calendar.getInstance();

    public SelectTimeUtils(Context context, TextView textView) {
        mContext = context;
        mTextView = textView;
    }

    public void showTimeMenu() {
        // A fresh Calendar on each call makes the dialogs open at the current date and time rather
        // than at the previous pick.
        mCalendar = Calendar.getInstance();
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The dialog's month is zero-based like Calendar's, so it passes straight through.
                // Hour and minute are left as they were, which makes the time dialog open at the
                // current time.
                mCalendar.set(year, month, dayOfMonth);
                showTimePicker();
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showTimePicker() {
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mCalendar.set(Calendar.MINUTE, minute);
                // Seconds remain set in the Calendar, but the pattern drops them.
                mTextView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(mCalendar.getTime()));
            }
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true).show();
    }
}
