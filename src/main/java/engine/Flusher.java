package engine;

import android.util.Log;

import java.io.Flushable;
import java.io.IOException;

// Pushes what its output has buffered on to the destination.
public class Flusher {
    public final Flushable output;

    public Flusher(Flushable output) {
        this.output = output;
    }

    public void flush() {
        try {
            output.flush();
        } catch (IOException e) {
            Log.w("Flusher", "flush failed", e);
        }
    }
}
