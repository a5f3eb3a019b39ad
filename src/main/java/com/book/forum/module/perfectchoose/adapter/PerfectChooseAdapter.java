/*
 * Fills rows of the item_perfect_choose_list layout from PerfectChooseBean items through
 * BaseQuickAdapter, which calls convert once per bound row. Each row gets the item's image loaded
 * through GlideHelper, its title, and its creation time cut down to a date. Every field is
 * rewritten on each call, so a recycled row keeps nothing from the item it showed before.
 */
package com.book.forum.module.perfectchoose.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.perfectchoose.bean.PerfectChooseBean;
import com.book.forum.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * description: 精品选择列表界面的适配器
 */
public class PerfectChooseAdapter extends BaseQuickAdapter<PerfectChooseBean, BaseViewHolder> {

    public PerfectChooseAdapter(@Nullable List<PerfectChooseBean> data) {
        super(R.layout.item_perfect_choose_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerfectChooseBean item) {
        // The same drawable is used as the placeholder while loading and as the fallback when the
        // load fails, so a missing or broken imgUrl still fills the image slot.
        RequestOptions options = GlideHelper.normal().error(R.drawable.no_banner).placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance()).load(item.imgUrl).apply(options).into((ImageView) helper.getView(R.id.item_perfect_choose_list_iv_image));
        helper.setText(R.id.item_perfect_choose_list_tv_title, item.title);
        // createTime is expected as "yyyy-MM-dd HH:mm:ss" and only the day part is shown, so
        // "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". When createTime is empty or does not parse,
        // the date view stays blank.
        helper.setText(R.id.item_perfect_choose_list_tv_date, "");
        // The date view is cleared first because holders are reused: without that, a row whose
        // createTime is empty or unparseable would keep the date of the row that last used the
        // view.
        if(!StringUtils.isEmpty(item.createTime)){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(item.createTime);
                // A second formatter is needed for output because the first one, holding the input
                // pattern, would print the time again.
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = simpleDateFormat.format(date);
                helper.setText(R.id.item_perfect_choose_list_tv_date, dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
