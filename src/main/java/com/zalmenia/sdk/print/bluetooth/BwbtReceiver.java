/*
 * Turns system Bluetooth broadcasts into calls on one BwbtCallback. The constructor registers the
 * receiver on the application for five actions, and onReceive dispatches each arriving broadcast
 * by its action to the matching callback method, passing the device or the new adapter state.
 * Registration starts as soon as an instance is built, and nothing in this class unregisters it.
 */
package com.zalmenia.sdk.print.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalmenia.sdk.print.bluetooth.callback.BwbtCallback;

/**
 * Registers itself with the application for the Bluetooth broadcasts BwbtManager follows: found
 * device, end of discovery, adapter on/off, and link up/down.
 */
public class BwbtReceiver extends BroadcastReceiver {
    private final BwbtCallback callback;

    public BwbtReceiver(Application application, BwbtCallback callback) {
        this.callback = callback;
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Each instance registers itself separately, so two instances deliver each broadcast
        // twice, once to each callback.
        application.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is read before the switch for every action; the discovery-finished and
        // state-changed broadcasts carry no device, so it goes unused for them.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        switch (intent.getAction()) {
            case BluetoothDevice.ACTION_FOUND:
                callback.onFindDevice(device);
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                callback.onScanStop();
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // If the state extra is missing, the callback gets BluetoothAdapter.ERROR instead
                // of a real state.
                callback.onStateSwitch(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                callback.onConnect(device);
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                callback.onDisConnect(device);
                break;
        }
    }
}
