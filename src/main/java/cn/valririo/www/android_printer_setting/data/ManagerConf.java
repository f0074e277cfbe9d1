/*
 * Stores string settings under their keys in the "ManagerConf" preferences. PrinterConfig.app must
 * be set before any call. saveToLocal writes in the background with apply, but a later read in the
 * same process already sees the new value.
 */
package cn.valririo.www.android_printer_setting.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.valririo.www.app.PrinterConfig;

/**
 * Key-value store of the settings, in the app's private SharedPreferences.
 */
public class ManagerConf {
    private static SharedPreferences preferences() {
        return PrinterConfig.app.getSharedPreferences("ManagerConf", Context.MODE_PRIVATE);
    }

    public static void saveToLocal(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String readFromLocal(String key, String def) {
        return preferences().getString(key, def);
    }
}
