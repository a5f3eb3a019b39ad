/*
 * Declares a callback that receives an object when something is dismissed.
 */
package com.book.forum.view.timepicker.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
