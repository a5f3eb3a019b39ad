/*
 * Binds one news row: loads imgUrl into the image view through GlideHelper, sets the title and
 * typeName text, and shows only the date part of createTime.
 */
package com.book.forum.module.news.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.news.bean.NewsBean;
import com.book.forum.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    public NewsListAdapter(@Nullable List<NewsBean> data) {
        super(R.layout.item_news_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // The same no_banner drawable is used while loading and when the load fails, so a row
        // without a usable imgUrl still shows the fallback.
        RequestOptions options = GlideHelper.normal().error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);

        GlideHelper.with(App.getInstance())
                .load(item.imgUrl)
                .apply(options)
                .into((ImageView) helper.getView(R.id.item_news_list_iv_image));

        helper.setText(R.id.item_news_list_tv_title, item.title);
        helper.setText(R.id.item_news_list_tv_type, item.typeName);

        // createTime must match yyyy-MM-dd HH:mm:ss, and only the yyyy-MM-dd part is shown. If it
        // is empty or fails to parse, the time view stays blank.
        helper.setText(R.id.item_news_list_tv_time, "");
        // The blank set above matters because row holders are reused; without it, a row whose time
        // is empty or unparseable would keep an earlier row's date.
        if (!StringUtils.isEmpty(item.createTime)) {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date;
            try {
                date = formatter.parse(item.createTime);
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd");
                String time = formatTime.format(date);
                helper.setText(R.id.item_news_list_tv_time, time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
