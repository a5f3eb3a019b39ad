/*
 * Shows a list of BLabelBean items in an AdapterView, one row per item with the item's name in a
 * single TextView. getView inflates a row only when no recycled view is passed in. It stores a
 * ViewHolder in the new row's tag, so a reused row gets its TextView back from the tag instead of
 * searching the layout again.
 */
package com.book.forum.module.perfectchoose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.book.forum.R;
import com.book.forum.module.home.bean.BLabelBean;

import java.util.List;

public class ColumnChooseAdapter extends BaseAdapter{
    private Context context;
    private List<BLabelBean> columnList;
    public ColumnChooseAdapter(Context context, List<BLabelBean> columnList) {
        this.context = context;
        this.columnList = columnList;
    }

    @Override
    public int getCount() {
        return columnList.size();
    }

    @Override
    public Object getItem(int position) {
        return columnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a slot in the list rather than a
        // particular BLabelBean and changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing null as the parent inflates the row without a root, so the layout params on
            // the item layout's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_perfect_choose_column_list, null);
            holder = new ViewHolder();
            holder.tv_column = (TextView) convertView.findViewById(R.id.column_list_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_column.setText(columnList.get(position).name);
        return convertView;
    }
    class ViewHolder {
        TextView tv_column;
    }
}
