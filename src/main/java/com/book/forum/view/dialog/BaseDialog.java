/*
 * Dialog base that turns touches outside the window into two hooks. The window is widened on every
 * side by the scaled window touch slop. Each outside event of a showing dialog calls
 * onTouchOutSide and is consumed. An up event also calls onClickOutside when that gesture's down
 * event was outside too. Touches inside the window, or while the dialog is hidden, go to the
 * standard Dialog handling.
 */
package com.book.forum.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Called for every outside event, whether down, move or up, so subclasses that dismiss here
     * close on the first outside down.
     */
    protected abstract void onTouchOutSide();

    protected abstract void onClickOutside();


    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isShowing()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Recorded only at the start of a gesture, so the later up event can tell a click
                // begun outside from a drag begun inside.
                downOutside = isOutOfBounds(getContext(), event);
            }
            if (isOutOfBounds(getContext(), event)) {
                onTouchOutSide();
                if (event.getAction() == MotionEvent.ACTION_UP && downOutside) {
                    onClickOutside();
                }
                // Returning true keeps super from seeing outside events, so Dialog's own
                // cancel-on-touch-outside handling is never reached for them.
                return true;
            }else {
                // Any inside event clears the flag, so a gesture that starts outside, crosses into
                // the window and ends outside is not a click.
                downOutside = false;
            }
        }
        return super.onTouchEvent(event);
    }

    boolean downOutside;

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // Coordinates are relative to the window. With a 600-wide decor and slop 10, x=605 counts
        // as inside, while x=611 and x=-11 count as outside.
        return (x < -slop)
                || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
