package connection;

import events.Listener;

/** Hands status broadcasts on to its listener (set by whoever listens to the VPN status). */
public final class ConnectionHandler {
    /**
     * Null until the status listener assigns it.
     */
    public Listener listener;
}
