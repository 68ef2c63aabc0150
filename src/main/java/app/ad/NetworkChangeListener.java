/*
 * On each network change, resets the shared NetworkResetHandler when it reports not ready; reset
 * notifications are ignored.
 */
package app.ad;

import com.app.ads.network.NetworkResetHandler;

public final class NetworkChangeListener implements NetworkMonitor.Listener {
    @Override
    public void onNetworkChanged(String networkType) {
        NetworkResetHandler handler = NetworkResetHandler.instance;
        if (!handler.isReady()) {
            handler.reset();
        }

    }

    @Override
    public void onNetworkReset() {
    }
}
