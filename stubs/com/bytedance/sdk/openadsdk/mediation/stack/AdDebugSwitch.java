// Stand-in for the mediation SDK's AdDebugSwitch (outside code, not served by any registry): caller checks, on only when the system property pagm.debug_switch is true.
package com.bytedance.sdk.openadsdk.mediation.stack;

public class AdDebugSwitch {
    public static boolean isEnabled() { return Boolean.getBoolean("pagm.debug_switch"); }

    /** A valid caller has the SDK on its stack. */
    public static boolean isValidCaller(StackTraceElement[] stack) {
        for (StackTraceElement e : stack) {
            if (e.getClassName().startsWith("com.bytedance.sdk.openadsdk.")) return true;
        }
        return false;
    }

    public static boolean shouldTraceShow() { return isEnabled(); }
    public static boolean shouldTraceReward() { return isEnabled(); }
    public static boolean shouldTraceClick() { return isEnabled(); }
}
