/*
 * Renders each CollectTypeBean as a row showing its name and a delete icon whose visibility
 * follows the bean's isShowDelete flag. isShowDelete sets that flag on a whole list and redraws,
 * and taps on the icon are reported through the base adapter's child-click callback.
 */
package com.book.forum.module.collect.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.module.collect.bean.CollectTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectColumnAdapter extends BaseQuickAdapter<CollectTypeBean, BaseViewHolder> {

    public CollectColumnAdapter(@Nullable List<CollectTypeBean> data) {
        super(R.layout.item_more_mine_column_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectTypeBean item) {
        helper.setText(R.id.item_list_tv_column, item.name);

        boolean isShowDelete = item.isShowDelete;
        ImageView ivDelete = helper.getView(R.id.item_list_iv_delete);
        if (isShowDelete) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }

        // Registers the icon as a child view, so its taps go to the adapter's item-child-click
        // listener rather than counting as a row click.
        helper.addOnClickListener(R.id.item_list_iv_delete);
    }

    /**
     * 控制二级列表是否显示显示删除按钮
     * @param columns
     * @param isShowDelete
     */
    public void isShowDelete(List<CollectTypeBean> columns, boolean isShowDelete) {
        // A null or empty list changes nothing and skips the redraw.
        if (columns != null && !columns.isEmpty()) {
            for (CollectTypeBean chileItemBean : columns) {
                chileItemBean.isShowDelete = isShowDelete;
            }
            notifyDataSetChanged();
        }
    }
}
