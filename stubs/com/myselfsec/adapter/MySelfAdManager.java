// Stand-in for the self-render ad adapter's MySelfAdManager (outside code, not served by any registry): the key of the self-render view extra.
package com.myselfsec.adapter;

public class MySelfAdManager {
    public static final String KEY_NATIVE_SELF_RENDER_VIEW = "native_self_render_view";
}
