/*
 * Hands billing events, each wrapped in an Event, to the logger sink; once failed is set, events
 * are dropped with a note instead.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfz;

/**
 * The Google Play Billing Library logging system
 */
public final class BillingLogRelay {
    public boolean failed;
    public BillingLogSink logger;

    public void logEvent(zzfz event) {
        if (failed) {
            zzb.zzj("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }

        // Throwables from the sink, even from an unset logger, are caught and only logged, so they
        // do not reach the caller.
        try {
            logger.log(new Event(event));
        }
        catch (Throwable t) {
            zzb.zzj("BillingLogger", "logging failed.");
        }
    }
}
