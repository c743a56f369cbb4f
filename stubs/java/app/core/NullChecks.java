// Stand-in for kotlin's Intrinsics under the name FlowIterator uses; it is RuntimeHelpers.
package app.core;

public final class NullChecks extends RuntimeHelpers {
}
