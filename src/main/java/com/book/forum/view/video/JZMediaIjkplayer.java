/*
 * Declares an empty class with no fields or methods.
 */
package com.book.forum.view.video;

public class JZMediaIjkplayer {
}
