/*
 * Callback contract whose three methods each take an int position: updateSeekBar, refreshUI and
 * updateTime.
 */
package com.book.forum.module.radiostation.Interface;

public interface PlayProgressInterface {

    /**
     * 更新进度条
     *
     * @param position
     */
    void updateSeekBar(int position);

    void refreshUI(int position);

    void updateTime(int position);
}
