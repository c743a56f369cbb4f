/*
 * Clock that reads milliseconds from the time source clockId selects. elapsedRealtime counts from
 * boot, keeps counting during deep sleep and is not moved by wall-clock changes.
 */
package app.core;

import android.os.SystemClock;

public final class TimeSource implements Clock {
    // 0 = elapsed realtime, any other value = wall clock
    public final int clockId;

    public TimeSource(int clockId) {
        this.clockId = clockId;
    }

    public final long currentTime() {
        switch (clockId) {
            case 0:
                return SystemClock.elapsedRealtime();
            case 1:
            default:
                return System.currentTimeMillis();
        }
    }
}
