/*
 * Stand-in for the ID photo decoder (a native library of the reader's SDK, not served): it decodes
 * nothing and reports failure.
 */
package com.milatro.otg.sdk;

public class IDCReaderSDK {
    private static final IDCReaderSDK instance = new IDCReaderSDK();

    public static IDCReaderSDK getInstance() {
        return instance;
    }

    public int unpack(byte[] data, char[] name) {
        return 0;
    }
}
