// Stand-in for the app ad library's NetworkResetHandler (outside code, not served by any registry): rebuilds the ad network stack.
package com.app.ads.network;

public class NetworkResetHandler {
    public static final NetworkResetHandler instance = new NetworkResetHandler();
    /** The stack starts unbuilt; a reset builds it. */
    public boolean ready;
    public int resets;

    public boolean isReady() {
        return ready;
    }

    public void reset() {
        resets++;
        ready = true;
    }
}
