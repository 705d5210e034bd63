package de.blinkt.openvpn.core;

import android.util.Log;

/**
 * Stand-in for the OpenVPN engine's status: the engine and its tunnel are a device that is not
 * rebuilt here. It keeps whether the tunnel is up, and to which host.
 */
public class VpnStatus {

    private static String tunnelHost;

    /**
     * Active only between startTunnel and stopTunnel, not by the engine's connection level.
     */
    public static boolean isVPNActive() {
        return tunnelHost != null;
    }

    public static void startTunnel(String host) {
        tunnelHost = host;
        Log.i("VpnStatus", "tunnel up to " + host);
    }

    public static void stopTunnel() {
        Log.i("VpnStatus", "tunnel down");
        tunnelHost = null;
    }
}
