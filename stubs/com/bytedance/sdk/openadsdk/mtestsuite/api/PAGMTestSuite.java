// Stand-in for the Pangle mediation test suite's PAGMTestSuite (outside code, not served by any registry): shows an image URI in a view.
package com.bytedance.sdk.openadsdk.mtestsuite.api;

import android.net.Uri;
import android.widget.ImageView;

public class PAGMTestSuite {
    public static void showImage(ImageView imageView, String url) {
        imageView.setImageURI(Uri.parse(url));
    }
}
