/*
 * Builds an empty-state view in code: a vertical, centred column of a circular icon, a hint text
 * and an outlined button. Every constructor ends in the three-argument one, which runs init once
 * and adds the three children in that order. The button starts GONE, so it takes no space in the
 * column until it is shown.
 */
package com.book.forum.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.forum.util.DensityUtils;

/**
 * 空页面：一个图标、一行提示文字，以及一个默认隐藏的按钮。
 * Screens call showButton, setButtonText and attach their retry action to getButton().
 */
public class NoContentView extends LinearLayout {

    private TextView mTvHint;
    private TextView mButton;

    public NoContentView(Context context) {
        this(context, null);
    }

    public NoContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // 图标：浅灰色圆环
        ImageView icon = new ImageView(context);
        // An oval with a fill and a 3dp stroke draws a grey disc with a darker rim. It is set as
        // the image, so the 64dp layout params fix its size.
        GradientDrawable iconBg = new GradientDrawable();
        iconBg.setShape(GradientDrawable.OVAL);
        iconBg.setColor(Color.parseColor("#EEEEEE"));
        iconBg.setStroke(DensityUtils.dp2px(context, 3), Color.parseColor("#BDBDBD"));
        icon.setImageDrawable(iconBg);
        int iconSize = DensityUtils.dp2px(context, 64);
        addView(icon, new LayoutParams(iconSize, iconSize));

        mTvHint = new TextView(context);
        mTvHint.setText("暂无内容");
        mTvHint.setTextSize(14);
        mTvHint.setTextColor(Color.parseColor("#9E9E9E"));
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = DensityUtils.dp2px(context, 12);
        addView(mTvHint, hintParams);

        mButton = new TextView(context);
        mButton.setGravity(Gravity.CENTER);
        mButton.setTextSize(14);
        mButton.setTextColor(Color.parseColor("#D84315"));
        GradientDrawable buttonBg = new GradientDrawable();
        // Draws only a rounded 1dp outline in the text colour; the inside stays transparent
        // because no fill colour is set.
        buttonBg.setCornerRadius(DensityUtils.dp2px(context, 4));
        buttonBg.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor("#D84315"));
        mButton.setBackground(buttonBg);
        int padH = DensityUtils.dp2px(context, 20);
        int padV = DensityUtils.dp2px(context, 6);
        mButton.setPadding(padH, padV, padH, padV);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every margin and padding is given in dp and converted to px, so the spacing scales with
        // screen density.
        buttonParams.topMargin = DensityUtils.dp2px(context, 16);
        // 按钮默认隐藏，需要时由页面调用showButton
        mButton.setVisibility(View.GONE);
        addView(mButton, buttonParams);
    }

    public void showButton() {
        mButton.setVisibility(View.VISIBLE);
    }

    public void setButtonText(String text) {
        mButton.setText(text);
    }

    public TextView getButton() {
        return mButton;
    }
}
