package vpn;

/** The settings a tun2socks start is given; nothing reads them yet. */
public class VpnConfig {
}
