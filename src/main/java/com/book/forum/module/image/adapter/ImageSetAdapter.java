package com.book.forum.module.image.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.image.bean.BImageSetBean;
import com.book.forum.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 图集列表适配器
 */
public class ImageSetAdapter extends BaseQuickAdapter<BImageSetBean, BaseViewHolder> {

    public ImageSetAdapter(@Nullable List<BImageSetBean> data) {
        super(R.layout.item_img_set_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BImageSetBean item) {
        // The same image is shown while loading and on failure, so a missing imgUrl still fills
        // the slot.
        RequestOptions options = GlideHelper.normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance()).load(item.imgUrl).apply(options).into((ImageView) helper.getView(R.id.item_img_set_list_iv_img));
        helper.setText(R.id.item_img_set_list_tv_name, item.title);
        // The server time carries date and time of day, and only the date part is shown. An empty
        // createTime leaves the time view blank.
        helper.setText(R.id.item_img_set_list_tv_time, "");
        if (!StringUtils.isEmpty(item.createTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(item.createTime);
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                helper.setText(R.id.item_img_set_list_tv_time, dayFormat.format(date));
            } catch (ParseException e) {
                // An unparsable createTime is only logged, and the time text stays blank.
                e.printStackTrace();
            }
        }
    }
}
