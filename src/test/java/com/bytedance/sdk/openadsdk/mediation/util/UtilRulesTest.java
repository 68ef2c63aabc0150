/*
 * Checks the logging, threading and weak-handler helpers under Robolectric, reading log output
 * through ShadowLog and running the main looper by hand. The log test clears a private static flag
 * by reflection, checks nothing is written while it is off, then checks that the default and a
 * raised level each hide lower priorities. The thread test sends one task through each executor
 * and handler and compares the thread names it ran on, and runOnUiThread from a worker must post
 * rather than run inline. The handler test shows a message is dropped once its callback has been
 * garbage collected.
 */
package com.bytedance.sdk.openadsdk.mediation.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    /**
     * Formats each captured entry as priority:message so level and text are checked together;
     * Log.DEBUG is 3, so a debug "d" becomes 3:d.
     */
    private static List<String> logged(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.add(item.type + ":" + item.msg);
        return out;
    }

    @Test
    public void logLevelsGateOutput() throws Exception {
        // LogUtil has no switch back off; an earlier test may have enabled it.
        Field enabled = LogUtil.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, false);
        LogUtil.logError("LU", "off");
        System.out.println("LU logged with logging off: " + logged("LU"));
        assertTrue(logged("LU").isEmpty());
        LogUtil.enable();
        // After enable() with no level set, debug is written but verbose is not, so the starting
        // level lies between them.
        LogUtil.logDebug("LU", "d");
        LogUtil.logVerbose("LU", "v");
        LogUtil.setLogLevel(Log.WARN);
        // With the level at WARN, info is dropped while warn and error pass.
        LogUtil.logInfo("LU", "i");
        // The message and its extra argument come out as "w 1 ", trailing space included.
        LogUtil.logWarn("LU", "w", 1);
        LogUtil.logError("LU", "e");
        System.out.println("LU logged at DEBUG, then WARN (priority:message): " + logged("LU"));
        assertEquals(List.of(Log.DEBUG + ":d", Log.WARN + ":w 1 ", Log.ERROR + ":e"), logged("LU"));
    }

    @Test
    public void threadHelperRunsTasksOnItsThreads() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        // Six submissions, so the latch opens only once every route has run the task.
        CountDownLatch done = new CountDownLatch(6);
        Runnable task = () -> {
            // The regex strips a trailing " # n" counter so each pool collapses to one name, and
            // the TreeSet sorts and dedupes them for a fixed string comparison.
            synchronized (names) { names.add(Thread.currentThread().getName().replaceAll(" # \\d+$", "")); }
            done.countDown();
        };
        ThreadHelper.execute(task);
        ThreadHelper.getLogSaveExecutor().execute(task);
        ThreadHelper.getUploadExecutor().execute(task);
        ThreadHelper.createSingleThreadExecutor("x", 1, new ThreadPoolExecutor.AbortPolicy()).execute(task);
        ThreadHelper.postToMainThread(task);
        ThreadHelper.getTokenHandler().post(task);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        System.out.println("threads the helpers ran on: " + names);
        assertEquals("[pagm_t_executor:, pagm_t_log_save:, pagm_t_log_upload:, pagm_t_main, pagm_t_single_x, pagm_t_token]", names.toString());

        AtomicReference<Thread> ran = new AtomicReference<>();
        // runOnUiThread is called from a non-main thread; joining the worker first makes the null
        // check below deterministic.
        Thread worker = new Thread(() -> ThreadHelper.runOnUiThread(() -> ran.set(Thread.currentThread())));
        worker.start();
        worker.join();
        assertNull(ran.get()); // posted, not run on the worker
        // Only running the main looper delivers the posted runnable, and it runs on the main
        // looper's thread.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("runOnUiThread from a worker ran on: " + ran.get().getName());
        assertSame(Looper.getMainLooper().getThread(), ran.get());
    }

    @Test
    public void weakHandlerDropsMessagesOnceCallbackIsGone() throws Exception {
        List<Integer> got = Collections.synchronizedList(new ArrayList<>());
        // kept stays strongly reachable through this local, and the assertNotNull at the end keeps
        // it alive until after delivery.
        WeakHandler.Callback kept = msg -> got.add(msg.what);
        new WeakHandler(Looper.getMainLooper(), kept).sendEmptyMessage(1);
        WeakHandler.Callback lost = msg -> got.add(msg.what);
        // The probe watches the lambda without holding it; once lost is nulled, the test keeps no
        // strong reference to it.
        WeakReference<Object> probe = new WeakReference<>(lost);
        WeakHandler handler = new WeakHandler(Looper.getMainLooper(), lost);
        lost = null;
        // Requests GC up to 50 times with 10 ms sleeps, stopping as soon as the probe clears,
        // about half a second at most.
        for (int i = 0; i < 50 && probe.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        // Message 2 goes out after the callback is gone and is not delivered, while message 1,
        // queued with a live callback, is.
        handler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("WeakHandler delivered (1 kept callback, 2 collected): " + got);
        assertEquals(List.of(1), got);
        assertNotNull(kept);
    }
}
