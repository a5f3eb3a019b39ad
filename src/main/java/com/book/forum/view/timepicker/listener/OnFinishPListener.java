/*
 * Declares a single callback that passes one object on finishing.
 */
package com.book.forum.view.timepicker.listener;

public interface OnFinishPListener {

	public void OnFinish(Object obj);

}
