// Stand-in for Fragmentation 1.3 (not served by any registry here): global settings, and the commit
// of the fragment transactions SupportActivity and SupportFragment make.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentTransaction;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {

    private static Fragmentation sInstance = new Fragmentation(new FragmentationBuilder());

    private final boolean debug;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        debug = builder.debug;
        handler = builder.handler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /**
     * Commits the transaction; in debug mode, or without a handler, an exception (e.g. a commit after
     * onSaveInstanceState) is thrown, otherwise it goes to the handler.
     */
    static void commit(FragmentTransaction transaction) {
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            if (sInstance.debug || sInstance.handler == null) {
                throw e;
            }
            sInstance.handler.onException(e);
        }
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private ExceptionHandler handler;

        /**
         * The fragment stack view is a debugging aid that is not shown here.
         */
        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            sInstance = new Fragmentation(this);
            return sInstance;
        }
    }
}
