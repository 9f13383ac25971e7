package streams;

import java.io.BufferedReader;
import java.io.IOException;

import lines.LineAction;

public final class StreamUtils {
    /** Hands every line to action until the reader ends. */
    public static void forEachLine(BufferedReader reader, LineAction action) throws IOException {
        // readLine strips line terminators, and a last line without one is still passed on.
        for (String line; (line = reader.readLine()) != null; ) {
            action.accept(line);
        }
    }
}
