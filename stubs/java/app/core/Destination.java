// Stand-in for the transport runtime's destination: its name, extras and the encodings it accepts.
package app.core;

import java.util.Collections;
import java.util.Set;

public class Destination {
    public static final Set candidateEncodings = Collections.singleton(new Encoding("proto"));

    public String name;
    public String extras;
}
