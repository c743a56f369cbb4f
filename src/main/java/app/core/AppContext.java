package app.core;

import android.content.Context;

/**
 * A screen that the app's start-up work (ThemeTask) initialises and then tells it is ready.
 */
public interface AppContext {
    boolean isFinishing();

    Context getApplicationContext();

    void onSettingsReady();

    void setSettingsListener(ResultListener listener);
}
