/*
 * Declares a callback that receives the integer index of the selected item.
 */
package com.book.forum.view.timepicker.listener;

public interface OnItemSelectedListener {
	public void onItemSelected(int index);
}
