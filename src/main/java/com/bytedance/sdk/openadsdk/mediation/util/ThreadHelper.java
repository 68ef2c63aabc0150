/*
 * Holds the shared threads and pools used across the mediation code: a bounded default pool for
 * general tasks, lazily built pools for log saving and log upload, a Handler on the Android UI
 * looper, and HandlerThreads named pagm_t_main, pagm_t_token and pagm_t_log. The static
 * initializer starts the main, token and log threads when the class loads. The main and token
 * getters start a replacement thread when theirs is missing or dead and bind a new Handler to it.
 * "Main" here means the pagm_t_main background thread; the Android UI thread is reached through
 * getUiHandler and runOnUiThread. Pool threads take their names from createThreadFactory.
 */
package com.bytedance.sdk.openadsdk.mediation.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.bytedance.sdk.component.thread.ThreadPools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadHelper {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Caps the default pool at four threads: 8 cores give 4, 2 cores give 2.
     */
    private static final int corePoolSize = Math.min(cpuCount, 4);
    /**
     * Built during class initialization, which depends on corePoolSize above being set first,
     * since static fields initialize in textual order.
     */
    private static final ExecutorService defaultExecutor = createExecutor();

    private static final Object lock = new Object();

    private static Handler uiHandler;
    private static boolean uiOverridden;

    /**
     * 获取线程池创建执行任务
     */
    public static ExecutorService getDefaultExecutor() {
        return defaultExecutor;
    }


    public static Handler getUiHandler() {
        // Creates the Handler lazily under lock, so concurrent first calls share one instance
        // bound to the Android main looper.
        synchronized (lock) {
            if (uiHandler == null) {
                if (uiOverridden) {
                    throw new RuntimeException("Did not yet override the UI thread");
                }
                uiHandler = new Handler(Looper.getMainLooper());
            }
            return uiHandler;
        }
    }

    public static boolean isOnUiThread() {
        Handler uiHandler = getUiHandler();
        // True only when the caller's looper is the Android main looper; a thread without a looper
        // gets null from myLooper and returns false.
        return uiHandler.getLooper() == Looper.myLooper();
    }

    private static Handler mainHandler;
    private static HandlerThread mainThread;
    private static Handler tokenHandler;
    private static HandlerThread tokenThread;
    private static HandlerThread logThread;

    private static volatile ThreadPoolExecutor uploadExecutor;
    private static volatile ThreadPoolExecutor logSaveExecutor;

    /*create main, token and log threads*/
    static {
        // getMainHandler here also creates mainHandler, so isMainReady holds right after class
        // load until the thread dies or getMainLooper replaces it.
        getMainHandler();
        initTokenThread();
        initLogThread();
    }

    private static void initTokenThread() {
        // THREAD_PRIORITY_URGENT_AUDIO (-19) gives this thread a high scheduling priority, as for
        // the main and log threads.
        tokenThread = new HandlerThread("pagm_t_token", Process.THREAD_PRIORITY_URGENT_AUDIO);
        tokenThread.start();
    }

    /**
     * 初始化日志线程
     */
    private static void initLogThread() {
        logThread = new HandlerThread("pagm_t_log", Process.THREAD_PRIORITY_URGENT_AUDIO);
        logThread.start();
    }

    public static boolean isMainThread() {
        // isMainReady is checked first so mainThread is non-null before its looper is compared.
        return isMainReady() && mainThread.getLooper() == Looper.myLooper();
    }

    /**
     * 获取日志存储执行Executor
     */
    public static Executor getLogSaveExecutor() {
        // Double-checked creation on a volatile field, locked on ThreadPools.class like
        // getUploadExecutor. With core equal to max and an unbounded queue, there are at most 8
        // threads, and DiscardPolicy acts only after shutdown.
        if (logSaveExecutor == null) {
            synchronized (ThreadPools.class) {
                if (logSaveExecutor == null) {
                    int singleCorePoolSize = 8;
                    logSaveExecutor = new ThreadPoolExecutor(
                            singleCorePoolSize, singleCorePoolSize,
                            20L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            createThreadFactory("pagm_t_log_save:"),
                            new ThreadPoolExecutor.DiscardPolicy());
                }
            }
            return logSaveExecutor;
        }
        return logSaveExecutor;
    }

    private static ExecutorService createExecutor() {
        // When all threads are busy and 128 tasks are waiting, DiscardOldestPolicy drops the task
        // at the head of the queue to admit the new one, so saturation never throws.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                corePoolSize, corePoolSize,
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128),
                createThreadFactory("pagm_t_executor:"),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        try {
            // Lets even core threads exit after 30 s idle; the NoSuchMethodError catch covers
            // runtimes where this method is absent.
            executor.allowCoreThreadTimeOut(true);
        } catch (Exception e) {
            Log.e("ThreadHelper", "stackerror:", e);
        } catch (NoSuchMethodError ignore) {
        }
        return executor;
    }

    private static boolean isMainReady() {
        // All three must hold; getMainLooper can clear mainHandler while leaving a live thread.
        return mainThread != null && mainThread.isAlive() && mainHandler != null;
    }

    /**
     * If the thread is missing or dead, a new one is started and the old thread's handler dropped;
     * getLooper waits until that thread's looper is prepared.
     */
    public static Looper getMainLooper() {
        if (mainThread != null && mainThread.isAlive()) {
            return mainThread.getLooper();
        }
        synchronized (ThreadHelper.class) {
            // Clearing the handler makes isMainReady false, so the next getMainHandler binds a
            // handler to the new thread rather than to the dead one.
            mainHandler = null;
            mainThread = new HandlerThread("pagm_t_main", Process.THREAD_PRIORITY_URGENT_AUDIO);
            mainThread.start();
            return mainThread.getLooper();
        }
    }

    public static Handler getMainHandler() {
        if (mainThread != null && mainThread.isAlive()) {
            // Covers a live thread whose handler was cleared by getMainLooper; the handler is
            // created under the class lock.
            if (mainHandler == null) {
                synchronized (ThreadHelper.class) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(mainThread.getLooper());
                    }
                }
            }
            return mainHandler;
        }

        /*初始化线程*/
        synchronized (ThreadHelper.class) {
            // Reached when the thread is null or dead: a fresh thread is started and getLooper
            // blocks until its looper exists, so the returned handler is usable at once.
            mainThread = new HandlerThread("pagm_t_main", Process.THREAD_PRIORITY_URGENT_AUDIO);
            mainThread.start();
            mainHandler = new Handler(mainThread.getLooper());
            return mainHandler;
        }
    }


    public static Handler getTokenHandler() {
        if (tokenThread != null && tokenThread.isAlive()) {
            if (tokenHandler == null) {
                synchronized (ThreadHelper.class) {
                    if (tokenHandler == null) {
                        tokenHandler = new Handler(tokenThread.getLooper());
                    }
                }
            }
            return tokenHandler;
        }

        /*初始化线程*/
        synchronized (ThreadHelper.class) {
            // Rechecked under the lock, so callers that both saw a dead thread start only one
            // replacement.
            if (tokenThread == null || !tokenThread.isAlive()) {
                tokenThread = new HandlerThread("pagm_t_token", Process.THREAD_PRIORITY_URGENT_AUDIO);
                tokenThread.start();
                tokenHandler = new Handler(tokenThread.getLooper());
            }
            return tokenHandler;
        }
    }

    /**
     * 获取日志上传执行Executor
     */
    public static Executor getUploadExecutor() {
        if (uploadExecutor == null) {
            synchronized (ThreadPools.class) {
                if (uploadExecutor == null) {
                    int doubleCorePoolSize = 16;
                    // Same pattern as getLogSaveExecutor but with 16 fixed threads.
                    uploadExecutor = new ThreadPoolExecutor(
                            doubleCorePoolSize, doubleCorePoolSize,
                            20L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            createThreadFactory("pagm_t_log_upload:"),
                            new ThreadPoolExecutor.DiscardPolicy());
                }
            }
            return uploadExecutor;
        }
        return uploadExecutor;
    }

    public static void execute(Runnable runnable) {
        executeSafely(defaultExecutor, runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Runs inline when already on the UI thread, so it runs ahead of runnables already queued
        // there.
        if (isOnUiThread()) {
            runnable.run();
        } else {
            getUiHandler().post(runnable);
        }
    }


    public static void postToMainThread(Runnable r) {
        // Runs inline only on pagm_t_main; when not ready, getMainHandler first restarts the
        // thread or rebuilds the handler, then posts.
        if (isMainReady()) {
            if (isMainThread()) {
                r.run();
            } else {
                mainHandler.post(r);
            }
        } else {
            getMainHandler().post(r);
        }
    }


    public static void postToMainThreadDelayed(Runnable r, long delay) {
        if (isMainReady()) {
            // Always queued, even from pagm_t_main; the delay is in milliseconds, as
            // Handler.postDelayed takes it.
            mainHandler.postDelayed(r, delay);
        } else {
            getMainHandler().postDelayed(r, delay);
        }
    }

    public static ThreadFactory createThreadFactory(final String prefix) {
        return new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Produces names like "pagm_t_executor: # 1", then "# 2"; each factory keeps its
                // own counter starting at 1.
                return new Thread(r, prefix + " # " + counter.getAndIncrement());
            }
        };
    }

    public static ExecutorService createSingleThreadExecutor(String flag, int capacity, RejectedExecutionHandler policy) {
        // Single worker whose queue holds up to capacity tasks; the caller's policy handles tasks
        // arriving once the queue is full. A capacity of zero or less makes LinkedBlockingQueue
        // throw IllegalArgumentException.
        return new ThreadPoolExecutor(
                1, 1,
                0L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(capacity),
                createThreadFactory("pagm_t_single_" + flag),
                policy);
    }

    private static boolean executeSafely(Executor executor, Runnable runnable) {
        // Logs and swallows exceptions from execute, for example a NullPointerException on a null
        // runnable, returning false; execute ignores this result.
        try {
            executor.execute(runnable);
            return true;
        } catch (Exception e) {
            Log.e("ThreadHelper", "stackerror:", e);
            return false;
        }
    }

}
