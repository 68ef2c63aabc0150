// Stand-in for the Pangle SDK's PAGNativeAdData (outside code, not served by any registry): the creative read from the slot URL (title=, desc=, cta=, icon=).
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public class PAGNativeAdData {
    private final Uri slot;
    private final PAGMediaView mediaView;
    private final TextView logo;

    PAGNativeAdData(Context context, Uri slot) {
        this.slot = slot;
        mediaView = new PAGMediaView(context);
        logo = new TextView(context);
        logo.setText(slot.getQueryParameter("adn"));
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
        return mediaView;
    }

    /** The network's name as the ad logo. */
    public View getAdLogoView() {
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
