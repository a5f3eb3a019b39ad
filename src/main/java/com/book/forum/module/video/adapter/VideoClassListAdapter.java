/*
 * Binds video class items to grid cells. Each cell loads the item's cover image from imgUrl
 * through GlideHelper, shows the title, and shows a label built from the item's episode total.
 */
package com.book.forum.module.video.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.model.response.BVideoClassBean;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoClassListAdapter extends BaseQuickAdapter<BVideoClassBean, BaseViewHolder> {

    public VideoClassListAdapter(@Nullable List<BVideoClassBean> data) {
        super(R.layout.item_video_type_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BVideoClassBean item) {
        // One drawable serves as both placeholder and error image, so a missing or failing URL
        // leaves the fallback shown in the cell.
        RequestOptions options = GlideHelper.normal().error(R.drawable.no_banner).placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance()).load(item.imgUrl).apply(options).into((ImageView) helper.getView(R.id.item_video_type_list_img));
        helper.setText(R.id.item_video_type_list_name, item.title);
        helper.setText(R.id.item_video_type_list_state, "更新至" + item.total + "集");
    }
}
