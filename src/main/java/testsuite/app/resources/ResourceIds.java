/*
 * Re-exports the app's generated view ids as constants in this package, so code here can find the
 * native ad views without referring to the app's R class.
 */
package testsuite.app.resources;

import com.sylalor.athkar.R;

/**
 * The view ids of native_ad_layout in the app's R.
 */
public class ResourceIds {
    /**
     * Each field is copied directly from the matching R.id entry, so renaming or removing a view
     * id in the layout breaks compilation here.
     */
    public static final int native_title = R.id.native_title;
    public static final int native_description = R.id.native_description;
    public static final int native_extra_text = R.id.native_extra_text;
    public static final int native_media_container = R.id.native_media_container;
    public static final int native_icon = R.id.native_icon;
    public static final int native_dislike = R.id.native_dislike;
    public static final int native_call_to_action = R.id.native_call_to_action;
    public static final int native_logo_container = R.id.native_logo_container;
    public static final int native_self_render_view = R.id.native_self_render_view;
}
