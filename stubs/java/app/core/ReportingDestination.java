// Stand-in for the transport destination the billing logger reports to.
package app.core;

public class ReportingDestination extends Destination {
    public static final ReportingDestination INSTANCE = new ReportingDestination();
}
