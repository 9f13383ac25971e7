/*
 * Process-wide current status, volatile so a write on one thread is seen by reads on others;
 * XrayCore.onProcessExit resets it to disconnected.
 */
package vpn;

public final class VpnState {
    public static volatile V2rayStatus current = V2rayStatus.V2RAY_DISCONNECTED;
}
