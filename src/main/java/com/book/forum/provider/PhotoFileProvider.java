/*
 * Subclasses the support library FileProvider without adding any behaviour.
 */
package com.book.forum.provider;

import android.support.v4.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
}
