/*
 * Shows guide entries in item_guide_list rows. Each row gets an icon chosen by the bean's numeric
 * id and the bean's title text.
 */
package com.book.forum.module.center.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.module.center.bean.GuideBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuideListAdapter extends BaseQuickAdapter<GuideBean, BaseViewHolder> {

    public GuideListAdapter(@Nullable List<GuideBean> data) {
        super(R.layout.item_guide_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GuideBean bean) {
        // The id must be numeric for the chain below to select an icon.
        int id = Integer.valueOf(bean.id);
        ImageView iconIv = helper.getView(R.id.item_guide_list_iv_icon);
        // Ids 1 to 10 each select a fixed drawable; any other id leaves whatever image the view
        // already shows, which in a recycled row is the previous row's icon.
        if(id==1){
            iconIv.setImageResource(R.drawable.icon_home);
        }else if(id == 2){
            iconIv.setImageResource(R.drawable.icon_news);
        }else if(id==3){
            iconIv.setImageResource(R.drawable.icon_collect);
        }else if(id==4){
            iconIv.setImageResource(R.drawable.icon_mine);
        }else if(id==5){
            iconIv.setImageResource(R.drawable.icon_zhibo);
        }else if(id==6){
            iconIv.setImageResource(R.drawable.icon_video);
        }else if(id==7){
            iconIv.setImageResource(R.drawable.icon_image);
        }else if(id==8){
            iconIv.setImageResource(R.drawable.icon_station);
        }else if(id==9){
            iconIv.setImageResource(R.drawable.icon_special);
        }else if(id==10){
            iconIv.setImageResource(R.drawable.icon_choose);
        }
        helper.setText(R.id.item_guide_list_tv_title,bean.title);
    }
}
