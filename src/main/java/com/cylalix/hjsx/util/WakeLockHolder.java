package com.cylalix.hjsx.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while a course plays.
 */
public final class WakeLockHolder {

    private PowerManager.WakeLock wakeLock;

    public void acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE keeps the screen on briefly after release rather than turning it off at
        // once.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "hjsx:play");
        // Acquired without a timeout, so it stays held until releaseWakeLock runs.
        wakeLock.acquire();
    }

    /**
     * Releases the lock if it is still held.
     */
    public void releaseWakeLock() {
        // The isHeld check makes a second release, or a release before any acquire, do nothing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
