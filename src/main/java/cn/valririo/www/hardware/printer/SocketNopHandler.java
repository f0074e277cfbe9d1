package cn.valririo.www.hardware.printer;

/**
 * Probe hook for SocketPool.checkConnected, which closes the socket itself afterwards.
 */
public interface SocketNopHandler {
    /**
     * This handler should only send(nop) to Socket, of Cause don't read and close it.
     */
    boolean sendNop(SocketWrapper socket);
}
