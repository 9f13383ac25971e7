package loaders;

import android.content.res.AssetManager;

// Loads assets of manager through fetchers from source (kind 0 is the only kind built).
public class AssetLoader implements Loader {
    public final int kind;
    public final AssetManager manager;
    public final AssetFetcherSource source;

    /**
     * All three are stored as given; the test checks the manager is the very one passed in.
     */
    public AssetLoader(int kind, AssetManager manager, AssetFetcherSource source) {
        this.kind = kind;
        this.manager = manager;
        this.source = source;
    }
}
