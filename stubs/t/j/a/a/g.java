// Stand-in for the build-time thread-instrumentation shim t.j.a.a.g (outside code, not served by any registry): a plain ThreadPoolExecutor; tag and flag are not used.
package t.j.a.a;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class g extends ThreadPoolExecutor {
    public g(int core, int max, long keepAlive, TimeUnit unit, BlockingQueue<Runnable> queue, ThreadFactory factory, RejectedExecutionHandler handler, String tag, boolean flag) {
        super(core, max, keepAlive, unit, queue, factory, handler);
    }
}
