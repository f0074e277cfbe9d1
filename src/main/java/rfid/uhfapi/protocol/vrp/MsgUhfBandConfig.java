/*
 * Queries or sets the reader's frequency band. The no-argument constructor sends the single byte
 * 1. The FrequencyArea constructor sends 0 followed by the band value and registers executedEvent.
 * On success, that event's handler reads the band back from the frame it sent and stores it on the
 * Reader. ReceivedInfo reports the band from byte 1 of the reply.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.ResultCode;
import rfid.uhfapi.core.AbstractReader;
import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.FrequencyArea;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;

/**
 * 频段管理消息
 */
public class MsgUhfBandConfig extends RequestMessage {

    /**
     * 获取频段消息
     */
    public MsgUhfBandConfig() {
        payload =new byte[1];
        payload[0] = 1;
    }
    //#region 收到消息对象
    @Override
    public ReceivedInfo getReceivedMessage() {
        if(recvInfo != null)
            return (ReceivedInfo)recvInfo;
        if(payload == null)
            return null;
        recvInfo = new ReceivedInfo(payload);
        return (ReceivedInfo)recvInfo;
    }
    public class ReceivedInfo extends ReceivedMessageBase
    {
        /***
         *  从收到的数据缓冲区获取读写器当前的频段
         * @return 频段
         */
        public FrequencyArea getUhfBand() {
            FrequencyArea area = FrequencyArea.Unknown;
            // A reply shorter than two bytes reports Unknown.
            if (buff.length >= 2)
                area = FrequencyArea.valueOf(buff[1]);
            return area;
        }
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }
    }
    //#endregion


    // #region 事件处理器
    public final Event executedEvent = new Event(this, "MsgUhfBandConfig_OnExecuted");
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if(OnExecuted != null){
            OnExecuted.removeEvent(executedEvent);
        }
    }
    //#endregion

    /**
     * 设置频段消息
     * @param uhfBand 频段
     */
    public MsgUhfBandConfig(FrequencyArea uhfBand) {
        payload = new byte[2];
        payload[0] = 0;
        payload[1] = (byte)uhfBand.getValue();
        // Only the set constructor registers the event, so a band query never updates the Reader's
        // stored band.
        OnExecuted = new EventHandler();
        OnExecuted.addEvent(executedEvent);
    }

    /** After a successful set the reader takes the band that was sent. */
    public void MsgUhfBandConfig_OnExecuted(AbstractReader reader) {
        if (statusCode == ResultCode.Success) {
            // The band is taken from the third-to-last byte of the decoded frame that was sent,
            // not from the reply; the reader passed in must be a Reader or the cast fails.
            byte[] sent = Decode.decodeFrame(txData).frame;
            ((Reader) reader).UhfBand = FrequencyArea.valueOf(sent[sent.length - 3]);
        }
    }
}
