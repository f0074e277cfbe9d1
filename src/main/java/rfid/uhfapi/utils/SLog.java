package rfid.uhfapi.utils;

import android.util.Log;

/**
 * The SDK's log, written to logcat under one tag. Messages below level (default Info, as
 * DeviceCfg.xml's LogLevel) are dropped.
 */
public class SLog {
    private static final String TAG = "uhfapi";
    public static ErrorLevel level = ErrorLevel.Info;

    public static void Fatal(String msg) {
        if (level.ordinal() >= ErrorLevel.Fatal.ordinal()) Log.wtf(TAG, msg);
    }

    public static void Error(String msg) {
        if (level.ordinal() >= ErrorLevel.Error.ordinal()) Log.e(TAG, msg);
    }

    public static void Warn(String msg) {
        if (level.ordinal() >= ErrorLevel.Warn.ordinal()) Log.w(TAG, msg);
    }

    public static void Info(String msg) {
        if (level.ordinal() >= ErrorLevel.Info.ordinal()) Log.i(TAG, msg);
    }

    public static void Debug(String msg) {
        if (level.ordinal() >= ErrorLevel.Debug.ordinal()) Log.d(TAG, msg);
    }
}
