/*
 * Shows the user's feedback entries, one item_feed_back_list row per FeedBackBean. Each row loads
 * the image through Glide and shows the title, the contact way and, when it parses, the submission
 * date.
 */
package com.book.forum.module.center.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.center.bean.FeedBackBean;
import com.book.forum.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedBackListAdapter extends BaseQuickAdapter<FeedBackBean, BaseViewHolder> {

    public FeedBackListAdapter(@Nullable List<FeedBackBean> data) {
        super(R.layout.item_feed_back_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FeedBackBean bean) {
        // The no_banner image is used both while the image loads and when loading fails.
        RequestOptions options =  GlideHelper.normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance())
                .load(bean.imgUrl)
                .apply(options)
                .into((ImageView) helper.getView(R.id.item_feed_back_list_iv_img));
        helper.setText(R.id.item_feed_back_list_tv_title,bean.title);
        // The contact way is shown after a fixed label; if contactWay is null, the label is
        // followed by "null".
        helper.setText(R.id.item_feed_back_list_tv_contactWay,"联系方式: "+bean.contactWay);
        // createTime must be "yyyy-MM-dd HH:mm:ss" and is shown as date only. When it is empty or
        // fails to parse, the time view stays blank.
        helper.setText(R.id.item_feed_back_list_tv_sumbitTime, "");
        if(!StringUtils.isEmpty(bean.createTime)){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = formatter.parse(bean.createTime);
                // Formatting again with a date-only pattern drops the time of day from the parsed
                // value.
                String submitDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                helper.setText(R.id.item_feed_back_list_tv_sumbitTime,"提交时间: "+submitDate);
            } catch (ParseException e) {
                // Only the stack trace is printed, and the row keeps the empty text set above.
                e.printStackTrace();
            }
        }
    }
}
