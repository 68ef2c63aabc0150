package app.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the device's internet-capable networks once init has run with the app's context. A
 * network that comes up reaches every listener with its type; a lost network reaches them as a
 * reset.
 */
public final class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    public static final NetworkMonitor instance = new NetworkMonitor();
    final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private ConnectivityManager manager;

    public interface Listener {
        void onNetworkChanged(String networkType);

        void onNetworkReset();
    }

    /**
     * Registers with the context's ConnectivityManager; a second call with the same one is a no-op.
     */
    public final void init(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != manager) {
            manager = cm;
            cm.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), this);
        }
    }

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onAvailable(Network network) {
        NetworkCapabilities caps = manager.getNetworkCapabilities(network);
        String type = caps == null ? "other"
                : caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                : caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular" : "other";
        for (Listener listener : listeners) {
            listener.onNetworkChanged(type);
        }
    }

    @Override
    public void onLost(Network network) {
        for (Listener listener : listeners) {
            listener.onNetworkReset();
        }
    }
}
