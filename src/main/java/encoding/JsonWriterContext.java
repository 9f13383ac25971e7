/*
 * Writes one value tree through android.util.JsonWriter by recursing through add. Null, character
 * sequences, numbers, booleans, maps and iterables have built-in forms. Other values go to a value
 * encoder registered for their exact runtime class, or else are wrapped in an object and filled by
 * the object encoder for that class, or by the fallback encoder. Encoders get this context and
 * call add back to write nested values, and superclasses are never looked up.
 */
package encoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

// Writes values as JSON; classes without a built-in form go to their registered encoder.
public class JsonWriterContext {
    public final JsonWriter writer;
    private final Map<Class<?>, Encoder> objectEncoders;
    private final Map<Class<?>, Encoder> valueEncoders;
    private final Encoder fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonWriterContext(Writer out, Map<Class<?>, Encoder> objectEncoders, Map<Class<?>, Encoder> valueEncoders,
            Encoder fallbackEncoder, boolean ignoreNullValues) {
        writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    // A field of the current object; a null value is left out when ignoreNullValues is set.
    public JsonWriterContext add(String name, Object value) throws IOException {
        // Returning before writer.name leaves no field name without a value.
        if (value == null && ignoreNullValues) {
            return this;
        }
        writer.name(name);
        return add(value);
    }

    public JsonWriterContext add(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof CharSequence) {
            writer.value(value.toString());
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Map) {
            writer.beginObject();
            // Keys pass through String.valueOf, so a null key is written as "null".
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            writer.endObject();
        } else if (value instanceof Iterable) {
            writer.beginArray();
            for (Object item : (Iterable<?>) value) {
                // Elements use the nameless add, so null elements are written as JSON null even
                // when ignoreNullValues is set.
                add(item);
            }
            writer.endArray();
        } else if (valueEncoders.containsKey(value.getClass())) {
            // A value encoder writes a bare value with no surrounding object.
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            Encoder encoder = objectEncoders.get(value.getClass());
            // The object is opened before the encoder runs, so an encoder writes only named fields
            // through add(name, value).
            writer.beginObject();
            (encoder != null ? encoder : fallbackEncoder).encode(value, this);
            writer.endObject();
        }
        return this;
    }

    public void close() throws IOException {
        writer.close();
    }
}
