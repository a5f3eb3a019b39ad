/*
 * Shows play history rows with an optional selection checkbox. showEdit and allChoose set flags on
 * each bean in the list they are given and then refresh the adapter; convert reads those flags to
 * show or hide the checkbox and to pick its image. Clicks on the checkbox are reported through
 * BaseQuickAdapter's child-click callback.
 */
package com.book.forum.module.center.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.center.bean.PlayHistoryBean;
import com.book.forum.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlayHistoryAdapter extends BaseQuickAdapter<PlayHistoryBean, BaseViewHolder> {

    public PlayHistoryAdapter(@Nullable List<PlayHistoryBean> data) {
        super(R.layout.item_play_history_list, data);
    }
    /**
     * An empty list changes nothing and skips the refresh. The flags are set on the beans of the
     * list passed in, so it only affects the rows when that list holds the adapter's own beans.
     */
    public void showEdit(List<PlayHistoryBean> datas,boolean isShow){
        if(datas.size()>0){
            for (PlayHistoryBean bean : datas){
                bean.isShow = isShow;
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Follows the same rules as showEdit, but sets the selected flag instead of the visibility
     * flag.
     */
    public void allChoose(List<PlayHistoryBean> datas,boolean isChoose){
        if(datas.size()>0){
            for (PlayHistoryBean bean : datas){
                bean.isChoose = isChoose;
            }
            notifyDataSetChanged();
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, final PlayHistoryBean bean) {

        ImageView chooseIv =  helper.getView(R.id.item_play_history_iv_choose);
        boolean isChoose = bean.isChoose;
        if(bean.isShow){
            chooseIv.setVisibility(View.VISIBLE);
        }else {
            chooseIv.setVisibility(View.GONE);
        }
        // The image is set even while the checkbox is hidden, so showing it later needs no extra
        // bind to display the right state.
        if(isChoose){
            chooseIv.setImageResource(R.drawable.xuanzhong);
        }else {
            chooseIv.setImageResource(R.drawable.ic_check_uncheck);
        }
        RequestOptions options =  GlideHelper.normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance())
                .load(bean.imgUrl)
                .apply(options)
                .into((ImageView) helper.getView(R.id.item_play_history_iv_image));
        helper.setText(R.id.item_play_history_tv_title,bean.title);
        String time = StringUtils.generateTime(bean.currentPosition);
        // Type 1 gets a "watched up to" label; any other type gets a "listened up to" label.
        helper.setText(R.id.item_play_history_tv_state,bean.type==1?"观看至: "+time:"收听至: "+time);
        // Registering the checkbox as a child view sends its taps to the adapter's child-click
        // listener instead of the row click.
        helper.addOnClickListener(R.id.item_play_history_iv_choose);
    }
}
