package app.core;

/**
 * The app's own start-up work for each screen, and its main activities.
 */
public interface AppHooks {
    void postInit(AppContext app);

    void initBackground(AppContext app);

    Class getMainActivityClass();

    Class getMainActivityPopupClass();
}
