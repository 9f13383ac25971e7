// Stand-in for Glide's data fetcher interface.
package com.bumptech.glide.load.data;

import java.io.IOException;

public interface d_2 {
    Object load() throws IOException;
}
