/*
 * Receives an upload outcome: URL, status code, error, response body and headers.
 */
package analytics;

import java.util.Map;

public interface UploadCallback {
    void onResult(String url, int status, Throwable error, byte[] body, Map<?, ?> headers);
}
