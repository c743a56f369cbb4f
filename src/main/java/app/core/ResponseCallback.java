/*
 * Callback contract for issuing requests that return Tasks, and for receiving batches, events,
 * readiness and status changes.
 */
package app.core;

import java.util.HashMap;
import java.util.List;

public interface ResponseCallback {
    Task request(HashMap params);

    Task createRequest(int windowType, String targetPath, String filter, int flags);

    void report(int windowType, String targetPath, String filter, int flags);

    void onBatch(List items);

    void onEvent(int event, String data);

    void onReady();

    void onStatusChanged(int status);
}
