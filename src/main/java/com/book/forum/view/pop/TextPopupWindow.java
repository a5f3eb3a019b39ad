/*
 * A popup that shows one line of text. The constructor inflates popupwindow_text and applies
 * wrap-content size, a transparent background, the input-method animation, focus and outside
 * touch. setGameName stores a string and copies it into the tv_game_name view.
 */
package com.book.forum.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.book.forum.R;

public class TextPopupWindow extends PopupWindow {
    private Activity mContext;
    private String gameName;
    private TextView mGameName;

    public TextPopupWindow(Activity activity) {
        this.mContext = activity;
        // With a null activity nothing is inflated, so mGameName stays null and the popup has no
        // content view.
        if (this.mContext != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_text, null);
            setContentView(view);

            mGameName = (TextView) view.findViewById(R.id.tv_game_name);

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

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
        // This guard covers the null-activity case: the string is still kept for getGameName when
        // there is no view to show it.
        if (mGameName != null) {
            mGameName.setText(gameName);
        }
    }
}
