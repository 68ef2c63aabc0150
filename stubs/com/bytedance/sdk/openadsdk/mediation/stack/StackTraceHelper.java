// Stand-in for the mediation SDK's StackTraceHelper (outside code, not served by any registry): stack capture as text.
package com.bytedance.sdk.openadsdk.mediation.stack;

import com.bytedance.sdk.openadsdk.mediation.core.base.AdInfo;

public class StackTraceHelper {
    public static String trace(StackTraceElement[] stack) { return join(stack, 5); }

    public static String detailTrace(StackTraceElement[] stack) { return join(stack, stack.length); }

    public static boolean shouldTrace(AdInfo adInfo) { return adInfo != null && AdDebugSwitch.isEnabled(); }

    private static String join(StackTraceElement[] stack, int max) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stack.length && i < max; i++) sb.append(stack[i]).append('\n');
        return sb.toString();
    }
}
