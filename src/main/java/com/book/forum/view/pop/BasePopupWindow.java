/*
 * A PopupWindow whose every constructor ends in init, so each instance wraps its content, has a
 * transparent background, uses the input-method animation, takes focus and accepts outside
 * touches. The context constructors chain down to the four-argument one, while the view
 * constructor calls its own super and then init.
 */
package com.book.forum.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        this(context, null);
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Because init runs after super, the width, height and focusable given here are overwritten
     * with WRAP_CONTENT, WRAP_CONTENT and true.
     */
    public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        init();
    }

    private void init() {
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(android.R.style.Animation_InputMethod);
        //1 各个选项是否能捕捉到焦点。
        this.setFocusable(true);
        //2 PopupWindow弹出后，后面的其他控件区域，是否能够进行点击事件。
        this.setOutsideTouchable(true);
    }

}
