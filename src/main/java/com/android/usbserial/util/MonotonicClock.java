package com.android.usbserial.util;

/** A simple class that can get the elapsed time in milliseconds. */
public final class MonotonicClock {

    /**
     * Returns a monotonic time in milliseconds, derived from System.nanoTime().
     * @return the monotonic time in milliseconds
     */
    public static long millis() {
        // Only differences are meaningful; e.g. 2,500,000,000 ns gives 2500 ms.
        return System.nanoTime() / 1000000L;
    }

}
