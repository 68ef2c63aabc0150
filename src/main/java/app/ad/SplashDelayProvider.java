/*
 * Supplies the splash delay to the ad library by logging and passing on SplashTimer's remaining
 * delay, which can be below zero.
 */
package app.ad;

import android.util.Log;

import com.app.lib.ads.core.delay.DelayTimeProvider;

public final class SplashDelayProvider implements DelayTimeProvider {
    @Override
    public long getSplashDelay() {
        long delay = SplashTimer.instance.getRemainingDelay();
        Log.d("wdw-ad-splash", "backapp parallel get DelayTime..." + delay);
        return delay;
    }
}
