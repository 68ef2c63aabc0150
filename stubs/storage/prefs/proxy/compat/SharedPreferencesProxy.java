// Stand-in for the SharedPreferences proxy of an outside storage library (not served by any registry): the context's SharedPreferences.
package storage.prefs.proxy.compat;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesProxy {
    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
