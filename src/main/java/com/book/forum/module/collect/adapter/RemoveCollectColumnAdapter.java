/*
 * Shows each CollectTypeBean as a row holding only its name, using the removed-column item layout.
 * Unlike CollectColumnAdapter, it has no delete icon and registers no child clicks.
 */
package com.book.forum.module.collect.adapter;

import android.support.annotation.Nullable;

import com.book.forum.R;
import com.book.forum.module.collect.bean.CollectTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RemoveCollectColumnAdapter extends BaseQuickAdapter<CollectTypeBean, BaseViewHolder> {

    public RemoveCollectColumnAdapter(@Nullable List<CollectTypeBean> data) {
        super(R.layout.item_more_remove_column_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectTypeBean item) {
        helper.setText(R.id.item_remove_list_tv_column, item.name);
    }
}
