// Stand-in for androidx.multidex, which the registries don't serve. On API 21 and later the
// runtime loads every dex file itself, so install has nothing to do.
package androidx.multidex;

import android.content.Context;

public class MultiDex {

    /**
     * Empty even below API 21, where the library itself loads the secondary dex files.
     */
    public static void install(Context context) {
    }
}
