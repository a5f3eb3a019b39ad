/*
 * Shows a numbered list of video episodes in which one entry is highlighted. A caller marks the
 * chosen entry with refreshChoose, which sets each bean's isChoose flag and redraws every row.
 * convert then reads that flag to pick a blue or grey background.
 */
package com.book.forum.module.video.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.module.video.bean.BPlayBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoPlayNumAdapter extends BaseQuickAdapter<BPlayBean, BaseViewHolder> {
    /**
     * Application context, used only to resolve color resources in convert.
     */
    private Context mContext = App.getInstance();

    public VideoPlayNumAdapter(@Nullable List<BPlayBean> data) {
        super(R.layout.item_video_play_list_choose, data);
    }

    /**
     * Exactly one bean ends up flagged: for pos 2 in a list of 4, only index 2 is true. A pos
     * outside the list clears them all. Rows show the change only when list holds the beans this
     * adapter displays.
     */
    public void refreshChoose(List<BPlayBean> list, int pos) {
        for (int i = 0; i < list.size(); i++) {
            BPlayBean bPlayBean = list.get(i);
            if (pos == i) {
                bPlayBean.isChoose = true;
            } else {
                bPlayBean.isChoose = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BPlayBean item) {
        boolean isChoose = item.isChoose;
        LinearLayout background = helper.getView(R.id.item_video_play_ll_bg);
        TextView tvNum = helper.getView(R.id.item_video_play_tv_num);
        if (isChoose) {
            background.setBackgroundResource(R.drawable.shape_corner_solid_blue);
            tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            background.setBackgroundResource(R.drawable.shape_corner_solid_grey);
            tvNum.setTextColor(mContext.getResources().getColor(R.color.text_lv1));
        }
        // Labels start at 1, so the row at adapter position 0 shows "1".
        tvNum.setText((helper.getAdapterPosition() + 1) + "");
    }
}
