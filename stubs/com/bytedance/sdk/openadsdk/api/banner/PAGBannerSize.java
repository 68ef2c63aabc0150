// Stand-in for the Pangle SDK's PAGBannerSize (outside code, not served by any registry): only passed along here.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerSize {
}
