/*
 * Holds only an integer kind fixed at construction.
 */
package transcode;

public final class Transcoder {
    public final int kind;

    public Transcoder(int kind) {
        this.kind = kind;
    }
}
