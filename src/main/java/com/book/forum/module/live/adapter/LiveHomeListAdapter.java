/*
 * Shows each label's image and name, with the chosen row's background tinted. refreshChoose sets
 * the chosen flag on a list and redraws, and convert reads that flag to pick the colour, so
 * exactly one row at most is highlighted.
 */
package com.book.forum.module.live.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.home.bean.BLabelBean;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 栏目列表适配器
 */
public class LiveHomeListAdapter extends BaseQuickAdapter<BLabelBean, BaseViewHolder> {

    public LiveHomeListAdapter(@Nullable List<BLabelBean> data) {
        super(R.layout.item_live_home_list, data);
    }
    /**
     * Marks only the bean at index position as chosen and clears all others, then redraws every
     * row. With four beans and position 2, only index 2 is true; a position outside the list
     * leaves none chosen. A null list throws NullPointerException.
     */
    public void refreshChoose(List<BLabelBean> listChoose, int position) {
        for (int i = 0; i < listChoose.size(); i++) {
            BLabelBean bean = listChoose.get(i);
            if (position == i) {
                bean.isChoose = true;
            } else {
                bean.isChoose = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BLabelBean item) {
        LinearLayout linearLayout = helper.getView(R.id.item_live_home_list_ll_bg);
        // Both branches set a colour, so a recycled view never keeps the tint of its previous row.
        if (item.isChoose) {
            linearLayout.setBackgroundColor(Color.parseColor("#fff4e2"));
        } else {
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        RequestOptions options = GlideHelper.normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance()).load(item.imgUrl).apply(options).into((ImageView) helper.getView(R.id.item_live_home_list_iv_img));
        helper.setText(R.id.item_live_home_list_tv_name, item.name);
    }
}
