package app.core;

import ccc71.lr.R;

/**
 * Hears the file chosen in a file chooser. Kind 0 loads a saved log into the log screen held by
 * taskHandler (a SplitTaskHandler of kind 9); kind 1 makes the chosen folder the app's data folder
 * for the AppDataMoveTask in taskHandler and offers to move the data there.
 */
public final class FileChoiceListener implements ConsentCallback, FileChooserCallback {
    public final Object taskHandler;
    public final int kind;

    public FileChoiceListener(Object taskHandler, int kind) {
        this.taskHandler = taskHandler;
        this.kind = kind;
    }

    @Override
    public void onFileSelected(VirtualFile selected) {
        onResult(selected, true);
    }

    /**
     * data is the chosen file or its path; ok is false when nothing was chosen.
     */
    @Override
    public void onResult(Object data, boolean ok) {
        if (!ok || data == null) {
            return;
        }
        VirtualFile file = data instanceof VirtualFile ? (VirtualFile) data : DisplayUtils.getFile(data.toString());
        switch (kind) {
            case 0:
                new LoaderTask(this, file).execute();
                break;
            case 1:
                AppDataMoveTask task = (AppDataMoveTask) taskHandler;
                String path = file.getPath();
                UiSettings.setDataDirectory(path.endsWith("/") ? path : path + "/");
                FileBase src = DisplayUtils.getFile(task.dataPath);
                FileBase dst = DisplayUtils.getFile(UiSettings.getDataDirectory(task.holder.owner));
                // As for the other choices: the move is offered when the copy doesn't go through.
                if (!src.copyTo(dst)) {
                    new ConfirmDialog(task.holder.owner, DialogType.MOVE_APP_DATA, R.string.yes_no_move_app_data,
                            new MoveContentTask(task.holder.owner, src, dst, AppDataMoveTask.DEFAULT_FLAG), true);
                }
                break;
        }
    }
}
