package com.zalmenia.sdk.print.bluetooth.callback;

/**
 * Listener registered with the client service through setTidEpcListener.
 */
public interface TidEpcListener
{
    /**
     * TIDEPC
     * @param tid
     * @param epc
     * @param isLabelSize
     */
    void onTidEpcReceived(String tid, String epc,boolean isLabelSize);
}
