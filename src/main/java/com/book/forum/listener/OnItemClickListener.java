/*
 * Callback for a click on a list item, given the clicked view and its position.
 */
package com.book.forum.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClickListener(View view, int position);
}
