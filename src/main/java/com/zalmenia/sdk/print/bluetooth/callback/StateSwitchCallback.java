/*
 * Receives true when Bluetooth turns on; false when it turns off or permissions are missing.
 */
package com.zalmenia.sdk.print.bluetooth.callback;

public interface StateSwitchCallback
{
    /**
     * 状态变化
     * @param enabled
     */
    void onStateChange(boolean enabled);

}
