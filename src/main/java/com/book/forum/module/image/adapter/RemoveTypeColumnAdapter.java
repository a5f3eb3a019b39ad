/*
 * Binds each label in the list to a row that shows only its name in the remove-column layout; the
 * adapter holds no state and attaches no listeners of its own.
 */
package com.book.forum.module.image.adapter;

import android.support.annotation.Nullable;

import com.book.forum.R;
import com.book.forum.module.home.bean.BLabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 编辑切换前，未选择的列表
 */
public class RemoveTypeColumnAdapter extends BaseQuickAdapter<BLabelBean, BaseViewHolder> {

    public RemoveTypeColumnAdapter(@Nullable List<BLabelBean> data) {
        super(R.layout.item_more_remove_column_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BLabelBean item) {
        helper.setText(R.id.item_remove_list_tv_column, item.name);
    }
}
