// Stand-in for the Pangle SDK's PAGInterstitialAd (outside code, not served by any registry): fills a slot whose URL names a network (adn=), shows in a full-screen dialog.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

public class PAGInterstitialAd {
    private final PAGRevenueInfo revenueInfo;
    private PAGInterstitialAdInteractionCallback callback;

    private PAGInterstitialAd(Uri slot) {
        revenueInfo = new PAGRevenueInfo(slot);
    }

    public static void loadAd(String slot, PAGInterstitialRequest request, PAGInterstitialAdLoadCallback callback) {
        Uri uri = Uri.parse(slot);
        if (uri.getQueryParameter("adn") == null) callback.onError(new PAGErrorModel(1, "no fill: " + slot));
        else callback.onAdLoaded(new PAGInterstitialAd(uri));
    }

    public PAGRevenueInfo getPAGRevenueInfo() {
        return revenueInfo;
    }

    public void setAdInteractionCallback(PAGInterstitialAdInteractionCallback callback) {
        this.callback = callback;
    }

    /** A tap on the ad is a click; closing the dialog dismisses the ad. */
    public void show(Activity activity) {
        if (activity.isFinishing()) {
            callback.onAdShowFailed(new PAGErrorModel(2, "activity is finishing"));
            return;
        }
        TextView view = new TextView(activity);
        view.setText(revenueInfo.getShowEcpm().getAdnName());
        view.setOnClickListener(v -> callback.onAdClicked());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> callback.onAdDismissed());
        dialog.show();
        callback.onAdShowed();
    }
}
