/*
 * Declares playback controls for a player, including seeking and reading the current position.
 */
package com.book.forum.module.radiostation.util;

public interface MyOperation {

    void play();

    void pause();

    void moveon();

    void rePlay();

    void seekToPosition(int position);

    long getCurrentPosition();
}
