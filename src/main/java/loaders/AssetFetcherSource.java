/*
 * Creates a d_2 for one asset path in an AssetManager; an AssetLoader keeps one of these as its
 * source.
 */
package loaders;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.d_2;

public interface AssetFetcherSource {
    d_2 buildFetcher(AssetManager manager, String path);
}
