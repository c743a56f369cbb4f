package app.core;

import lib3c.ui.settings.lib3c_ui_settings;

/**
 * The answer to "move the app data to the new folder?": yes lists the old folder and moves what
 * it holds into the new one (AsyncJob kind 2, then MoveTask).
 */
public final class MoveContentTask implements ActivityFinishListener {
    public final lib3c_ui_settings owner;
    public final FileBase source;
    public final FileBase destination;
    public final int flag;

    public MoveContentTask(lib3c_ui_settings owner, FileBase source, FileBase destination, int flag) {
        this.owner = owner;
        this.source = source;
        this.destination = destination;
        this.flag = flag;
    }

    @Override
    public void onResult(boolean ok) {
        if (ok) {
            new AsyncJob(owner, destination, source).execute();
        }
    }
}
