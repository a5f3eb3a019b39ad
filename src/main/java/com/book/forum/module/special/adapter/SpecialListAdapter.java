/*
 * Binds each SpecialBean to one row of the item_special_list layout. It shows the title, an
 * "enter" label built from the special's name, the date part of the creation time, a cover image
 * loaded through Glide, and a collect icon whose colour follows isCollection. Taps on that icon
 * are reported as child clicks so the hosting list can handle them.
 */
package com.book.forum.module.special.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.special.bean.SpecialBean;
import com.book.forum.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpecialListAdapter extends BaseQuickAdapter<SpecialBean, BaseViewHolder> {

    public SpecialListAdapter(@Nullable List<SpecialBean> data) {
        super(R.layout.item_special_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialBean item) {
        helper.setText(R.id.item_special_list_tv_title, item.title);
        helper.setText(R.id.item_special_list_tv_goSpecial, "进入" + item.specialName);
        // createTime must match "yyyy-MM-dd HH:mm:ss", and only its date part is shown. If it is
        // empty or does not parse, the time view stays blank.
        helper.setText(R.id.item_special_list_tv_time, "");
        if (!StringUtils.isEmpty(item.createTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(item.createTime);
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                helper.setText(R.id.item_special_list_tv_time, dayFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // One drawable serves as both the placeholder while loading and the error image, so a
        // failed load still leaves a banner in place.
        RequestOptions options = GlideHelper.normal().error(R.drawable.no_banner).placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance()).load(item.imgUrl).apply(options).into((ImageView) helper.getView(R.id.item_special_list_iv_image));
        ImageView iv_collect = helper.getView(R.id.item_special_list_iv_collect);
        // Only the exact string "1" counts as collected; any other value, null included, gives the
        // grey icon, because "1".equals(null) is false.
        if ("1".equals(item.isCollection)) {
            iv_collect.setImageResource(R.drawable.collect_blue);
        } else {
            iv_collect.setImageResource(R.drawable.collect_grey);
        }
        // Registering the icon sends taps on it to the adapter's OnItemChildClickListener rather
        // than to the row's item click.
        helper.addOnClickListener(R.id.item_special_list_iv_collect);
    }


}
