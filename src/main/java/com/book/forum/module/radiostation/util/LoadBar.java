/*
 * Inflates a loading-bar layout once and switches its bar container between gone and visible on
 * request.
 */
package com.book.forum.module.radiostation.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.book.forum.R;

/**
 * 加载条
 */

public class LoadBar {
    private View mView;
    private LinearLayout ll_bar;

    public LoadBar(Context context) {
        // Inflating with a null parent leaves mView unattached; this class only changes the
        // visibility of the pb container inside it.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_load_bar,null);
        ll_bar = (LinearLayout) mView.findViewById(R.id.pb);
    }



    public void hideBar(){
        ll_bar.setVisibility(View.GONE);
    }

    public void showBar(){
        ll_bar.setVisibility(View.VISIBLE);
    }
}
