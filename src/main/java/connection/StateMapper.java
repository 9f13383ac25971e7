package connection;

import status.ConnectionState;

public final class StateMapper {
    /** A state's ordinal to the receiver's index: CONNECTED 1, CONNECTING 2, AUTO_DISCONNECTED 3, others 0. */
    public static final int[] STATE_INDEX_MAP = new int[ConnectionState.values().length];

    static {
        STATE_INDEX_MAP[ConnectionState.CONNECTED.ordinal()] = 1;
        STATE_INDEX_MAP[ConnectionState.CONNECTING.ordinal()] = 2;
        STATE_INDEX_MAP[ConnectionState.AUTO_DISCONNECTED.ordinal()] = 3;
    }
}
