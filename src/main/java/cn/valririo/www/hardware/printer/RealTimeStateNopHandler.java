/*
 * Acts as a socket keep-alive: sendNop writes the real-time status request built by
 * EscPosSendRealTimeState and reads one reply byte through wrapper.read. The printer is flagged as
 * in error when checkState reports FAILED or an IOException occurs, and true is returned in both
 * cases.
 */
package cn.valririo.www.hardware.printer;

import cn.valririo.www.hardware.printer.protocols.EscPosReturnStateEnum;
import cn.valririo.www.hardware.printer.protocols.EscPosSendRealTimeState;

import java.io.IOException;

/**
 *  发送实时状态查询作为socket的空操作
 *  */

public final class RealTimeStateNopHandler implements SocketNopHandler {
    @Override
    public boolean sendNop(SocketWrapper wrapper) {
        try {
            EscPosSendRealTimeState sprts = new EscPosSendRealTimeState();
            wrapper.getOutputStream().write(sprts.getBytes());
            byte[] buffer = new byte[1];
            wrapper.read(buffer, 0, 1, 15000);
            if (sprts.checkState(buffer).getStateEnum() == EscPosReturnStateEnum.FAILED) {
                wrapper.setPrinterStateError();
            }
        } catch (IOException e) {
            e.printStackTrace();
            wrapper.setPrinterStateError();
        }
        return true;
    }
}
