// Stand-in for kotlin's Function1 as a flow's key selector; it is UndeliveredHandler.
package app.core;

public interface FlowFunction extends UndeliveredHandler {
}
