/*
 * Shows each step of a guide as an item_guide_detail_list row with an image loaded through Glide
 * and the step's description text.
 */
package com.book.forum.module.center.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.center.bean.GuideBean;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserGuideDetailAdapter extends BaseQuickAdapter<GuideBean, BaseViewHolder> {

    public UserGuideDetailAdapter(@Nullable List<GuideBean> data) {
        super(R.layout.item_guide_detail_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GuideBean bean) {
        // no_banner is shown both while the image loads and if it fails.
        RequestOptions options =  GlideHelper.normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance())
                .load(bean.imgUrl)
                .apply(options)
                .into((ImageView) helper.getView(R.id.item_guide_detail_list_iv_img));
        // The description is parsed as HTML, so its markup is shown as styled text and not as raw
        // tags.
        helper.setText(R.id.item_guide_detail_list_tv_describe, Html.fromHtml(bean.describe));
    }
}
