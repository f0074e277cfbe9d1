/*
 * Abstract logging hooks: varargs and message logging, stack-trace recording, and USB failure and
 * status tracking.
 */
package cn.valririo.www.service.fun;

public abstract class PrinterLogExt {
    public abstract void out(Object... objs);

    public abstract void infoLog(Object... objs);

    public abstract void offerLog(Object... objs);

    public abstract void recordStackTrace();

    public abstract void recodeHwLog(String message);

    public abstract void trackUsbFail();

    public abstract void trackUsbStatus(int devId);
}
