/*
 * Acts as one AdPlatform facade over three ad networks, routing each loadAd call by platform name
 * to a lazily built Pangle, Huawei or FlatAds instance. Each getter builds its network once, only
 * when a config gate, device check or credentials allow, and returns null otherwise. Init failures
 * from Pangle and FlatAds are sent as an ad_sdk_init event. The activity is held both directly and
 * through an ActivityHolder that FlatAds reads from, and setActivity updates both.
 */
package app.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.app.lib.ads.core.api.platform.AdLoader;
import com.app.lib.ads.core.api.platform.AdPlatform;
import com.app.lib.ads.core.api.platform.InitResult;
import com.app.lib.ads.flatads.platform.FlatAdsPlatform;
import com.app.lib.ads.huawei.sdk.platform.HuaweiAdPlatform;
import com.app.lib.ads.pangle.platform.PangleAdPlatform;
import com.app.lib.stats.report.EventReporter;
import com.app.lib.stats.report.log.DebugLog;
import com.app.lib.util.prefs.PrefsStore;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class AdSdkManager implements AdPlatform {
    public Activity activity;
    public Context context;
    public String pangleAppId;
    public String flatAppKey;
    public String flatAppSecret;
    public Integer coppaStatus;
    public boolean testMode;
    public ActivityHolder activityRef;
    /**
     * Always reports success with an empty message, whatever the individual networks do; their own
     * failures only go to reportInitEvent.
     */
    public final InitResult initResult;
    public PangleAdPlatform pangleSdk;
    public AdPlatform huaweiSdk;
    public FlatAdsPlatform flatAdSdk;
    /**
     * Cached HMS check result; null until first checked on a Huawei or Honor device.
     */
    public Boolean huaweiAvailable;

    public AdSdkManager(Context context, Activity activity, boolean testMode, String pangleAppId, String flatAppKey, String flatAppSecret, Integer coppaStatus) {
        this.initResult = new InitResult(true, "");
        this.context = context;
        this.activity = activity;
        this.testMode = testMode;
        this.pangleAppId = pangleAppId;
        this.flatAppKey = flatAppKey;
        this.flatAppSecret = flatAppSecret;
        this.coppaStatus = coppaStatus;
        // Eagerly builds Pangle if enabled; this runs before activityRef exists, and Pangle is not
        // given activityRef.
        this.getPangleSdk();
        this.activityRef = new ActivityHolder(this.activity);
        // Registers for network changes only when the stored has_net flag equals 1.
        if (this.hasNetwork()) {
            NetworkMonitor.instance.addListener(new NetworkChangeListener());
        }

    }

    @Override
    public InitResult getInitResult() {
        return this.initResult;
    }

    @Override
    public AdLoader loadAd(String platform, String adUnitId) {
        // Unknown platform names, disabled gates or unavailable services all fall through to a
        // null loader; the platform string is passed on unchanged to the chosen network.
        AdLoader loader = null;
        AdPlatform sdk;
        if ("pangle".equals(platform)) {
            sdk = this.getPangleSdk();
            if (sdk != null) {
                loader = sdk.loadAd(platform, adUnitId);
            }
        } else if ("huawei".equals(platform)) {
            sdk = this.getHuaweiSdk();
            if (sdk != null) {
                loader = sdk.loadAd(platform, adUnitId);
            }
        } else if ("flatads".equals(platform)) {
            sdk = this.getFlatAdSdk();
            if (sdk != null) {
                loader = sdk.loadAd(platform, adUnitId);
            }
        }

        return loader;
    }

    public final boolean isPlatformEnabled(String platform) {
        // Missing keys count as enabled, so a platform is off only when ad_init_config stores
        // false for it.
        return PrefsStore.instance.getPrefs("app_ad_control", "ad_init_config").getBoolean(platform, true);
    }

    public final void logDebug(String message) {
        DebugLog.log("wdw-ad", message);
    }

    public final AdPlatform getPangleSdk() {
        // The gate is rechecked on every call, so turning it off makes this return null even after
        // the instance was built.
        if (!this.isPlatformEnabled("pangle")) {
            this.logDebug("cfg # don't init pangle");
            return null;
        } else {
            // Built at most once, and only on API levels above KITKAT; on older devices this stays
            // null.
            if (this.pangleSdk == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                // trailing 112 and null select the constructor's default arguments
                this.pangleSdk = new PangleAdPlatform(this.context, this.pangleAppId, false, this.testMode, 0, 0, 0, this.coppaStatus, new Function3<Boolean, Integer, String, Unit>() {
                    @Override
                    public Unit invoke(Boolean success, Integer code, String msg) {
                        // success and code are unboxed here and in reportInitEvent, so neither
                        // may be null. msg is passed to the report as is.
                        logDebug("pangle init succ = " + success + " code = " + code + " msg = " + msg);
                        if (!success) {
                            reportInitEvent("pangle", msg, code);
                        }

                        return Unit.INSTANCE;
                    }
                }, 112, null);
            }

            return this.pangleSdk;
        }
    }

    public final AdPlatform getHuaweiSdk() {
        // No config gate here: Huawei is built once the device and HMS checks pass.
        if (this.huaweiSdk == null && this.isHuaweiServiceAvailable(this.context)) {
            this.huaweiSdk = new HuaweiAdPlatform(this.context);
        }

        return this.huaweiSdk;
    }

    public final AdPlatform getFlatAdSdk() {
        // Like the Pangle gate, checked on every call before the cached instance is returned.
        if (!FlatAdGate.instance.isEnabled()) {
            DebugLog.log("wdw-ad", "don't init faltad");
            return null;
        } else {
            // Needs both key and secret; if either is null FlatAds is never built and loads for it
            // return null.
            if (this.flatAdSdk == null && this.flatAppKey != null && this.flatAppSecret != null) {
                // activityRef is handed over as a Function0 so the network can ask for the current
                // activity later without holding it strongly.
                this.flatAdSdk = new FlatAdsPlatform(this.flatAppKey, this.flatAppSecret, this.testMode, this.activityRef, new Function3<Boolean, Integer, String, Unit>() {
                    @Override
                    public Unit invoke(Boolean success, Integer code, String msg) {
                        logDebug("flatad init succ = " + success + " code = " + code + " msg = " + msg);
                        if (!success) {
                            // Unlike the Pangle callback, a null message becomes empty before
                            // reporting.
                            String reason = msg == null ? "" : msg;
                            reportInitEvent("flatad", reason, code);
                        }

                        return Unit.INSTANCE;
                    }
                });
            }

            return this.flatAdSdk;
        }
    }

    public final boolean hasNetwork() {
        return PrefsStore.instance.getPrefs("app_ad_control", "admob_init").getInt("has_net", 0) == 1;
    }

    public final void initAllSdks() {
        // Calls the getters only for their side effect of lazy creation; the results are ignored.
        this.getPangleSdk();
        this.getHuaweiSdk();
        this.getFlatAdSdk();
    }

    public final boolean isHuaweiDevice() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        // True when manufacturer or brand, lowercased with the default locale, contains huawei or
        // honor; a device whose brand is HONOR matches on the third check.
        String lower = manufacturer.toLowerCase(Locale.getDefault());
        if (!StringsKt.contains(lower, "huawei", false)) {
            lower = brand.toLowerCase(Locale.getDefault());
            if (!StringsKt.contains(lower, "huawei", false)) {
                lower = brand.toLowerCase(Locale.getDefault());
                if (!StringsKt.contains(lower, "honor", false)) {
                    lower = manufacturer.toLowerCase(Locale.getDefault());
                    if (!StringsKt.contains(lower, "honor", false)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public final boolean isHuaweiServiceAvailable(Context context) {
        // Non-Huawei devices return false without querying HMS, so nothing is cached for them.
        if (!this.isHuaweiDevice()) {
            return false;
        } else {
            Boolean cached = this.huaweiAvailable;
            if (cached == null) {
                HuaweiApiAvailability availability = HuaweiApiAvailability.getInstance();
                // 40004301 is the minimum HMS Core version required
                int result = availability.isHuaweiMobileServicesAvailable(context, 40004301);
                // Only a zero result counts as available; the answer is cached for the lifetime of
                // this instance.
                this.huaweiAvailable = result == 0;
                return this.huaweiAvailable;
            } else {
                return cached;
            }
        }
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
        // A null activity clears the holder's weak reference, so FlatAds then gets null.
        this.activityRef.setActivity(activity);
    }

    public final void reportInitEvent(String platform, String reason, int code) {
        EventReporter.event("ad_sdk_init").param("reason", reason).param("code", String.valueOf(code)).param("platform", platform).report();
    }
}
