// Stand-in for the Firebase encoders' ObjectEncoder.
package app.core;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
