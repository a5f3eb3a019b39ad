/*
 * Shows each label's name in a row whose delete icon depends on the label's own isShowDelete flag.
 * isShowDelete switches that flag across a list and redraws, and convert registers the icon so
 * taps reach the adapter's child-click listener.
 */
package com.book.forum.module.image.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.module.home.bean.BLabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 编辑切换后，已经选择的列表
 */
public class TypeColumnAdapter extends BaseQuickAdapter<BLabelBean, BaseViewHolder> {

    /**
     * A null or empty list returns at once without redrawing. Otherwise every bean in the given
     * list is changed in place, so only rows whose beans are in the adapter's data show the
     * change.
     */
    public void isShowDelete(List<BLabelBean> list, boolean isShow) {
        if (list != null && !list.isEmpty()) {
            for (BLabelBean bean : list) {
                bean.isShowDelete = isShow;
            }
            notifyDataSetChanged();
        }
    }

    public TypeColumnAdapter(@Nullable List<BLabelBean> data) {
        super(R.layout.item_more_mine_column_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BLabelBean item) {
        helper.setText(R.id.item_list_tv_column, item.name);
        boolean isShow = item.isShowDelete;
        //显示删除
        ImageView ivDelete = helper.getView(R.id.item_list_iv_delete);
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        if (isShow) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.item_list_iv_delete);
    }
}
