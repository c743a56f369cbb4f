/*
 * Callback contract reporting start, integer progress and finish.
 */
package app.core;

public interface AdCallback {
    void onFinish();

    void onProgress(int progress);

    void onStart();
}
