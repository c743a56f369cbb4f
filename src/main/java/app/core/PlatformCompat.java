/*
 * Thin static wrappers, each forwarding to one framework API: a PrecomputedText params builder,
 * two JobInfo.Builder settings and the View accessibility heading flag. Each of these APIs was
 * added in API level 28, so callers need a device at that level or higher.
 */
package app.core;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;

public abstract class PlatformCompat {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void enableHeading(View view) {
        view.setAccessibilityHeading(true);
    }
}
