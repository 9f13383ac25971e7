package encoding;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

// Encoders by exact class: object encoders fill a JSON object, value encoders write one value.
public class EncoderConfig {
    public final Map<Class<?>, Encoder> objectEncoders = new HashMap<>();
    public final Map<Class<?>, Encoder> valueEncoders = new HashMap<>();
    /**
     * Used for classes with no encoder: encoding fails with an IOException naming the class.
     */
    public Encoder fallbackEncoder = (value, context) -> {
        throw new IOException("No encoder for " + value.getClass().getName());
    };
    /**
     * False by default, so null fields are written as JSON null.
     */
    public boolean ignoreNullValues;
}
