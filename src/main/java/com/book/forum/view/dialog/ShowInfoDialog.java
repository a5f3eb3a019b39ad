/*
 * Two-button dialog on the layout_go_delete layout, with a title, message and confirm label
 * supplied by the caller. Cancel closes it. Confirm calls the OnConfirmClickListener and closes
 * the dialog only when a listener is set. Any outside touch closes it at once through
 * onTouchOutSide.
 */
package com.book.forum.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.book.forum.R;

public class ShowInfoDialog extends BaseDialog {


    private String title = "";

    private String content = "";

    private String sureTxt = "";

    public ShowInfoDialog(@NonNull Context context) {

        super(context, R.style.DialogStyle);
    }

    public ShowInfoDialog(@NonNull Context context, String title, String content, String sureTxt) {
        super(context);
        // The layout and window setup come before initView, which finds its views in this layout.
        setContentView(R.layout.layout_go_delete);
        initWindow();
        // The fields are assigned before initView reads them; a null argument shows as empty text.
        this.title = title;
        this.sureTxt = sureTxt;
        this.content = content;
        initView();
    }

    private OnConfirmClickListener mListener;

    private void initView() {
        ((TextView) findViewById(R.id.layout_go_delete_tv_title)).setText(title);
        ((TextView) findViewById(R.id.layout_go_delete_tv_content)).setText(content);
        ((TextView) findViewById(R.id.layout_go_delete_tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView sure = findViewById(R.id.layout_go_delete_tv_confirm);
        sure.setText(sureTxt);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm neither calls anything nor closes the dialog.
                if (mListener != null) {
                    mListener.onConfirmClick();
                    dismiss();
                }
            }
        });

    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }


    @Override
    protected void onClickOutside() {
        dismiss();
    }

    @Override
    protected void onTouchOutSide() {
        // Fires on the outside down event, so the dialog closes before an outside click could
        // complete.
        dismiss();
    }

    /**
     * Despite its name, this stores the confirm listener, replacing any earlier one; it can be set
     * after construction because it is read per click.
     */
    public void setOnItemSelectedListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    @FunctionalInterface
    public interface OnConfirmClickListener {
        void onConfirmClick();
    }


}
