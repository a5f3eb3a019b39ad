/*
 * A two-option sort popup. The constructor inflates popup_feed_back_sort, sets the width to
 * dp2px(context, 80), and wires both rows to dismiss the popup and then report the click to an
 * optional listener. chooseStyle shows the active option in deep_red and the other in text_lv1,
 * and can be called again later to move the mark.
 */
package com.book.forum.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.book.forum.R;
import com.book.forum.util.DensityUtils;

public class FeedBackSortPop extends PopupWindow {
    private Context context;
    private TextView tv_sort_order, tv_reverse_order;
    private OnTabClickListener mListener;

    public FeedBackSortPop(Context context, int style) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_feed_back_sort, null);
        setContentView(view);
        setWidth(DensityUtils.dp2px(context,80));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setAnimationStyle(android.R.style.Animation_Dialog);
        //2 设置可以获取焦点
        setFocusable(true);
        //3 设置可以触摸弹出框以外的区域
        setOutsideTouchable(true);
        tv_sort_order = view.findViewById(R.id.sort_order_tv);
        tv_reverse_order = view.findViewById(R.id.sort_reverse_order_tv);
        // This must come after both findViewById calls, since chooseStyle dereferences the two
        // text views.
        chooseStyle(style);
        // The listener gets the clicked row view (sort_order or sort_reverse_order), not its text
        // view, so callers tell the options apart by v.getId(). The dismiss happens even when no
        // listener is set.
        view.findViewById(R.id.sort_order).setOnClickListener((View v) -> {
            dismiss();
            if (mListener != null) {
                mListener.onTabClick(v);
            }
        });
        view.findViewById(R.id.sort_reverse_order).setOnClickListener((View v) -> {
            dismiss();
            if (mListener != null) {
                mListener.onTabClick(v);
            }
        });
    }

    public void chooseStyle(int style) {
        // Only 0 selects the normal order; any other value, such as 1 or -1, highlights the
        // reverse-order text.
        if (style == 0) {
            tv_sort_order.setTextColor(context.getResources().getColor(R.color.deep_red));
            tv_reverse_order.setTextColor(context.getResources().getColor(R.color.text_lv1));
        } else {
            tv_sort_order.setTextColor(context.getResources().getColor(R.color.text_lv1));
            tv_reverse_order.setTextColor(context.getResources().getColor(R.color.deep_red));
        }

    }

    public void setOnTabClickListener(OnTabClickListener onTabClick) {
        mListener = onTabClick;
    }

    @FunctionalInterface
    public interface OnTabClickListener {
        void onTabClick(View v);
    }
}
