// Stand-in for the Firebase encoders' value encoder and encoder context: writes a value to a target.
package app.core;

import java.io.IOException;

public interface ValueWriter {
    void write(Object value, Object target) throws IOException;
}
