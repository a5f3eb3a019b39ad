/*
 * Lists live programmes with start time, status word and title, and paints the row marked as
 * playing in orange. refreshPlaying sets that mark on one index and redraws, and convert reads it
 * for every row.
 */
package com.book.forum.module.live.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.book.forum.R;
import com.book.forum.module.live.bean.LiveListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveListBean, BaseViewHolder> {
    public LiveListAdapter(@Nullable List<LiveListBean> data) {
        super(R.layout.item_live_list, data);
    }

    /**
     * Sets isPlaying true only at index position and false elsewhere, then redraws all rows; for
     * position 1 in three beans, only the second turns orange. A position outside the list clears
     * every mark, and a null list throws NullPointerException.
     */
    public void refreshPlaying(List<LiveListBean> listChoose, int position) {
        for (int i = 0; i < listChoose.size(); i++) {
            LiveListBean bean = listChoose.get(i);
            if (position == i) {
                bean.isPlaying = true;
            } else {
                bean.isPlaying = false;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, LiveListBean item) {
        TextView time = helper.getView(R.id.item_live_list_time);
        TextView type = helper.getView(R.id.item_live_list_type);
        TextView name = helper.getView(R.id.item_live_list_name);

        time.setText(item.startTime);
        // Status code 1 shows 重播, 2 shows 播出, and any other value leaves the text blank.
        if (item.already == 1) {
            type.setText("重播");
        } else if (item.already == 2) {
            type.setText("播出");
        } else {
            type.setText("");
        }

        name.setText(item.title);

        // All three text colours are set in both branches, so a recycled view drops the colours of
        // the row it showed before.
        if (item.isPlaying) {
            time.setTextColor(Color.parseColor("#FF5D24"));
            type.setTextColor(Color.parseColor("#FF5D24"));
            name.setTextColor(Color.parseColor("#FF5D24"));
        } else {
            time.setTextColor(Color.parseColor("#333333"));
            type.setTextColor(Color.parseColor("#333333"));
            name.setTextColor(Color.parseColor("#333333"));
        }
    }
}
