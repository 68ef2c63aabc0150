// Stand-in for the Pangle SDK's PAGNativeAdData (outside code, not served by any registry): the creative read from the slot URL (title=, desc=, cta=, icon=).
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public class PAGNativeAdData {
    private final Context context;
    private final Uri slot;

    PAGNativeAdData(Context context, Uri slot) {
        this.context = context;
        this.slot = slot;
    }

    public String getTitle() {
        return slot.getQueryParameter("title");
    }

    public String getDescription() {
        return slot.getQueryParameter("desc");
    }

    public String getButtonText() {
        return slot.getQueryParameter("cta");
    }

    public PAGMediaView getMediaView() {
        return new PAGMediaView(context);
    }

    /** The network's name as the ad logo. */
    public View getAdLogoView() {
        TextView logo = new TextView(context);
        logo.setText(slot.getQueryParameter("adn"));
        return logo;
    }

    public Icon getIcon() {
        return new Icon(slot.getQueryParameter("icon"));
    }

    public static class Icon {
        private final String imageUrl;

        Icon(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
