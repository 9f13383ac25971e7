/*
 * Two connection states; VpnState starts at V2RAY_DISCONNECTED.
 */
package vpn;

public enum V2rayStatus {
    V2RAY_CONNECTED, V2RAY_DISCONNECTED
}
