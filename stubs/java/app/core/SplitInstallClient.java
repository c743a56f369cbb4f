// Stand-in for Play Core's split-install service client: a type only.
package app.core;

public class SplitInstallClient {
}
