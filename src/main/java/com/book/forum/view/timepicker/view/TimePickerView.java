/*
 * Keeps one DatePicker dialog and rebuilds it only when show(Date) is called. show() reuses the
 * existing dialog, so the picker keeps whatever day was last on its wheels. createDialog caps the
 * picker at the last second of mEndYear when one is set, then places it on mDate or on today. On
 * 确定 the chosen day is stored in mDate and passed to the listener.
 */
package com.book.forum.view.timepicker.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择：一个带DatePicker的对话框。确定 reports the chosen day (at 00:00) to the listener.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    private final Context mContext;
    /**
     * 0 means no upper limit, because only values above 0 set a max date.
     */
    private int mEndYear = 0;
    private Date mDate;
    private AlertDialog mDialog;
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        this.mContext = context;
        // Only YEAR_MONTH_DAY exists, so the type picks nothing else.
    }

    /**
     * No day after the end of this year can be picked.
     */
    public void setEndYear(int endYear) {
        this.mEndYear = endYear;
    }

    /**
     * Kept for callers; the platform DatePicker's wheels do not wrap either way.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Shows the picker on the given day; null means today.
     */
    public void show(Date date) {
        this.mDate = date;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Clearing the dialog makes show() build a new one. That is the only way a new date
        // reaches the picker, since a reused dialog keeps its old wheels.
        mDialog = null;
        show();
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private AlertDialog createDialog() {
        final DatePicker picker = new DatePicker(mContext);
        Calendar calendar = Calendar.getInstance();
        if (mEndYear > 0) {
            // The last second of the end year, so every day of that year, its last day included,
            // can still be picked.
            calendar.set(mEndYear, Calendar.DECEMBER, 31, 23, 59, 59);
            picker.setMaxDate(calendar.getTimeInMillis());
        }
        // The same Calendar is reused after the max date was read from it, so setTime overwrites
        // every field that set had filled in.
        calendar.setTime(mDate == null ? new Date() : mDate);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return new AlertDialog.Builder(mContext)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar selected = Calendar.getInstance();
                        // clear() zeroes every field, so after set the Date falls at 00:00:00.000
                        // in the default time zone. DatePicker months are 0-based like Calendar's,
                        // so month 0 goes in unchanged as January.
                        selected.clear();
                        selected.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        mDate = selected.getTime();
                        if (mListener != null) {
                            mListener.onTimeSelect(mDate);
                        }
                    }
                })
                .create();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
