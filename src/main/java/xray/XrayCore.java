package xray;

import com.wisecodex.flutter_v2ray.xray.service.XrayVPNService;

import vpn.V2rayStatus;
import vpn.VpnState;

public final class XrayCore {
    /** The running core process, or null. */
    public static volatile Process process;

    /** The core died while connected: the connection is over, so the status drops and the service stops. */
    public static void onProcessExit(XrayVPNService service) {
        // Cleared first so nothing reads a dead process; then the status drops and the service
        // stops.
        process = null;
        VpnState.current = V2rayStatus.V2RAY_DISCONNECTED;
        service.stopSelf();
    }
}
