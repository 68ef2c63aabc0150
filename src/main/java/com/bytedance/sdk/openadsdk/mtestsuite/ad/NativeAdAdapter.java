/*
 * Loads a native ad and renders it by hand. showAd inflates a layout, gathers its child views into
 * a MediaViewHolder, binds them through a PAGViewBinder, fills in text, media, logo, icon and
 * button, and registers clickable views for interaction events. When both an AnyThink native view
 * class and the MySelfAdManager class are on the classpath, the layout is wrapped in the AnyThink
 * view and a self-render view is handed to the binder as an extra. If the ad's media extra info
 * holds a "NativeAdView" ViewGroup, the result is nested inside it. Load and interaction events
 * are logged and forwarded to the listener.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGMediaView;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGViewBinder;
import com.bytedance.sdk.openadsdk.mtestsuite.api.PAGMTestSuite;
import com.bytedance.sdk.openadsdk.mtestsuite.model.AdRequest;
import com.bytedance.sdk.openadsdk.mtestsuite.util.ToastUtils;
import com.myselfsec.adapter.MySelfAdManager;
import testsuite.app.resources.ResourceIds;
import testsuite.app.resources.ResourceLayouts;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends AdAdapter {

    private PAGNativeAd nativeAd;

    private ViewGroup container;

    private AdEventListener listener;

    private String slotUrl;
    private String slotId;


    @Override
    public PAGAdEcpmInfo getEcpmInfo() {
        if (nativeAd != null && nativeAd.getPAGRevenueInfo() != null) {
            return nativeAd.getPAGRevenueInfo().getShowEcpm();
        }
        return null;
    }

    @Override
    public String getWinEcpmCpm() {
        if (nativeAd != null && nativeAd.getPAGRevenueInfo() != null && nativeAd.getPAGRevenueInfo().getWinEcpm() != null)
            return nativeAd.getPAGRevenueInfo().getWinEcpm().getCpm();
        return null;
    }

    @Override
    public String getSlotUrl() {
        return slotUrl;
    }

    @Override
    public void requestAd(Activity activity, AdRequest adRequest, int width, int height, PAGBannerSize bannerSize, AdEventListener adEventListener) {
        this.listener = adEventListener;
        this.slotUrl = adRequest.getSlotUrl();
        this.slotId = adRequest.getSlotId();
        PAGNativeRequest request = new PAGNativeRequest(activity);
        // Key example: slot URL "u?a=1" and slot id "7" give "u?a=1&pagm_test_slot_7".
        PAGNativeAd.loadAd(slotUrl + "&pagm_test_slot_" + adRequest.getSlotId(), request, new PAGNativeAdLoadCallback() {
            @Override
            public void onError(PAGErrorModel error) {
                AdEventLogger.logError("onAdLoadedFail", error);
                if (listener == null) {
                    return;
                }
                listener.notifyLoad("onAdLoadedFail", error);
            }

            @Override
            public void onAdLoaded(PAGNativeAd pagNativeAd) {
                // A null ad keeps any earlier ad in place, yet "onAdLoaded" is still reported to
                // the listener.
                if (pagNativeAd != null) {
                    nativeAd = pagNativeAd;
                }
                if (listener == null) {
                    return;
                }
                listener.notifyLoad("onAdLoaded", null);
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        this.container = container;
        if (nativeAd == null) {
            // The toast text says no data is available yet and to try again later.
            ToastUtils.show(activity, "暂无数据，请稍后重试");
            return;
        }
        View view = createView(activity, container, nativeAd);
        // createView gives null only when inflation throws, which leaves the container unchanged.
        // If a later step throws, it returns a partly bound view.
        if (view != null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Clearing first makes each show replace the previous ad view instead of stacking on
            // it.
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public String getSlotId() {
        if (nativeAd != null) {
            return slotId;
        }
        return null;
    }

    /**
     * Returns the outermost view to attach: the ad's NativeAdView if present, else the AnyThink
     * wrapper, else the inflated layout. Any Exception is printed, and the view built so far is
     * returned.
     */
    private View createView(Context context, ViewGroup container, PAGNativeAd nativeAd) {
        View view = null;
        try {
            MediaViewHolder viewHolder;
            // Inflated with attachToRoot false so that showAd decides when it joins the container.
            view = LayoutInflater.from(context).inflate(ResourceLayouts.native_ad_layout, container, false);
            viewHolder = new MediaViewHolder();
            viewHolder.titleView = view.findViewById(ResourceIds.native_title);
            viewHolder.descriptionView = view.findViewById(ResourceIds.native_description);
            viewHolder.extraTextView = view.findViewById(ResourceIds.native_extra_text);
            viewHolder.mediaContainer = view.findViewById(ResourceIds.native_media_container);
            viewHolder.iconView = view.findViewById(ResourceIds.native_icon);
            viewHolder.dislikeView = view.findViewById(ResourceIds.native_dislike);
            viewHolder.ctaButton = view.findViewById(ResourceIds.native_call_to_action);
            viewHolder.logoContainer = view.findViewById(ResourceIds.native_logo_container);
            // The binder root is always the inflated layout, even when it is wrapped later. The
            // cast requires the layout's root to be a ViewGroup.
            PAGViewBinder.Builder builder = new PAGViewBinder.Builder((ViewGroup) view)
                    .titleTextView(viewHolder.titleView)
                    .descriptionTextView(viewHolder.descriptionView)
                    .mediaContentViewGroup(viewHolder.mediaContainer)
                    .callToActionButtonView(viewHolder.ctaButton)
                    .logoViewGroup(viewHolder.logoContainer)
                    .iconImageView(viewHolder.iconView)
                    .dislikeView(viewHolder.dislikeView);
            ViewGroup wrapper = null;

            // wrap the ad view only when both the AnyThink native view and the self-render adapter are present
            try{
                Class<?> atNativeAdViewClazz = Class.forName("com.anythink.nativead.api.ATNativeAdView");
                // Loaded only to confirm the class is present; the result is discarded.
                Class.forName("com.myselfsec.adapter.MySelfAdManager");
                // This needs a public no-arg constructor. Any Throwable here leaves wrapper
                // null, and the plain inflated layout is used instead.
                ViewGroup wrapperView = (ViewGroup) atNativeAdViewClazz.newInstance();
                wrapperView.addView(view);
                wrapper = wrapperView;
            }catch (Throwable ex){
            }
            if(wrapper != null) {
                try {
                    // The lookup runs from the wrapper, so it searches the whole wrapped layout. A
                    // miss gives null, which is still passed as the extra.
                    View renderView = wrapper.findViewById(ResourceIds.native_self_render_view);
                    builder.addExtra(MySelfAdManager.KEY_NATIVE_SELF_RENDER_VIEW, renderView);
                } catch (Throwable ex) {
                }
                view = wrapper;
            }

            // Built after the optional extra is added, so the binder includes it.
            viewHolder.binder = builder.build();

            // Stores the holder on whichever view, wrapper or layout, is outermost at this point.
            view.setTag(viewHolder);
            bindView(context, view, viewHolder, nativeAd, viewHolder.binder);
            // Binding and registration have already run on the inner views by the time they may be
            // nested in the ad's own view here.
            Object pagmNativeAdView = nativeAd.getMediaExtraInfo().get("NativeAdView");
            if (pagmNativeAdView instanceof ViewGroup) {
                ((ViewGroup) pagmNativeAdView).addView(view);
                return (View) pagmNativeAdView;
            } else {
                return view;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The clickable list holds the root view, extra text, title, description and icon, then the
     * holder-specific views, then the CTA button. createView always passes a MediaViewHolder, so
     * the media container is the branch taken.
     */
    private void bindView(Context context, View view, ViewHolder holder, final PAGNativeAd nativeAd, PAGViewBinder binder) {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(view);
        clickableViews.add(holder.extraTextView);
        clickableViews.add(holder.titleView);
        clickableViews.add(holder.descriptionView);
        clickableViews.add(holder.iconView);
        // The holder subclasses are siblings, so at most one branch matches.
        if (holder instanceof ImageViewHolder) {
            clickableViews.add(((ImageViewHolder) holder).imageView);

    } else if (holder instanceof IconViewHolder) {
      clickableViews.add(((IconViewHolder) holder).imageView);
    } else if (holder instanceof CoverViewHolder) {
      clickableViews.add(((CoverViewHolder) holder).imageView);
    } else if (holder instanceof MediaViewHolder) {
      clickableViews.add(((MediaViewHolder) holder).mediaContainer);
    } else if (holder instanceof TripleImageViewHolder) {
      TripleImageViewHolder viewHolder = (TripleImageViewHolder) holder;
      clickableViews.add( viewHolder.firstImage);
      clickableViews.add(viewHolder.secondImage);
      clickableViews.add(viewHolder.thirdImage);
    }
    clickableViews.add(holder.ctaButton);

    // 填充数据
    PAGNativeAdData data = nativeAd.getNativeAdData();
    holder.titleView.setText(data.getTitle());
    holder.descriptionView.setText(data.getDescription());

    // Detaching from a previous parent first avoids adding a view that already has a parent, which
    // Android rejects.
    PAGMediaView mediaView = data.getMediaView();
    // createView always passes a MediaViewHolder, so this cast holds for the only caller. A second
    // show of the same ad takes its media view and logo out of the earlier layout first.
    if (mediaView != null) {
        if (mediaView.getParent() instanceof ViewGroup) ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        ((MediaViewHolder)holder).mediaContainer.addView(mediaView);
    }

    if (data.getAdLogoView() != null) {
        if (data.getAdLogoView().getParent() instanceof ViewGroup) ((ViewGroup) data.getAdLogoView().getParent()).removeView(data.getAdLogoView());
        holder.logoContainer.addView(data.getAdLogoView());
    }

    // The icon image is loaded only for a non-null URL. Otherwise the icon view keeps whatever the
    // layout gives it.
    String imageUrl = data.getIcon().getImageUrl();
    if (imageUrl != null) {
        PAGMTestSuite.showImage(holder.iconView, imageUrl);
    }
      // Falls back to "click button" when the button text is null or empty.
      holder.ctaButton.setText(TextUtils.isEmpty(data.getButtonText()) ? "click button" : data.getButtonText());

      // 注册
      nativeAd.registerViewForInteraction(binder, clickableViews, new PAGNativeAdInteractionCallback() {
          @Override
          public void onAdClicked() {
              AdEventLogger.log("onAdClick", getSlotUrl(), getEcpmInfo(), null, false);
              if (listener == null) {
                  return;
              }
              listener.notifyInteraction("onAdClick", null);
          }

          @Override
          public void onAdShowed() {
              AdEventLogger.log("onAdShow", getSlotUrl(), getEcpmInfo(), null, false);
              if (listener == null) {
                  return;
              }
              listener.notifyInteraction("onAdShow", null);
          }

          @Override
          public void onAdShowFailed(PAGErrorModel error) {
              AdEventLogger.logError("onAdShowFailed", error);
              if (listener == null) {
                  return;
              }
              listener.notifyInteraction("onAdShowFailed", error);
          }

          @Override
          public void onAdDismissed() {
              AdEventLogger.log("onAdDismissed", getSlotUrl(), getEcpmInfo(), null, false);
              if (listener == null) {
                  return;
              }
              listener.notifyInteraction("onAdDismissed", null);
          }


      });

    }

    /**
     * Holds the views found in the inflated layout plus the built binder, and is stored as the
     * view tag. The private constructors limit creation to code inside NativeAdAdapter.
     */
    public static class ViewHolder {
        public RelativeLayout logoContainer;
        public ImageView iconView;
        public ImageView dislikeView;
        public TextView descriptionView;
        public TextView titleView;
        public TextView extraTextView;
        public Button ctaButton;
        public PAGViewBinder binder;

        private ViewHolder() {
        }
    }

    public static class ImageViewHolder extends ViewHolder {
        public ImageView imageView;

        private ImageViewHolder() {
        }
    }

    public static class IconViewHolder extends ViewHolder {
        public ImageView imageView;

        private IconViewHolder() {
        }
    }

    public static class CoverViewHolder extends ViewHolder {
        public ImageView imageView;

        private CoverViewHolder() {
        }
    }

    /**
     * The only holder type createView builds. Its mediaContainer receives the ad's media view.
     */
    public static class MediaViewHolder extends ViewHolder {
        public FrameLayout mediaContainer;

        private MediaViewHolder() {
        }
    }

    public static class TripleImageViewHolder extends ViewHolder {
        public ImageView firstImage;
        public ImageView secondImage;
        public ImageView thirdImage;

        private TripleImageViewHolder() {
        }
    }


}
