/*
 * An immutable holder for one integer status code.
 */
package messaging;

public class StatusReply {
    public final int status;

    public StatusReply(int status) {
        this.status = status;
    }
}
