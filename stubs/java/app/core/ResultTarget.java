// Stand-in for a library receiver of ResultData.
package app.core;

public interface ResultTarget {
    void deliver(ResultData result);
}
