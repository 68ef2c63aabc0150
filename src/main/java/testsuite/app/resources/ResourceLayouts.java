package testsuite.app.resources;

import com.sylalor.athkar.R;

/**
 * The test suite's layouts in the app's R.
 */
public class ResourceLayouts {
    public static final int native_ad_layout = R.layout.native_ad_layout;
}
