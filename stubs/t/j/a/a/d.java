// Stand-in for the build-time thread-instrumentation shim t.j.a.a.d (outside code, not served by any registry): a plain HandlerThread; the tag is not used.
package t.j.a.a;

import android.os.HandlerThread;

public class d extends HandlerThread {
    public d(String name, int priority, String tag) {
        super(name, priority);
    }
}
