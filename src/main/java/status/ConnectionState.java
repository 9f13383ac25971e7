package status;

/** The VPN states sent as the STATE extra of the status broadcast. */
public enum ConnectionState {
    /**
     * Ordinals 0 to 3 follow this order; reordering changes them.
     */
    CONNECTED, CONNECTING, AUTO_DISCONNECTED, DISCONNECTED
}
