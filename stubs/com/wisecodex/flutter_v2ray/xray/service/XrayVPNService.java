// Stand-in for the V2Ray plugin's VPN service (tun2socks process, running flag, restart).
package com.wisecodex.flutter_v2ray.xray.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import vpn.VpnConfig;

public class XrayVPNService extends Service {
    public Process p;
    public volatile boolean q;
    public int restarts;
    public VpnConfig config;

    /** Starts tun2socks again; the stand-in runs no binary, it records the restart. */
    public void h(VpnConfig config) {
        restarts++;
        this.config = config;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
