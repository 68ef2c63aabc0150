// Stand-in for the mediation SDK's AdError (outside code, not served by any registry): an error code and its message.
package com.bytedance.sdk.openadsdk.mediation.api;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static String messageFor(int code) {
        switch (code) {
            case 40052: return "no ad ready to show";
            case 40063: return "show from an invalid caller";
            default: return "error " + code;
        }
    }

    @Override
    public String toString() { return code + " " + message; }
}
