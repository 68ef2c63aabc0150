// Stand-in for the app's PrefsStore library (outside code, not served by any registry): config sections kept in SharedPreferences.
package com.app.lib.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public static final PrefsStore instance = new PrefsStore();
    private Context context;

    /** Called once from the app with its context, before any section is read. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The section "key" of config "group", stored in the file "group.key"; absent values read as the caller's defaults. */
    public SharedPreferences getPrefs(String group, String key) {
        return context.getSharedPreferences(group + "." + key, Context.MODE_PRIVATE);
    }
}
