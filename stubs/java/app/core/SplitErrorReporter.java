// Stand-in for Play Core's reporter of split-install errors.
package app.core;

public class SplitErrorReporter {
    public void report(String name, LogParser details) {
    }
}
