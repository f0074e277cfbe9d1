package rfid.uhfapi.utils;

/**
 * A one-shot gate: set (or signal) opens it and it stays open, so a waiter that comes late still
 * passes.
 */
public class ThreadSignal {
    private boolean isSet;

    public ThreadSignal(boolean initiallySet) {
        isSet = initiallySet;
    }

    public synchronized void set() {
        isSet = true;
        notifyAll();
    }

    public void signal() {
        set();
    }

    /** @return true if the gate opened within ms milliseconds */
    public synchronized boolean waitOne(int ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!isSet) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            wait(left);
        }
        return true;
    }

    public boolean waitFor(int ms) throws InterruptedException {
        return waitOne(ms);
    }
}
