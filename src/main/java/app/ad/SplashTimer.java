/*
 * Tracks one splash screen in static timestamps shared by every caller and turns them into a
 * delay: startSplash marks it showing, closeSplash marks it closed.
 */
package app.ad;

import android.util.Log;

public final class SplashTimer {
    /**
     * Zero means not started or already closed; set to the wall clock by startSplash.
     */
    public static long splashStartTime;
    public static long splashEndTime;
    public static int splashDuration;
    public static final SplashTimer instance = new SplashTimer();

    public final boolean isSplashClosed() {
        return splashStartTime == 0L && splashEndTime > 0L;
    }

    public final boolean isSplashPending() {
        return splashStartTime == 0L;
    }

    public final boolean isSplashShowing() {
        return splashStartTime > 0L && splashEndTime == 0L;
    }

    public final long getRemainingDelay() {
        if (this.isSplashShowing()) {
            Log.d("wdw-ad-splash", "splash screen is showing....");
            // Time left on the splash; for example a 3000 ms splash started 1200 ms ago gives
            // 1800, and one started 3500 ms ago gives -500.
            return splashDuration - (System.currentTimeMillis() - splashStartTime);
        } else if (this.isSplashClosed()) {
            Log.d("wdw-ad-splash", "splash screen closed");
            // Checked before pending because a closed splash also has a zero start time.
            return -1L;
        } else if (this.isSplashPending()) {
            Log.d("wdw-ad-splash", "splash screen will show...");
            // The splash has not started yet, so the caller waits a second.
            return 1000L;
        } else {
            return 0L;
        }
    }

    public final void startSplash(int duration) {
        splashDuration = duration;
        splashStartTime = System.currentTimeMillis();
        splashEndTime = 0L;
    }

    public final void closeSplash() {
        splashEndTime = System.currentTimeMillis();
        // Keeps splashEndTime set, which is what distinguishes closed from pending.
        this.resetSplash();
    }

    public final void resetSplash() {
        splashStartTime = 0L;
        splashDuration = 0;
    }
}
