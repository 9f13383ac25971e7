/*
 * Holds the token storage and the last token. cachedToken is volatile so other threads see the
 * latest assignment.
 */
package appcheck;

public class AppCheckManager {
    public TokenStorage storage;
    public volatile AppCheckToken cachedToken;
}
