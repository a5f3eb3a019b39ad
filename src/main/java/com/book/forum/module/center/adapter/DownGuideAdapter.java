/*
 * Shows a list of DownGuideBean items in item_down_guide_list rows; BaseQuickAdapter calls convert
 * for each bound row, which writes only the bean's count text.
 */
package com.book.forum.module.center.adapter;

import android.support.annotation.Nullable;

import com.book.forum.R;
import com.book.forum.module.center.bean.DownGuideBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DownGuideAdapter extends BaseQuickAdapter<DownGuideBean, BaseViewHolder> {

    public DownGuideAdapter(@Nullable List<DownGuideBean> data) {
        super(R.layout.item_down_guide_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DownGuideBean bean) {
        helper.setText(R.id.item_down_guide_list_tv_count,bean.count);
    }
}
