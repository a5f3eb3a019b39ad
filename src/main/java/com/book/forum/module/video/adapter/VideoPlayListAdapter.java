/*
 * Lists playable items and marks one as chosen. refreshChoose sets the isChoose flag across a list
 * so that at most one item carries it, then forces a full rebind. convert reads that flag to color
 * the title and time text before setting them.
 */
package com.book.forum.module.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.module.video.bean.BPlayBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoPlayListAdapter extends BaseQuickAdapter<BPlayBean, BaseViewHolder> {

    private Context mContext;

    public VideoPlayListAdapter(@Nullable List<BPlayBean> data) {
        super(R.layout.item_video_play_list_choose, data);
        mContext = App.getInstance();
    }

    /**
     * Only the element at checkedIndex gets isChoose true. An index outside 0..size-1, for example
     * -1, clears every flag. Changes show only if the list passed in is the adapter's own data,
     * since notifyDataSetChanged rebinds from that data.
     */
    public void refreshChoose(List<BPlayBean> list, int checkedIndex) {
        for (int i = 0; i < list.size(); i++) {
            BPlayBean playBean = list.get(i);
            if (checkedIndex == i) {
                playBean.isChoose = true;
            } else {
                playBean.isChoose = false;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BPlayBean item) {
        boolean choose = item.isChoose;

        TextView tvName = helper.getView(R.id.item_video_play_tv_name);
        TextView tvTime = helper.getView(R.id.item_video_play_tv_time);

        // Both branches set both colors because recycled cells keep the colors of the item they
        // showed before.
        if (choose) {
            tvName.setTextColor(Color.parseColor("#FF5D24"));
            tvTime.setTextColor(Color.parseColor("#FF5D24"));
        } else {
            tvName.setTextColor(Color.parseColor("#333333"));
            tvTime.setTextColor(Color.parseColor("#666666"));
        }

        tvName.setText(item.title);
        tvTime.setText(item.createTime);
    }
}
