/*
 * Writes a message to the Android info log in pieces of at most maxLen characters, recursing on
 * whatever is left after each piece.
 */
package com.galvedex.image;

import android.util.Log;

public class LogUtils {
    public static void showLogCompletion(String msg, int maxLen) {
        if (msg.length() > maxLen) {
            // 大于maxLen个字符就截取显示
            Log.i("imin_asdasd", "==print==log=====>  " + msg.substring(0, maxLen));
            // With msg of 250 characters and maxLen 100, the 150-character rest recurses, and its
            // own 50-character rest is then logged directly here.
            if ((msg.length() - maxLen) > maxLen) {
                showLogCompletion(msg.substring(maxLen, msg.length()), maxLen);
            } else {
                Log.i("imin_asdasd", "==print==log==eeee===>  " + msg.substring(maxLen, msg.length()));
            }
        } else {
            // 不大于maxLen就直接显示
            Log.i("TAG", msg + "");
        }
    }
}
