// Stand-in for the built-in printer SDK's result callback (no registry serves the SDK).
package com.galvedex.printer;

import android.os.RemoteException;

public interface INeoPrinterCallback {
    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;

    void onPrintResult(int code, String msg) throws RemoteException;

    void onRunResult(boolean isSuccess) throws RemoteException;
}
