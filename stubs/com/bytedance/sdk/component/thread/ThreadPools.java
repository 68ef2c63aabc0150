// Stand-in for the Pangle SDK component's ThreadPools (outside code, not served by any registry): only its class object is used, as a lock.
package com.bytedance.sdk.component.thread;

public class ThreadPools {
}
