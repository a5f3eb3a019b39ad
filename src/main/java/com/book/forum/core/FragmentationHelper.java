/*
 * Configures the Fragmentation library with stack view mode 0, debug off and a handler that
 * ignores reported exceptions, then installs it globally.
 */
package com.book.forum.core;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class FragmentationHelper {

    public static void init() {
        Fragmentation.builder()
                .stackViewMode(0)
                .debug(false)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {

                    }
                })
                .install();
    }


}
