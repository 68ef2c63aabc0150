// Stand-in for the mediation SDK's MediationManager (outside code, not served by any registry): the network registry with its adapter and config loaders.
package com.bytedance.sdk.openadsdk.mediation.manager;

import android.util.Log;

public class MediationManager {
    private static final MediationManager INSTANCE = new MediationManager();
    private final AdnRegistry adnRegistry = new AdnRegistry();

    public static MediationManager getInstance() { return INSTANCE; }

    public AdnRegistry getAdnRegistry() { return adnRegistry; }

    public static class AdnRegistry {
        private final Loader adapterLoader = new Loader("adapter");
        private final Loader configLoader = new Loader("config");

        public Loader getAdapterLoader() { return adapterLoader; }
        public Loader getConfigLoader() { return configLoader; }
    }

    public static class Loader {
        private final String name;
        private boolean started;

        Loader(String name) { this.name = name; }

        public synchronized void start() {
            started = true;
            Log.d("MediationManager", name + " loader started");
        }

        public synchronized boolean isStarted() { return started; }
    }
}
