/*
 * Shows each NewsBean's name in a grid cell with a delete icon whose visibility follows the bean's
 * isShowDelete flag; isShowDelete sets that flag on a whole list and redraws.
 */
package com.book.forum.module.news.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.module.news.bean.NewsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsColumnAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    public NewsColumnAdapter(@Nullable List<NewsBean> data) {
        super(R.layout.item_more_mine_column_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.item_list_tv_column, item.name);
        boolean isShowDelete = item.isShowDelete;
        ImageView delete = helper.getView(R.id.item_list_iv_delete);
        if (isShowDelete) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        // Registering the icon sends its taps to the item-child click listener, not the item click
        // listener.
        helper.addOnClickListener(R.id.item_list_iv_delete);
    }


    /**
     * A null or empty list is skipped without a refresh.
     */
    public void isShowDelete(List<NewsBean> typeList, boolean showDelete) {
        if (typeList != null && !typeList.isEmpty()) {
            for (NewsBean type : typeList) {
                type.isShowDelete = showDelete;
            }
            notifyDataSetChanged();
        }
    }



}
