// Stand-in for Fragmentation 1.3 (not served by any registry here): receives the exceptions that
// fragment transactions throw while Fragmentation is not in debug mode.
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {

    void onException(Exception e);
}
