// Stand-in for the mediation SDK's ad error (outside code, not served by any registry): a code and its message, as AdError words it.
package com.bytedance.sdk.openadsdk.mediation.api;

public class qhk_2 {
    public final int code;
    public final String msg;

    public qhk_2(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static String qhk(int code) {
        return AdError.messageFor(code);
    }
}
