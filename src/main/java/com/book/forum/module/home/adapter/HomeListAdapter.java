/*
 * Binds each home list item into an item_home_list row. The image comes from imgUrl through Glide,
 * with no_banner as placeholder and error image, and the title fills the description. typeId picks
 * one of seven fixed labels, and createTime is cut down to its date part. HomeFragment supplies
 * the rows page by page.
 */
package com.book.forum.module.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.home.bean.BHomeListBean;
import com.book.forum.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>首页listAdapter</p>
 */
public class HomeListAdapter extends BaseQuickAdapter<BHomeListBean, BaseViewHolder> {
    //构造函数
    public HomeListAdapter(@Nullable List<BHomeListBean> data) {
        // HomeFragment passes null here and adds rows later through setNewData and addData.
        super(R.layout.item_home_list, data);
    }

    // 对数据进行填充adapter
    @Override
    protected void convert(BaseViewHolder helper, BHomeListBean bean) {
        // 1. 加载图片
        RequestOptions options = GlideHelper.normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance()).load(bean.imgUrl).apply(options)
                .into((ImageView) helper.getView(R.id.item_home_list_iv_img));
        // 2. 加载描述文字
        helper.setText(R.id.item_home_list_tv_describe, bean.title);
        // 3. 加载类型
        int typeId = bean.typeId;
        // Only typeId values 100 to 106 set a label. Any other value blanks it, so a recycled
        // view does not keep the label it showed before.
        if (typeId == 100) {
            helper.setText(R.id.item_home_list_tv_type,"直播");
        } else if (typeId == 101) {
            helper.setText(R.id.item_home_list_tv_type,"视频");
        } else if (typeId == 102) {
            helper.setText(R.id.item_home_list_tv_type,"英文");
        } else if (typeId == 103) {
            helper.setText(R.id.item_home_list_tv_type,"图集");
        } else if (typeId == 104) {
            helper.setText(R.id.item_home_list_tv_type,"精选");
        } else if (typeId == 105) {
            helper.setText(R.id.item_home_list_tv_type,"专题");
        } else if (typeId == 106) {
            helper.setText(R.id.item_home_list_tv_type,"电台");
        } else {
            helper.setText(R.id.item_home_list_tv_type, "");
        }
        // 4. 加载时间
        helper.setText(R.id.item_home_list_tv_time, "");
        // An empty createTime skips parsing and keeps the blank written just above.
        if (!StringUtils.isEmpty(bean.createTime)) {
            // createTime must start with yyyy-MM-dd HH:mm:ss. parse ignores any text after the
            // seconds, but a value without the time part throws ParseException.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(bean.createTime);
                // Both formatters use the same default time zone, so the parsed calendar day is
                // kept and only the time of day is dropped.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                helper.setText(R.id.item_home_list_tv_time, formatter.format(date));
            } catch (ParseException e) {
                // If parsing fails, or createTime is empty, the time view stays blank.
                e.printStackTrace();
            }
        }
    }
}
