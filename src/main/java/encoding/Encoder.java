/*
 * Writes one value through a JsonWriterContext, which calls it for registered classes.
 */
package encoding;

import java.io.IOException;

public interface Encoder {
    void encode(Object value, JsonWriterContext context) throws IOException;
}
