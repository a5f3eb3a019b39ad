/*
 * Builds a popup that shows one image loaded from a URL, plus a close button. The public
 * constructor applies the Dialog style. The private constructor stores the URL before calling
 * init, which needs it to start the load. Callers attach their own actions through the two click
 * setters. The overrides of onTouchOutSide and onClickOutside add no behaviour here.
 */
package com.book.forum.module.start.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.GlideHelper;
import com.book.forum.view.dialog.BaseDialog;

/**
 * 回到首页弹框
 */

public class HomeDialog extends BaseDialog {

    private ImageView mAdvertiseImage;

    private ImageView mCloseButton;

    private String mImageUrl;

    public HomeDialog(@NonNull Context context,String url) {
        this(context, R.style.Dialog,url);
    }

    private HomeDialog(@NonNull Context context, int themeResId,String url) {
        super(context, themeResId);

        // Must be set before init runs, because init starts the image load with this URL.
        mImageUrl = url;

        init();
    }

    private void init() {
        setContentView(R.layout.dialog_home_advertisement);
        // A touch outside the dialog cancels it.
        setCanceledOnTouchOutside(true);

        mAdvertiseImage = (ImageView) findViewById(R.id.bt_advertise_go);

        mCloseButton = (ImageView) findViewById(R.id.bt_advertise_dismiss);

        GlideHelper.with(getContext()).load(mImageUrl).apply(GlideHelper.roundDefault()).into(mAdvertiseImage);

    }

    /**
     * 设置广告图片点击监听
     */
    public void setClickImageListener(View.OnClickListener clickImageListener) {
        mAdvertiseImage.setOnClickListener(clickImageListener);
    }

    /**
     * 设置关闭图片点击监听
     */
    public void setClickCloseListener(View.OnClickListener clickCloseListener) {
        mCloseButton.setOnClickListener(clickCloseListener);
    }

    @Override
    protected void onTouchOutSide() {

    }

    @Override
    protected void onClickOutside() {

    }
}
