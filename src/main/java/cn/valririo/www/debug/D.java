package cn.valririo.www.debug;

import android.util.Log;

/**
 * Debug log: joins its arguments into one line.
 */
public class D {
    public static void out(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            sb.append(o);
        }
        Log.d("D", sb.toString());
    }
}
