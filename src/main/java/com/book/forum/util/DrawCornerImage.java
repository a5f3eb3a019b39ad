/*
 * Callback contract for drawing a w-by-h image with rounded corners of the given radius.
 */
package com.book.forum.util;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 功能：图片加圆角接口
 */

public interface DrawCornerImage {
    void drawCornerImage(Canvas canvas, Paint paint, float radius, int w, int h);
}
