/*
 * Renders BPlayBean items into item_station_child_list rows with an image, title, type name,
 * creation time, elapsed and total time, a collect icon and a play/pause icon. refresh records
 * which adapter position is current and whether it is playing, then redraws every row so the play
 * icon follows that state. The download, collect, share and row-container views are registered as
 * child-click targets in each row, so the owner handles them through the adapter's child-click
 * listener.
 */
package com.book.forum.module.radiostation.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.util.StringUtils;
import com.book.forum.module.video.bean.BPlayBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StationChildListAdapter extends BaseQuickAdapter<BPlayBean, BaseViewHolder> {

    private Context context;
    private List<BPlayBean> data;
    /**
     * -1 matches no adapter position, so until refresh sets an index every row shows pause_white.
     */
    private int index = -1;
    private boolean isPlaying = false;

    public StationChildListAdapter(@Nullable List<BPlayBean> data) {
        super(R.layout.item_station_child_list, data);
    }

    /**
     * Call this after the current item or its playing state changes; notifyDataSetChanged rebinds
     * every row, which is what moves the play icon.
     */
    public void refresh(Context context, List<BPlayBean> data, int index, boolean isPlaying) {
        this.context = context;
        this.data = data;
        this.index = index;
        this.isPlaying = isPlaying;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BPlayBean item) {
        GlideHelper
                .with(App.getInstance())
                .applyDefaultRequestOptions(GlideHelper.round(3))
                .load(item.imgUrl)
                .into((ImageView) helper.getView(R.id.item_station_child_list_iv_image));

        helper.setText(R.id.item_station_child_list_tv_describe, item.title);
        helper.setText(R.id.item_station_child_list_tv_type, item.tName);
        helper.setText(R.id.item_station_child_list_tv_time, item.createTime);
        // currentPosition is formatted through StringUtils.generateTime, while duration is shown
        // exactly as the string it arrives as.
        helper.setText(R.id.item_station_child_list_tv_playTime,
                StringUtils.generateTime(item.currentPosition));
        helper.setText(R.id.item_station_child_list_tv_allTime, item.duration);
        ImageView ivCollect = (ImageView) helper.getView(R.id.item_station_child_list_iv_collect);
        // Any other value, null included, shows the grey icon.
        if ("1".equals(item.isCollection)) {//1已收藏 0未收藏
            ivCollect.setImageResource(R.drawable.collect_blue);
        } else {
            ivCollect.setImageResource(R.drawable.collect_grey);
        }
        ImageView ivPlay = (ImageView) helper.getView(R.id.item_station_child_list_iv_play);
        // Only the current row while playing gets play_white; the current row when paused and
        // every other row get pause_white.
        if (index == helper.getAdapterPosition()) {
            if (isPlaying) {
                ivPlay.setImageResource(R.drawable.play_white);
            } else {
                ivPlay.setImageResource(R.drawable.pause_white);
            }
        } else {
            ivPlay.setImageResource(R.drawable.pause_white);
        }
        // These ids reach the adapter's item-child click listener, which tells them apart by view
        // id.
        helper.addOnClickListener(R.id.item_station_child_list_iv_down);
        helper.addOnClickListener(R.id.item_station_child_list_iv_collect);
        helper.addOnClickListener(R.id.item_station_child_list_iv_share);
        helper.addOnClickListener(R.id.item_station_child_list_rl_station);
    }
}
