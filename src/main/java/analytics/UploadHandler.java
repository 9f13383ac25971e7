/*
 * Handler for an upload's result, with the same five values as UploadCallback.
 */
package analytics;

import java.util.Map;

public interface UploadHandler {
    void onUploadResult(String url, int status, Throwable error, byte[] body, Map<?, ?> headers);
}
