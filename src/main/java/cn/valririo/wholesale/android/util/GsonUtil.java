/*
 * Holds one Gson for the whole app. Gson is thread-safe, so every thread shares it.
 */
package cn.valririo.wholesale.android.util;

import com.google.gson.Gson;

/**
 * The app's shared Gson.
 */
public class GsonUtil {
    public static final Gson instance = new Gson();

    public static Gson getInstance() {
        return instance;
    }
}
