package support;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import failures.Failures;

public final class SupportUtils {
    public static Object failure(Throwable error) {
        return Failures.createFailure(error);
    }

    /** Maps the file behind uri read-only; null when it cannot be opened. */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        // File and content uris both open as a FileInputStream.
        try (FileInputStream in = (FileInputStream) context.getContentResolver().openInputStream(uri)) {
            // A null stream from the resolver fails here and is caught below.
            FileChannel channel = in.getChannel();
            // The mapping stays valid after the stream and channel close, as FileChannel.map
            // allows.
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException | RuntimeException e) {
            // Open failures, non-file streams (ClassCastException) and null streams all end up
            // here.
            return null;
        }
    }
}
