/*
 * Renders RadioStatioBean items into item_radio_station_list rows. Each row shows an image loaded
 * through Glide with a fallback drawable, the title, the creation date and the description. The
 * adapter holds no state of its own; the list given to the constructor is the data
 * BaseQuickAdapter displays.
 */
package com.book.forum.module.radiostation.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.radiostation.bean.RadioStatioBean;
import com.book.forum.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RadioStatioListAdapter extends BaseQuickAdapter<RadioStatioBean, BaseViewHolder> {
    public RadioStatioListAdapter(@Nullable List<RadioStatioBean> list) {
        super(R.layout.item_radio_station_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioStatioBean item) {
        // One drawable serves as both placeholder and error image, so a missing or failing imgUrl
        // still shows a picture.
        RequestOptions options = GlideHelper
                .normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance())
                .load(item.imgUrl)
                .apply(options)
                .into((ImageView) helper.getView(R.id.item_radio_station_list_iv_image));

        helper.setText(R.id.item_radio_station_list_tv_type, item.title);
        // createTime is expected as "yyyy-MM-dd HH:mm:ss" and shown as date only, with the time
        // part dropped. When it is empty or fails to parse, the time view stays blank.
        helper.setText(R.id.item_radio_station_list_tv_time, "");
        // Rows are recycled, so the blank set just before this is what stops a reused row from
        // showing the previous item's date when this branch is skipped or parsing fails.
        if (!StringUtils.isEmpty(item.createTime)) {
            // parse reads from the start of the string and ignores any trailing text, but a string
            // that holds only a date without a time fails here.
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = parseFormat.parse(item.createTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                helper.setText(R.id.item_radio_station_list_tv_time, format.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        helper.setText(R.id.item_radio_station_list_tv_describe, item.describe);
    }
}
