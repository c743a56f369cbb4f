/*
 * Immutable holder for one log request: wall and uptime timestamps, client info, numeric and named
 * log source, the event list and a QoS tier. equals, hashCode and toString all cover the same
 * seven fields, so two requests with equal fields are equal and hash alike. Reference fields may
 * be null and then compare equal only to null.
 */
package app.core;

import java.util.List;

public final class LogRequest extends RequestBase
{
    public final long requestTimeMs;

    public final long requestUptimeMs;

    public final ClientInfo clientInfo;

    /**
     * Boxed and nullable, so it is compared with equals rather than ==.
     */
    public final Integer logSource;

    public final String logSourceName;

    /**
     * Raw list compared through List.equals, so both element order and element equality count.
     */
    public final List logEvents;

    public final QosTier qosTier;

    public LogRequest(final long requestTimeMs, final long requestUptimeMs,
        final ClientInfo clientInfo, final Integer logSource,
        final String logSourceName, final List logEvents,
        final QosTier qosTier) {

        super();

        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this)
            return true;

        if (!(obj instanceof LogRequest))
            return false;

        final LogRequest other = (LogRequest) obj;
        // The primitive longs are compared with == directly.
        final boolean logTimeEqu = (this.requestTimeMs ==
            other.requestTimeMs);

        final boolean uptimeEqu = (this.requestUptimeMs ==
            other.requestUptimeMs);

        // Each reference field uses the same pattern: both null counts as equal, otherwise the
        // field's own equals decides.
        final boolean infoEqu = (this.clientInfo ==
            null) ? (other.clientInfo ==
            null) :this.clientInfo.equals(other.clientInfo);

        final boolean sourceEqu = (this.logSource ==
            null) ?(other.logSource ==
            null) :this.logSource.equals(other.logSource);

        final boolean nameEqu = (this.logSourceName ==
            null) ?(other.logSourceName ==
            null) :this.logSourceName.equals(other.logSourceName);

        final boolean eventsEqu = (this.logEvents ==
            null) ?(other.logEvents ==
            null) :this.logEvents.equals(other.logEvents);

        final boolean qosEqu = (this.qosTier ==
            null) ?(other.qosTier ==
            null) :this.qosTier.equals(other.qosTier);

        // All seven results are computed before combining, so every field's equals runs even when
        // an earlier one already differs.
        return logTimeEqu
            && uptimeEqu
            && infoEqu
            && sourceEqu
            && nameEqu
            && eventsEqu
            && qosEqu;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in declaration order, multiplies by 1000003 then XORs in
        // the field hash, with 0 for null.
        int h = 1;
        h *= 1000003;
        // Folds the long into an int by XORing its high and low halves; 5 stays 5, while 2^32+1
        // gives 1 XOR 1 = 0.
        h ^= (int)((requestTimeMs >>> 32) ^ requestTimeMs);
        h *= 1000003;
        h ^= (int)((requestUptimeMs >>> 32) ^ requestUptimeMs);
        h *= 1000003;
        h ^= (clientInfo==null)? 0:clientInfo.hashCode();
        h *= 1000003;
        h ^= (logSource==null)? 0:logSource.hashCode();
        h *= 1000003;
        h ^= (logSourceName==null)? 0:logSourceName.hashCode();
        h *= 1000003;
        h ^= (logEvents==null)? 0:logEvents.hashCode();
        h *= 1000003;
        h ^= (qosTier==null)? 0:qosTier.hashCode();

        return h;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation.
        return "LogRequest{"
            + "requestTimeMs=" + this.requestTimeMs + ", "
            + "requestUptimeMs=" + this.requestUptimeMs + ", "
            + "clientInfo=" + this.clientInfo + ", "
            + "logSource=" + this.logSource + ", "
            + "logSourceName=" + this.logSourceName + ", "
            + "logEvents=" + this.logEvents + ", "
            + "qosTier=" + this.qosTier
            + "}";
    }
}
