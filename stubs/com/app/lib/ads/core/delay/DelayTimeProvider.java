// Stand-in for the app ad library's DelayTimeProvider (outside code, not served by any registry): the library asks it for the splash delay.
package com.app.lib.ads.core.delay;

public interface DelayTimeProvider {
    long getSplashDelay();
}
