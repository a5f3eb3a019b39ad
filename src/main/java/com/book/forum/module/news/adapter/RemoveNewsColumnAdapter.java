/*
 * Binds each removed column as a grid cell that shows only its name. It registers no child click
 * targets, so taps reach only the item click listener set by its owner.
 */
package com.book.forum.module.news.adapter;

import android.support.annotation.Nullable;

import com.book.forum.R;
import com.book.forum.module.news.bean.NewsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RemoveNewsColumnAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    public RemoveNewsColumnAdapter(@Nullable List<NewsBean> data) {
        super(R.layout.item_more_remove_column_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.item_remove_list_tv_column, item.name);
    }

}
