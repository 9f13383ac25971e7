/*
 * Callback for the end of a load: onLoaded receives the EmojiMetadata, onFailed the Throwable.
 */
package loader;

import components.EmojiMetadata;

public interface LoadCallback {
    void onLoaded(EmojiMetadata metadata);

    void onFailed(Throwable error);
}
