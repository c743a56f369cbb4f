package app.core;

import android.view.View;

import ccc71.lr.R;

/**
 * Receives a result for its owner; kind selects what the owner does with it.
 */
public final class ResultListener implements ConsentCallback {
    public final Object owner;
    public final int kind;

    public ResultListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResult(Object data, boolean ok) {
        switch (kind) {
            case 0:
                // The backups found for the open-app dialog's package: its backup button shows
                // only when there are some.
                OpenAppDialog dialog = (OpenAppDialog) owner;
                View button = dialog.findViewById(R.id.button_open_backup);
                if (button != null) {
                    button.setVisibility(ok ? View.VISIBLE : View.GONE);
                    dialog.postRefresh();
                }
                break;
            default:
                break;
        }
    }
}
