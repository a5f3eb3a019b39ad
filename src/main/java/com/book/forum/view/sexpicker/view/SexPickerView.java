/*
 * Builds a new NumberPicker dialog on every show, starting on mSex, with wrapping set by
 * setCyclic. On 确定 the wheel's value is written back to mSex before the listener hears it, so the
 * next show opens on the last confirmed choice. 取消 has no listener and only closes the dialog.
 */
package com.book.forum.view.sexpicker.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * 性别选择：一个带"男""女"滚轮的对话框。The values are 0 for 男 and 1 for 女; 确定 reports the
 * chosen value to the listener.
 */
public class SexPickerView {
    private static final String[] SEXES = {"男", "女"};

    private final Context mContext;
    /**
     * Used as the wheel's start position, and the wheel's range is 0 to SEXES.length - 1, which is
     * 0 to 1.
     */
    private int mSex = 0;
    private boolean isCyclic = false;
    private OnSexSelectListener mListener;

    public SexPickerView(Context context) {
        this.mContext = context;
    }

    public void setSex(int sex) {
        this.mSex = sex;
    }

    public void setCyclic(boolean cyclic) {
        this.isCyclic = cyclic;
    }

    public void setOnSexSelectListener(OnSexSelectListener listener) {
        this.mListener = listener;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(0);
        picker.setMaxValue(SEXES.length - 1);
        picker.setDisplayedValues(SEXES);
        picker.setValue(mSex);
        picker.setWrapSelectorWheel(isCyclic);
        // Blocks focus to the picker's child views, so the value changes only by scrolling, not by
        // typing into the wheel's text field.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        new AlertDialog.Builder(mContext)
                .setTitle("选择性别")
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSex = picker.getValue();
                        if (mListener != null) {
                            mListener.onSexSelect(mSex);
                        }
                    }
                })
                .show();
    }

    public interface OnSexSelectListener {
        void onSexSelect(int sex);
    }
}
