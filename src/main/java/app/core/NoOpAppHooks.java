/*
 * Implements AppHooks with no behaviour: both activity-class getters return null, and both
 * lifecycle callbacks ignore the context they receive.
 */
package app.core;

/**
 * No-op implementation: no activities and empty lifecycle hooks.
 */
public final class NoOpAppHooks implements AppHooks {
    @Override
    public Class getMainActivityClass() {
        // Null stands for "no activity class", so callers need to check for it.
        return null;
    }

    @Override
    public Class getMainActivityPopupClass() {
        return null;
    }

    @Override
    public void initBackground(app.core.AppContext app) {
    }

    @Override
    public void postInit(app.core.AppContext app) {
    }
}
