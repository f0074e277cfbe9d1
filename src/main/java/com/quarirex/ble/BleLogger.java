package com.quarirex.ble;

import android.util.Log;

public class BleLogger {
    /** Logs which role a characteristic (by uuid) was picked for, at an android.util.Log level. */
    public static void log(int level, String uuid, String role) {
        Log.println(level, "BleDevice", role + ": " + uuid);
    }
}
