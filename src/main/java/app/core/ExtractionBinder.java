/*
 * Binder holding the ExtractionForegroundService it was built with, giving its holders direct
 * access to that service.
 */
package app.core;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class ExtractionBinder extends Binder {

    public final ExtractionForegroundService service;

    public ExtractionBinder(ExtractionForegroundService service) {
      this.service = service;
    }
}
