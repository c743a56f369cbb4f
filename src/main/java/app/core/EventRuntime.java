/*
 * Keeps one process-wide event runtime, built lazily under a double-checked lock in initialize and
 * handed out by getInstance through the holder's component supplier. initialize must run first,
 * because getInstance throws IllegalStateException while the holder is null. The runtime holds two
 * clocks, a scheduler and an uploader. newEventContext bundles an encoding set and a transport
 * context built from the destination's name and extras into an EventDelivery bound to this
 * runtime.
 */
package app.core;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

public final class EventRuntime implements EventComponent {

    /**
     * Volatile, so a holder written inside the lock in initialize is fully visible to threads that
     * read it without the lock in getInstance.
     */
    public static volatile ComponentHolder instance;

    public static EventRuntime getInstance() {
        ComponentHolder holder = instance;
        if (holder == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return (EventRuntime) holder.component.get();
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (EventRuntime.class) {
                // The second check under the class lock means that when two threads both pass the
                // first check, only one of them builds a holder.
                if (instance == null) {
                    EventRuntimeBuilder builder = new EventRuntimeBuilder();
                    builder.applicationContext = context;
                    instance = builder.build();
                }
            }
        }
    }

    public final Clock wallClock;
    public final Clock uptimeClock;
    public final Scheduler scheduler;
    public final EventUploader uploader;

    public EventRuntime(Clock wallClock, Clock uptimeClock, Scheduler scheduler, EventUploader uploader, TaskRunner taskRunner) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        // Every construction queues a DeferredAction on the runner's executor.
        taskRunner.executor.execute(new DeferredAction(taskRunner, 2));
    }

    @Override
    public final EventDelivery newEventContext(Destination destination) {
        Set set;
        // An EncodedDestination may use any of the candidate encodings, through a read-only view.
        // Other destinations get "proto" only.
        if (destination instanceof EncodedDestination) {
            set = Collections.unmodifiableSet(Destination.candidateEncodings);
        } else {
            set = Collections.singleton(new Encoding("proto"));
        }

        TransportContext.Builder builder = TransportContext.builder();
        builder.setTransport("cct");
        String name = destination.name;
        String extras = destination.extras;
        // The payload is null only when both name and extras are null. For name "a" and extras "b"
        // it is the UTF-8 bytes of 1$a\b, since the literal "\\" is a single backslash. A null
        // extras adds nothing after the backslash, while a null name is concatenated as the text
        // "null".
        builder.payload = extras == null && name == null
                ? null
                : ("1$" + name + "\\" + (extras == null ? "" : extras)).getBytes(Charset.forName("UTF-8"));
        TransportContext transportContext = builder.build();

        return new EventDelivery(set, transportContext, this);
    }
}
