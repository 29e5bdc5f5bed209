// Stand-in for the Vitamio video player library: its check for the native player libraries.
package io.vov.vitamio;

import android.app.Activity;

/**
 * The stand-in player needs no native libraries, so the check always passes.
 */
public final class LibsChecker {

    /**
     * Always true here. Vitamio returns false and starts its set-up screen while its libraries are
     * not ready.
     */
    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }

}
