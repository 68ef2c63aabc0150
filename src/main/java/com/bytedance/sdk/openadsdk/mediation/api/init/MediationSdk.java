/*
 * Static entry point for the mediation layer. init checks its arguments, stores the context and
 * SDK config in the core singletons, optionally starts the adapter and config loaders, then
 * initializes the network SDKs, with InitTracker start and end calls around the work. loadAds and
 * runAfterInit do not load directly; they hand an InitTask to MediationCore.postTask. One static
 * rits array is shared by all callers: loadRits fills it from shared preferences, setRits replaces
 * it, and getRits reads it.
 */
package com.bytedance.sdk.openadsdk.mediation.api.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.PreferenceStore;
import com.bytedance.sdk.openadsdk.mediation.adapter.init.AdapterInitializer;
import com.bytedance.sdk.openadsdk.mediation.core.ConfigStore;
import com.bytedance.sdk.openadsdk.mediation.core.MediationCore;
import com.bytedance.sdk.openadsdk.mediation.core.ad.load.AdLoadManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;
import com.bytedance.sdk.openadsdk.mediation.sdk.AdnSdkInitializer;
import com.bytedance.sdk.openadsdk.mediation.stats.init.InitTracker;

import java.util.List;

import org.json.JSONArray;

import storage.prefs.proxy.compat.SharedPreferencesProxy;

/**
 * <p>
 * new SDK init 类
 */
public final class MediationSdk {

    /**
     * Null until loadRits finds a non-empty stored string or setRits is called; one copy is shared
     * process-wide.
     */
    private static JSONArray ritsArray;

    public static JSONArray getRits() {
        return ritsArray;
    }

    public static void loadAds(final Context context, final List<AdLoadInfo> adConfigList, final int count, final int type) {
        // The arguments are captured by the task and used whenever MediationCore runs it, not at
        // the time of this call.
        runAfterInit(new InitTask(){

            @Override
            public void execute() {
                AdLoadManager.getInstance().load(context, adConfigList, count, type);
            }
        });
    }

    public static void runAfterInit(final InitTask task){
       MediationCore.getInstance().postTask(task);
    }

    public static boolean isInitialized(){
        return MediationCore.getInstance().isInitialized();
    }

    /**
     * 初始化sdk
     *
     * @param context   上下文
     * @param gmAdConfig 初始化配置
     */
    public static void init(Context context, MediationConfig gmAdConfig) {
        // A null argument only logs and returns, so no tracker event fires and no core state is
        // touched.
        if (context == null) {
            Log.d("PAGMediationSDK_SDK_Init", "GMMediationAdSdk initialization failed, context cannot be null");
            return;
        }
        if (gmAdConfig == null) {
            Log.d("PAGMediationSDK_SDK_Init", "GMMediationAdSdk initialization failed, GMAdConfig cannot be null");
            return;
        }
        // Context and SDK config are stored before any loader or network initializer starts, so
        // those later steps can see them.
        MediationCore.setContext(context);
        //设置当前的配置到sdk里面来
        ConfigStore.getInstance().setSdkConfig(gmAdConfig.getSdkConfig());
        InitTracker.getInstance().onInitStart();
        if (gmAdConfig.isAdapterInitEnabled()) {
            AdapterInitializer.initialize();
            MediationManager.getInstance().getAdnRegistry().getAdapterLoader().start();
            MediationManager.getInstance().getAdnRegistry().getConfigLoader().start();
        }
        //初始化完成结束
        AdnSdkInitializer.init(gmAdConfig, context.getApplicationContext());
        InitTracker.getInstance().onInitEnd();
    }

    /**
     * 加载Rits规则
     */
    public static void loadRits(Context context) throws Throwable {
        String ritsContent = "";
        // From API 19 the value comes through PreferenceStore; older devices read the same file
        // and key through the proxy in private mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ritsContent = PreferenceStore.get(context, "tt_mediation_rits").getString("rits", "");
        } else {
            final SharedPreferences sharedPreferences = SharedPreferencesProxy.getSharedPreferences(context, "tt_mediation_rits", Context.MODE_PRIVATE);
            ritsContent = sharedPreferences.getString("rits", "");
        }

        // An empty or missing value leaves ritsArray as it was. A malformed value makes the
        // JSONArray constructor throw JSONException, which propagates and also leaves the array
        // unchanged.
        if (!TextUtils.isEmpty(ritsContent)) {
            ritsArray = new JSONArray(ritsContent);

        }

    }

    public static void setRits(JSONArray rits) {
        ritsArray = rits;
    }


    /**
     * sdk 版本号
     */
    public static String getVersion() {
        return "5.9.6.2";
    }

}
