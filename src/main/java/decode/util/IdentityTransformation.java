/*
 * A Transformation that hands back the given resource untouched, ignoring context, width and
 * height; the shared INSTANCE serves every caller.
 */
package decode.util;

import app.core.Resource;

import android.content.Context;

import java.security.MessageDigest;

import transform.Transformation;

public final class IdentityTransformation implements Transformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final Resource transform(Context context, Resource resource, int width, int height) {
        return resource;
    }

    /**
     * Adds nothing to the digest, since the output never differs from the input.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
