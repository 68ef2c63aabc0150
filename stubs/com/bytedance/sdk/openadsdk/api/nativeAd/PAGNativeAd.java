// Stand-in for the Pangle SDK's PAGNativeAd (outside code, not served by any registry): fills a slot whose URL names a network (adn=); its bound views report show, clicks and dislike.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PAGNativeAd {
    private final Uri slot;
    private final PAGRevenueInfo revenueInfo;
    private final PAGNativeAdData data;

    private PAGNativeAd(Context context, Uri slot) {
        this.slot = slot;
        revenueInfo = new PAGRevenueInfo(slot);
        data = new PAGNativeAdData(context, slot);
    }

    public static void loadAd(String slot, PAGNativeRequest request, PAGNativeAdLoadCallback callback) {
        Uri uri = Uri.parse(slot);
        if (uri.getQueryParameter("adn") == null) callback.onError(new PAGErrorModel(1, "no fill: " + slot));
        else callback.onAdLoaded(new PAGNativeAd(request.context, uri));
    }

    public PAGRevenueInfo getPAGRevenueInfo() {
        return revenueInfo;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** One ad has one creative, with one media view and one logo view. */
    public PAGNativeAdData getNativeAdData() {
        return data;
    }

    /** Shown when the bound root is attached to a window; the dislike view dismisses. */
    public void registerViewForInteraction(PAGViewBinder binder, List<View> clickViews, PAGNativeAdInteractionCallback callback) {
        for (View view : clickViews) view.setOnClickListener(v -> callback.onAdClicked());
        binder.dislikeView.setOnClickListener(v -> callback.onAdDismissed());
        binder.root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                callback.onAdShowed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
