/*
 * Binds each special-topic entry to one list row: it fills the title, description and time text,
 * loads the cover image through Glide with a fallback drawable, and registers three child views
 * for clicks so the screen's item-child click listener can tell them apart by view id.
 */
package com.book.forum.module.special.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.special.bean.SpecialBean;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpecialAdapter extends BaseQuickAdapter<SpecialBean, BaseViewHolder> {
    public SpecialAdapter(@Nullable List<SpecialBean> data) {
        super(R.layout.item_special_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialBean item) {
        helper.setText(R.id.item_special_list_tv_title, item.title)
                .setText(R.id.item_special_list_tv_describe, item.describe)
                .setText(R.id.item_special_list_tv_time, item.createTime);

        // The same drawable is shown while loading and when the load fails, so a row never keeps
        // an image left over from a recycled view.
        RequestOptions options = GlideHelper.normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);

        GlideHelper.with(App.getInstance()).load(item.imgUrl)
                .apply(options)
                .into((ImageView) helper.getView(R.id.item_special_list_iv_image));


        // These listeners only register the ids; the actions for opening, collecting and sharing
        // are handled by whoever listens on this adapter.
        helper.addOnClickListener(R.id.item_special_list_ll_goSpecial);
        helper.addOnClickListener(R.id.item_special_list_iv_collect);
        helper.addOnClickListener(R.id.item_special_list_iv_share);

    }
}
