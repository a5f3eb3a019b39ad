/*
 * Auto-starts a video inside a RecyclerView list once scrolling stops or a drag begins. onScroll
 * records how many children are visible, playVideo scans those attached children for the first
 * player view (found by playId) that is fully on screen, and schedules its start 400 ms later on a
 * Handler. The delayed PlayRunnable starts the player only if its vertical centre on screen lies
 * between rangeTop and rangeBottom. The pending runnable is shared state: a new schedule for
 * another player cancels it, and the runnable clears it when it runs.
 */
package com.book.forum.util;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

/**
 * 视频自动播放
 */
public class ScrollCalculatorHelper {

    /**
     * Cached by onScroll; playVideo uses only visibleCount as its loop bound.
     */
    private int firstVisible = 0;
    private int lastVisible = 0;
    private int visibleCount = 0;
    private int playId;
    private PlayRunnable runnable;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * this helper.
     */
    private Handler playHandler = new Handler();
    /**
     * Screen y bounds for the player's centre, compared with getLocationOnScreen results.
     */
    private int rangeTop;
    private int rangeBottom;

    /**
     * @param playId 播放的videoId
     * @param top    上区域
     * @param bottom 下区域
     */
    public ScrollCalculatorHelper(int playId, int top, int bottom) {
        this.playId = playId;
        this.rangeTop = top;
        this.rangeBottom = bottom;
    }

    /**
     * SETTLING is ignored so a fling does not schedule a start until it comes to rest.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                playVideo(recyclerView);
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                playVideo(recyclerView);
                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING: {
                break;
            }
        }
    }

    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        // When the first visible position is unchanged, lastVisible and visibleCount keep their
        // earlier values even if the count differs.
        if (firstVisible == firstVisibleItem) {
            return;
        }
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        visibleCount = visibleItemCount;
    }

    /**
     * Scans the first visibleCount attached children and stops at the first player that is fully
     * visible. It is started only if its state is normal or error.
     */
    void playVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        JZVideoPlayer player = null;
        boolean canPlay = false;
        for (int i = 0; i < visibleCount; i++) {
            // getChildAt indexes the currently attached child views from 0, not adapter positions.
            if (layoutManager.getChildAt(i) != null && layoutManager.getChildAt(i).findViewById(playId) != null) {
                player = (JZVideoPlayer) layoutManager.getChildAt(i).findViewById(playId);
                Rect bounds = new Rect();
                player.getLocalVisibleRect(bounds);
                int maxHeight = player.getHeight();
                // The local visible rect spans from 0 to the full height only when no part of the
                // player is clipped, for example a 300-pixel-high player shows top 0 and bottom
                // 300.
                if (bounds.top == 0 && bounds.bottom == maxHeight) {
                    // 只有处于初始或出错状态的完整可见播放器才会被自动播放
                    if (player.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL || player.currentState == JZVideoPlayer.CURRENT_STATE_ERROR) {
                        canPlay = true;
                    }
                    break;
                }
            }
        }
        // A pending start for this same player is kept; one for another player is cancelled.
        if (player != null && canPlay) {
            if (runnable != null) {
                JZVideoPlayer jzVideoPlayer = runnable.jzVideoPlayer;
                if (jzVideoPlayer == player) {
                    return;
                }
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }
            runnable = new PlayRunnable(player);
            playHandler.postDelayed(runnable, 400L);
        }
    }

    private class PlayRunnable implements Runnable {
        JZVideoPlayer jzVideoPlayer;

        public PlayRunnable(JZVideoPlayer jzVideoPlayer) {
            this.jzVideoPlayer = jzVideoPlayer;
        }

        @Override
        public void run() {
            // Cleared first so the next playVideo call schedules afresh instead of matching this
            // finished runnable.
            runnable = null;
            if (jzVideoPlayer != null) {
                int[] location = new int[2];
                jzVideoPlayer.getLocationOnScreen(location);
                // Adds half the height to the top y to get the centre, for example top 300 and
                // height 200 give 400, which plays when rangeTop is 200 and rangeBottom is 900.
                int height = jzVideoPlayer.getHeight() / 2;
                location[1] += height;
                boolean showEnable = location[1] >= rangeTop && location[1] <= rangeBottom;
                if (showEnable) {
                    startPlayLogic(jzVideoPlayer);
                }
            }
        }
    }

    private void startPlayLogic(JZVideoPlayer jzVideoPlayer) {
        if (jzVideoPlayer != null) {
            jzVideoPlayer.startVideo();
        }
    }
}
