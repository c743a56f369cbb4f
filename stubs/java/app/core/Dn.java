// Stand-in for Play Core's fake split-install manager: its handler and its logger.
package app.core;

import android.os.Handler;

public class Dn {
    public Handler g;
    public PlayLogger a;
}
