// Stand-in for the app stats library's EventReporter (outside code, not served by any registry): logs the event with its params.
package com.app.lib.stats.report;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventReporter {
    private final String name;
    private final Map<String, String> params = new LinkedHashMap<>();

    private EventReporter(String name) {
        this.name = name;
    }

    public static EventReporter event(String name) {
        return new EventReporter(name);
    }

    public EventReporter param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void report() {
        Log.i("EventReporter", name + " " + params);
    }
}
