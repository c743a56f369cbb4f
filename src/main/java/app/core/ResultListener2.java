/*
 * Callback that receives a query result together with a list.
 */
package app.core;

import java.util.List;

public interface ResultListener2 {
    void onResults(QueryResult result, List list);
}
