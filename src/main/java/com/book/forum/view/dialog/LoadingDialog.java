/*
 * Progress dialog that shows a text label and cannot be closed by the user. Outside clicks and the
 * back key show a toast built from the loading text plus a fixed suffix. Only code calling dismiss
 * closes it.
 */
package com.book.forum.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.book.forum.R;
import com.book.forum.util.ToastUtil;

public class LoadingDialog extends BaseDialog {

    private TextView textView;
    private String mLoadingText;

    public LoadingDialog(@NonNull Activity activity, String text) {
        this(activity, R.style.DialogStyle, text);
    }

    private LoadingDialog(@NonNull Activity activity, int themeResId, String text) {
        super(activity, themeResId);
        mLoadingText = text;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_loading, null, false);
        textView = view.findViewById(R.id.tv_loading_text);
        textView.setText(mLoadingText);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }
    /**
     * Ignored while hidden and for null or empty text; the toasts keep using the constructor text,
     * not the updated one.
     */
    public void updateText(String updateText) {
        if (isShowing() && textView != null && !TextUtils.isEmpty(updateText)) {
            textView.setText(updateText);
        }
    }

    @Override
    protected void onTouchOutSide() {
    }

    @Override
    protected void onClickOutside() {
        ToastUtil.showToast(mLoadingText + "请稍后");
    }

    @Override
    public void onBackPressed() {
        ToastUtil.showToast(mLoadingText + "请稍后");
    }

}
