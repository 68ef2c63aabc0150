package app.ad;

import com.app.lib.util.prefs.PrefsStore;

/**
 * The FlatAds switch, stored in the same ad_init_config section as the other platforms' switches.
 * A missing key reads as true.
 */
public final class FlatAdGate {
    public static final FlatAdGate instance = new FlatAdGate();

    public final boolean isEnabled() {
        return PrefsStore.instance.getPrefs("app_ad_control", "ad_init_config").getBoolean("flatads", true);
    }
}
