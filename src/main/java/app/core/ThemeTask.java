package app.core;

/**
 * Runs the app's start-up work for a screen in the background, then its post-init on the main
 * thread, and tells the screen its settings are ready.
 */
public final class ThemeTask extends AsyncTask {
    public final AppContext activity;
    public final AppHooks hooks = UiUtils.createActivityInterface();

    public ThemeTask(AppContext activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object... params) {
        hooks.initBackground(activity);
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        if (!activity.isFinishing()) {
            hooks.postInit(activity);
            activity.onSettingsReady();
        }
    }
}
