/*
 * Logout confirmation shown centred at full width. Cancel closes it. Confirm calls the listener
 * set through setOnItemSelectedListener and then closes it. Any outside touch closes it at once,
 * because onTouchOutSide dismisses on the first outside event.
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

public class LoginOutDialog extends BaseDialog {
    public LoginOutDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        // The content view must be set before initView, which looks up the buttons with
        // findViewById.
        setContentView(R.layout.layout_out_login);
        initWindow();
        initView();
    }

    private OnConfirmClickListener mListener;

    private void initView() {
        ((TextView) findViewById(R.id.layout_out_login_tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ((TextView) findViewById(R.id.layout_out_login_tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the dialog stays open.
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
        // Fires on the outside down event, so the dialog closes before any outside click could
        // complete.
        dismiss();
    }

    /**
     * Despite its name, this stores the confirm listener, replacing any earlier one; null makes
     * confirm inert.
     */
    public void setOnItemSelectedListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    @FunctionalInterface
    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

}
