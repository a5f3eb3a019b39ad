/*
 * Callback pair for a choice that the user either cancels or confirms.
 */
package com.book.forum.listener;

public interface OnCancelConfirmListener {
    void onCancel();

    void onConfirm();
}
