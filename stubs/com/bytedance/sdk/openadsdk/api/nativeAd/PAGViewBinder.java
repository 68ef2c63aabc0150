// Stand-in for the Pangle SDK's PAGViewBinder (outside code, not served by any registry): keeps the ad's root and dislike view; the other roles are not used here.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class PAGViewBinder {
    final ViewGroup root;
    final View dislikeView;

    private PAGViewBinder(ViewGroup root, View dislikeView) {
        this.root = root;
        this.dislikeView = dislikeView;
    }

    public static class Builder {
        private final ViewGroup root;
        private View dislikeView;

        public Builder(ViewGroup root) {
            this.root = root;
        }

        public Builder titleTextView(TextView view) {
            return this;
        }

        public Builder descriptionTextView(TextView view) {
            return this;
        }

        public Builder mediaContentViewGroup(ViewGroup view) {
            return this;
        }

        public Builder callToActionButtonView(View view) {
            return this;
        }

        public Builder logoViewGroup(ViewGroup view) {
            return this;
        }

        public Builder iconImageView(ImageView view) {
            return this;
        }

        public Builder dislikeView(View view) {
            dislikeView = view;
            return this;
        }

        public Builder addExtra(String key, View view) {
            return this;
        }

        public PAGViewBinder build() {
            return new PAGViewBinder(root, dislikeView);
        }
    }
}
