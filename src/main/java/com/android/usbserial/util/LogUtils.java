/*
 * Writes Android log entries tagged with the calling file's name and prefixed with the caller's
 * method, file and line. Each level method takes a stack trace, stores the caller's frame in the
 * shared static fields, then formats from those fields, so capture must come before formatting.
 */
package com.android.usbserial.util;

import android.util.Log;

/** 日志打印工具类，可以打印log出处所在日志的文件及行数信息,以便快速定位代码位置 */
public class LogUtils {
    public static String methodName;
    public static int lineNumber;
    public static String fileName;

    public static String formatMessage(String msg) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("================").append(methodName).append("(").append(fileName)
                .append(":")
                .append(lineNumber).append(")================:").append(msg);
        return buffer.toString();
    }

    public static void captureCaller(StackTraceElement[] elements) {
        // Index 0 is the level method that created the Throwable, so index 1 is the code that
        // called it.
        fileName = elements[1].getFileName();
        methodName = elements[1].getMethodName();
        lineNumber = elements[1].getLineNumber();
    }

    /**
     * Synchronized so another level call cannot overwrite the shared fields between capture and
     * logging.
     */
    public static synchronized void d(String msg) {
        if (!isDebuggable()) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        Log.d(fileName, formatMessage(msg));
    }

    public static synchronized void e(String msg) {
        if (!isDebuggable()) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        Log.e(fileName, formatMessage(msg));
    }

    public static synchronized void i(String msg) {
        if (!isDebuggable()) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        Log.i(fileName, formatMessage(msg));
    }


    public static synchronized void v(String msg) {
        if (!isDebuggable()) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        Log.v(fileName, formatMessage(msg));
    }


    public static synchronized void w(String msg) {
        if (!isDebuggable()) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        Log.w(fileName, formatMessage(msg));
    }

    public static boolean isDebuggable() {
        // Fixed to true, so every level method logs.
        boolean debuggable = true;
        return debuggable;
    }
}
