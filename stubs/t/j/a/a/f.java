// Stand-in for the build-time thread-instrumentation shim t.j.a.a.f (outside code, not served by any registry): a plain Thread; the tag is not used.
package t.j.a.a;

public class f extends Thread {
    public f(Runnable runnable, String name, String tag) {
        super(runnable, name);
    }

    public static Thread c(Thread thread, String tag) {
        return thread;
    }
}
