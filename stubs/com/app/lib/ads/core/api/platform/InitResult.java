// Stand-in for the app ad library's InitResult (outside code, not served by any registry): an init outcome.
package com.app.lib.ads.core.api.platform;

public class InitResult {
    public final boolean success;
    public final String msg;

    public InitResult(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}
