/*
 * Picks one of three placeholder drawables at random, each equally likely, from one shared Random.
 */
package com.book.forum.util;

import com.book.forum.R;

import java.util.Random;

public class ImageHelper {

    private static final int[] IMAGES = {
            R.drawable.img_placeholder_1,
            R.drawable.img_placeholder_2,
            R.drawable.img_placeholder_3
    };
    private static final Random RANDOM = new Random();

    /**
     * 随机取一张占位图
     */
    public static int randomImage() {
        // nextInt(3) yields 0, 1 or 2, one per array entry.
        return IMAGES[RANDOM.nextInt(IMAGES.length)];
    }
}
