/*
 * Binds CollectBean rows for the collected-items list: a choose icon whose visibility follows
 * isShow and whose image follows isChoose, a Glide-loaded cover image, the title and a date.
 * showEdit and allChoose set these flags across a given list and trigger a full redraw. Edit mode
 * and select-all are therefore held as bean state, which convert reads back on every bind.
 */
package com.book.forum.module.collect.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.collect.bean.CollectBean;
import com.book.forum.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectListAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    public CollectListAdapter(@Nullable List<CollectBean> data) {
        super(R.layout.item_collect_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {

        ImageView ivChoose = helper.getView(R.id.item_collect_list_iv_choose);
        boolean isChoose = item.isChoose;
        boolean isShow = item.isShow;
        // Both branches set visibility and image on every bind, because a recycled holder still
        // carries the previous row's state.
        if (isShow) {
            ivChoose.setVisibility(View.VISIBLE);
        } else {
            ivChoose.setVisibility(View.GONE);
        }

        if (isChoose) {
            ivChoose.setImageResource(R.drawable.xuanzhong);
        } else {
            ivChoose.setImageResource(R.drawable.ic_check_uncheck);
        }

        // The same drawable serves as error and placeholder, so a missing or failed image URL
        // still shows no_banner.
        RequestOptions options = GlideHelper.normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance())
                .load(item.imgUrl)
                .apply(options)
                .into((ImageView) helper.getView(R.id.item_collect_list_iv_image));

        helper.setText(R.id.item_collect_list_tv_title, item.title);
        // A time in yyyy-MM-dd HH:mm:ss form is shown as its yyyy-MM-dd part after the label. If
        // it is empty or does not parse, the time text stays blank.
        String time = item.createTime;
        // Cleared first so a recycled holder never keeps an older row's date when the new value is
        // empty or fails to parse.
        helper.setText(R.id.item_collect_list_tv_time, "");
        if (!StringUtils.isEmpty(time)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date;
            try {
                date = format.parse(time);
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                helper.setText(R.id.item_collect_list_tv_time, "收藏时间: " + dayFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Taps on the choose icon are reported to the item-child-click listener rather than as a
        // row click.
        helper.addOnClickListener(R.id.item_collect_list_iv_choose);
    }

    /**
     * Rv显示编辑按钮
     * @param columns
     * @param isShow
     */
    public void showEdit(List<CollectBean> columns, boolean isShow) {
        // columns must not be null, since size() is called on it directly; an empty list leaves
        // the beans and the view untouched.
        if (columns.size() > 0) {
            for (CollectBean chileItemBean : columns) {
                chileItemBean.isShow = isShow;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 全选Or反选
     * @param columns
     * @param isChoose
     */
    public void allChoose(List<CollectBean> columns, boolean isChoose) {
        // Same rule as showEdit: columns must not be null, and an empty list skips the redraw.
        if (columns.size() > 0) {
            for (CollectBean chileItemBean : columns) {
                chileItemBean.isChoose = isChoose;
            }
            notifyDataSetChanged();
        }
    }
}
