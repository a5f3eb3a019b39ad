/*
 * Registers global creators so that each SmartRefreshLayout without its own header or footer gets
 * a MaterialHeader with blue, green and orange theme colors, and a MarketRefreshFooter.
 */
package com.book.forum.app;

import com.book.forum.view.refresh.MarketRefreshFooter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * {@link App}中初始化，减少耦合调用
 */
public class SmartRefreshHelper {

    public static void init() {

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置主题颜色
            layout.setPrimaryColorsId(android.R.color.holo_blue_dark, android.R.color.holo_green_dark, android.R.color.holo_orange_dark);

            // setShowBezierWave(false) turns off the wave drawn under the spinner.
            return new MaterialHeader(context).setShowBezierWave(false);
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new MarketRefreshFooter(context);
        });
    }
}
