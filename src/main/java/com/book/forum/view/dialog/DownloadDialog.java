/*
 * Confirmation dialog that reuses the dialog_logout layout with a fixed title about downloading
 * without Wi-Fi. Cancel and a complete outside click close it. Confirm closes it and then calls
 * the OnConfirmListener, if one is set. The listener may be set any time before the click, because
 * it is only read when confirm is pressed.
 */
package com.book.forum.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.book.forum.R;

public class DownloadDialog extends BaseDialog {

    private OnConfirmListener listener;

    public DownloadDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    private DownloadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_logout);
        initWindow();
        ((TextView) findViewById(R.id.tv_dialog_title2)).setText("是否要在非Wifi环境下载游戏？");
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(view -> {
            // Dismissal comes first, so the listener runs while the dialog is already closing.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Padding is in raw pixels on the decor view, so the full-width window keeps 60 px
            // side margins regardless of screen density.
            window.getDecorView().setPadding(60, 0, 60, 0);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Left empty so outside down and move events do nothing; only a full outside click closes this
     * dialog.
     */
    @Override
    protected void onTouchOutSide() {

    }

    @Override
    protected void onClickOutside() {
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }


    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
