/*
 * Shows an alert with the stored message when run, so the work can be posted as a Runnable.
 * isError picks the title "Error" or "Info". neutralOnly gives a single Dismiss button; otherwise
 * the dialog gets a Learn More button handled by SupportLinkListener, plus Dismiss.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

public final class ErrorDialogRunnable implements Runnable {
    public final Context context;
    public final boolean isError;
    public final String message;
    public final boolean neutralOnly;

    public ErrorDialogRunnable(Context context, String message, boolean isError, boolean neutralOnly) {
        this.context = context;
        this.message = message;
        this.isError = isError;
        this.neutralOnly = neutralOnly;
    }

    @Override
    public final void run() {
        zzt.zzp();
        // The builder comes from zzs.zzH for the stored context rather than being constructed
        // here, after the zzt.zzp() call.
        AlertDialog.Builder builder = zzs.zzH(this.context);
        builder.setMessage(this.message);
        if (this.isError) {
            builder.setTitle("Error");
        } else {
            builder.setTitle("Info");
        }
        if (this.neutralOnly) {
            builder.setNeutralButton("Dismiss", null);
        } else {
            // SupportLinkListener receives this runnable, so it has access to the context and
            // message held here.
            builder.setPositiveButton("Learn More", new SupportLinkListener(this));
            builder.setNegativeButton("Dismiss", null);
        }
        builder.create().show();
    }
}
