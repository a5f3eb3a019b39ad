/*
 * Centred share picker with three share targets and a cancel entry, all routed to this dialog's
 * onClick. A share entry calls its matching OnItemClickListener method and then closes the dialog.
 * Cancel just closes it. Outside touches go through BaseDialog, where only a complete outside
 * click dismisses.
 */
package com.book.forum.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.book.forum.R;

public class ShareThirdDialog extends BaseDialog implements View.OnClickListener {

    public ShareThirdDialog(@NonNull Context context) {
        this(context,R.style.DialogStyle);
    }

    public ShareThirdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // init sets the content view before initView looks up the four entries; in the reverse
        // order the lookups would find no views.
        init();
        initView();
    }


    private void init() {
        setContentView(R.layout.dialog_share_2_third);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();

        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Width wraps the content, unlike the full-width dialogs, so the window is only as
            // wide as the share layout.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    private void initView() {
        findViewById(R.id.ll_home_share_pop_wx).setOnClickListener(this);
        findViewById(R.id.ll_home_share_pop_comments).setOnClickListener(this);
        findViewById(R.id.ll_home_share_pop_wb).setOnClickListener(this);
        findViewById(R.id.ll_home_share_cancel).setOnClickListener(this);
    }

    /**
     * Null until setOnItemClickListener is called; onClick checks it before any share callback
     * runs.
     */
    private OnItemClickListener mListener;

    @Override
    protected void onTouchOutSide() {

    }

    @Override
    protected void onClickOutside() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener, the share buttons do nothing; cancel still closes the dialog.
        if (mListener == null && id != R.id.ll_home_share_cancel) {
            return;
        }
        // The three share cases call mListener directly; the guard above has already returned when
        // it is null.
        switch (id) {

            case R.id.ll_home_share_pop_wx: {
                mListener.onClickWXShare();
                break;
            }
            case R.id.ll_home_share_pop_comments: {
                mListener.onClickPYQShare();
                break;
            }
            case R.id.ll_home_share_pop_wb: {
                mListener.onClickWbShare();
                break;
            }
            // Reaches the dismiss after the switch as well, so cancel dismisses twice.
            case R.id.ll_home_share_cancel: {
                dismiss();
                break;
            }
        }
        // Runs for every click that gets past the listener check, so the dialog closes after the
        // share callback.
        dismiss();
    }

    /**
     * Replaces any earlier listener; it may be set after the dialog is shown, since it is read on
     * each click.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    public interface OnItemClickListener {
        void onClickWXShare();

        void onClickPYQShare();

        void onClickWbShare();

    }
}
