/*
 * Logs through OmidLogger with LogConfig.loggingEnabled off and then on, then compares everything
 * written under the OMIDLIB tag with one expected string.
 */
package logging;

import static org.junit.Assert.assertEquals;

import config.LogConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** J12: a caller logs through OmidLogger with logging off, then on. */
@RunWith(RobolectricTestRunner.class)
public class OmidLoggerJobTest {
    @Test
    public void logsInfoOnlyWhenEnabledAndErrorsAsCoded() {
        Exception e = new IllegalStateException("boom");
        // Each pass makes the same five calls, so the expected output shows which ones the flag
        // lets through.
        for (boolean enabled : new boolean[]{false, true}) {
            LogConfig.loggingEnabled = enabled;
            OmidLogger.logInfo("info " + enabled);
            OmidLogger.logInfo("");
            OmidLogger.logError("error " + enabled, null);
            OmidLogger.logError(null, e);
            OmidLogger.logError("", null);
        }
        StringBuilder shown = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OMIDLIB")) {
            // "??VDIWEA" is indexed by the Android log priority, so an error prints as E and an
            // info as I; a throwable adds its message.
            shown.append("??VDIWEA".charAt(item.type)).append(' ').append(item.msg).append(item.throwable == null ? "" : " " + item.throwable.getMessage()).append('\n');
        }
        System.out.print(shown);
        // With logging off, only the error with a throwable appears. With logging on, the info and
        // error messages appear too, and the empty messages never do.
        assertEquals("E null boom\nI info true\nE error true\nE null boom\n", shown.toString());
    }
}
