// Stand-in for the Mobile Ads SDK's ads.internal.zzt (the locator of the SDK's shared services): the members this app's code calls.
package com.google.android.gms.ads.internal;

import android.util.Log;

public class zzt {
    /** The SDK's running state. */
    public static class State {
        private final Settings settings = new Settings();

        public Settings zzh() {
            return settings;
        }

        /** Reports an exception caught at the named place. */
        public void zzu(Throwable throwable, String where) {
            Log.e("Ads", where, throwable);
        }
    }

    /** The SDK's cached settings. */
    public static class Settings {
        public boolean stale;

        public void zzI(boolean upToDate) {
            stale = !upToDate;
        }
    }

    private static final State state = new State();

    /** Looks up the UI helpers; zzs's methods are static here, so nothing is returned. */
    public static void zzp() {
    }

    public static State zzo() {
        return state;
    }
}
