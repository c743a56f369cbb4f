// Stand-in for Play Core's split-install session state: its status.
package app.core;

public class SessionState {
    public int status;
}
