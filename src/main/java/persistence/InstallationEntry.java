/*
 * Immutable snapshot of one saved installation: its identifier, an integer status, an auth and
 * refresh token pair, token timing in seconds, and an error text.
 */
package persistence;

/** A saved installation; status is an EnumSupport int (1 is the initial status). */
public class InstallationEntry {
    /**
     * A shared constant only; the constructor never substitutes it, so callers pass status
     * explicitly.
     */
    public static final int initialStatus = 1;
    public final String fid;
    public final int status;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    /**
     * Stores every argument exactly as passed, with no checks, so null strings and zero or
     * negative times are kept.
     */
    public InstallationEntry(String fid, int status, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
        this.fid = fid;
        this.status = status;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }
}
