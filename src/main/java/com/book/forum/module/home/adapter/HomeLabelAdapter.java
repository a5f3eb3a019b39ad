/*
 * Binds each label item into an item_home_label_list row. The image comes from imgUrl through
 * Glide, with no_banner as both placeholder and error image, and the text comes from name.
 * HomeFragment creates this adapter with null data and fills it after its label request succeeds.
 */
package com.book.forum.module.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.home.bean.BLabelBean;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>首页标签列表Adapter</p>
 */
public class HomeLabelAdapter extends BaseQuickAdapter<BLabelBean,BaseViewHolder> {


    //构造方法，数据传递
    public HomeLabelAdapter(@Nullable List<BLabelBean> data) {
        //第一个参数：item布局
        super(R.layout.item_home_label_list,data);
    }

    //填充数据
    @Override
    protected void convert(BaseViewHolder helper, BLabelBean item) {
        // 1. 加载图片
        RequestOptions options = GlideHelper.normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        // Glide is given the application as its context, not the row's view or its screen.
        GlideHelper.with(App.getInstance()).load(item.imgUrl)
                .apply(options)
                .into((ImageView) helper.getView(R.id.item_home_label_list_iv_img));
        //2.填充文字
        helper.setText(R.id.item_home_label_list_tv_name,item.name);
    }
}
