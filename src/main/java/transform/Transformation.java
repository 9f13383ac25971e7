/*
 * Alters a Resource for a target width and height, and feeds its identity into a MessageDigest for
 * the disk-cache key.
 */
package transform;

import android.content.Context;

import app.core.Resource;

import java.security.MessageDigest;

public interface Transformation {
    Resource transform(Context context, Resource resource, int width, int height);

    void updateDiskCacheKey(MessageDigest messageDigest);
}
