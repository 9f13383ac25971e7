// Stand-in for Glide's asset path fetcher (kind 1 opens the asset as a stream).
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

import java.io.IOException;

public class i_2 implements d_2 {
    private final AssetManager manager;
    private final String path;
    private final int kind;

    public i_2(AssetManager manager, String path, int kind) {
        this.manager = manager;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public Object load() throws IOException {
        // The kind is ignored, so every kind opens a stream; Glide's file-descriptor fetcher uses
        // openFd.
        return manager.open(path);
    }
}
