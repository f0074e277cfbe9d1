/*
 * Builds the request that starts a tag read whose replies carry EPC, TID, user and reserved data
 * plus antenna, hub, port, RSSI and phase, and parses each reply into an RxdTagData. The
 * constructors store a ReadTagParameter and call applyParameter, which registers pre-send events
 * and then calls buildMessage to pack the parameter into payload. Three Event objects name handler
 * methods on this class: one enables the subscribed antennas, one sets the timing values, and one
 * sends a select message first. Each is added to OnExecuting only when the chosen constructor or
 * the parameter asks for it, and finalize removes all three. getReceivedMessage parses payload
 * once and caches the result in recvInfo.
 */
package rfid.uhfapi.protocol.vrp;

import java.util.ArrayList;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.core.AbstractReader;
import rfid.uhfapi.entities.Antennas;
import rfid.uhfapi.entities.ReadTagParameter;
import rfid.uhfapi.entities.RxdTagData;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;

/**
 * 标签读取消息
 */
public class MsgTagReadWithPhase extends RequestMessage{
    /**
     * Defaults to a looping read that asks for TID with ReadCount 0. readParam stays null here, so
     * the timing and select handlers, which read it, are never registered by this constructor
     * alone.
     */
    public MsgTagReadWithPhase()
    {
        isReturn = false;
        ReadTagParameter param = new ReadTagParameter();
        param.IsLoop = true;
        param.IsReturnTID = true;
        param.ReadCount = 0;
        buildMessage(param);
    }
    /**
     * Must be set before applyParameter runs; the timing and select handlers read it again when
     * the command is executed.
     */
    public ReadTagParameter readParam;
    /**
     * 应用读取参数
     */
    public final void applyParameter(){
        ReadTagParameter param = readParam;
        if(param.IsLoop){
            isReturn = false;
            // The timing event is skipped only when all three times are 0xFFFF; any other value in
            // any one of them adds it.
            if(param.TagFilteringTime != 0xFFFF || param.ReadTime != 0xFFFF || param.StopTime != 0xFFFF) {
                // The handler is created only when absent, so an antenna event added by the
                // two-argument constructor is kept.
                if(OnExecuting == null)
                    OnExecuting = new EventHandler();
                OnExecuting.addEvent(filterEvent);
            }
        }
        if(param.SelectTagParam != null){
            if(OnExecuting == null)
                OnExecuting = new EventHandler();
            OnExecuting.addEvent(selectEvent);
        }
        // The payload is built after the events are registered, from the same parameter object.
        buildMessage(param);
    }

    /**
     * @param param 参数
     */
    public final void buildMessage(ReadTagParameter param)
    {
        // Layout: loop flag, access password bytes as given, EPC flag, three TID bytes, varint
        // user pointer, user length byte, two reserved bytes, then ReadCount and TotalReadTime as
        // two big-endian bytes each.
        ArrayList<Byte> buff = new ArrayList<>();
        buff.add(param.IsLoop ? (byte)1 : (byte)0);
        for(byte b : param.AccessPassword)
            buff.add(b);
        buff.add(param.IsReturnEPC ? (byte)1 : (byte)0);
        byte[] list = param.IsReturnTID ? new byte[] {0x00,0x06,0x01} : new byte[] {0x00,0x00,0x00};
        for(byte b : list)
            buff.add(b);
        list = VarIntEncoder.encodeVarInt(param.UserPtr);
        for(byte b : list)
            buff.add(b);
        buff.add(param.UserLen);
        list = param.IsReturnReserved ? new byte[] {0x00,0x04} : new byte[] {0x00,0x00};
        for(byte b : list)
            buff.add(b);
        // High byte first and only the low 16 bits are kept; for example ReadCount 300 becomes
        // 0x01, 0x2C.
        buff.add((byte)(param.ReadCount >> 8));
        buff.add((byte)(param.ReadCount & 0xFF));
        buff.add((byte)(param.TotalReadTime >> 8));
        buff.add((byte)(param.TotalReadTime & 0xFF));

        payload = FrameUtil.toByteArray(buff);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // OnExecuting may still be null when no constructor or parameter option registered
        // anything.
        if(OnExecuting != null){
            OnExecuting.removeEvent(readStartEvent);
            OnExecuting.removeEvent(filterEvent);
            OnExecuting.removeEvent(selectEvent);
        }
    }

    @Override
    public ReceivedInfo getReceivedMessage() {
        // The reply is parsed only once; later calls return the cached object even if payload
        // changes.
        if(recvInfo != null)
            return (ReceivedInfo)recvInfo;
        if(payload == null)
            return null;
        recvInfo =new ReceivedInfo(payload);
        return (ReceivedInfo)recvInfo;
    }

    /**
     * Parses a sequence of four length-prefixed fields (EPC, TID, user, reserved) followed by five
     * single bytes. For example [2, A, B, 0, 0, 0, ant, hub, port, rssi, phase] gives EPC AB,
     * empty TID, user and reserved, then the five trailing values.
     */
    public class ReceivedInfo extends ReceivedMessageBase
    {
        public int epcLength = 0;
        public int tidLength = 0;
        public int userLength = 0;
        public int reservedLength = 0;
        public final RxdTagData rxdTagData = new RxdTagData();

        public RxdTagData getTagData() {
            return rxdTagData;
        }

        public ReceivedInfo(byte[] buff) {
            super(buff);
            int index = 0;
            if(buff.length >= index + 1)
            {
                epcLength = buff[index] & 0xFF;
                index++;
            }
            // When the EPC length byte is missing, epcLength stays 0 and an empty EPC array is
            // stored.
            if(buff.length >= index + epcLength)
            {
                byte[] temp = new byte[epcLength];
                System.arraycopy(buff, index, temp, 0, temp.length);
                rxdTagData.setEPC(temp);
                index+=epcLength;
            }
            if(buff.length >= index + 1)
            {
                tidLength = buff[index] & 0xFF;
                index++;
            }
            if(buff.length >= index + tidLength)
            {
                byte[] temp = new byte[tidLength];
                System.arraycopy(buff, index, temp, 0, temp.length);
                rxdTagData.setTID(temp);
                index+=tidLength;
            }
            if(buff.length >= index + 1)
            {
                userLength = buff[index] & 0xFF;
                index++;
            }
            if(buff.length >= index + userLength)
            {
                byte[] temp = new byte[userLength];
                System.arraycopy(buff, index, temp, 0, temp.length);
                rxdTagData.setUser(temp);
                index+=userLength;
            }
            if(buff.length >= index + 1)
            {
                reservedLength = buff[index] & 0xFF;
                index++;
            }
            if(buff.length >= index + reservedLength)
            {
                byte[] temp = new byte[reservedLength];
                System.arraycopy(buff, index, temp, 0, temp.length);
                rxdTagData.setReserved(temp);
                index+=reservedLength;
            }
            // The five trailing bytes are stored as raw signed bytes and only when all five are
            // present.
            if(buff.length >= index + 5)
            {
                rxdTagData.setAntenna(buff[index++]);
                rxdTagData.setHub(buff[index++]);
                rxdTagData.setPort(buff[index++]);
                rxdTagData.setRSSI(buff[index++]);
                rxdTagData.setPhase(buff[index++]);
            }
        }
    }

    // #region 事件处理器

    public final Event readStartEvent = new Event(this, "MsgTagRead_OnExecuting0");

    /**
     * The string names the handler method on this class that this event stands for.
     */
    public final Event filterEvent = new Event(this, "MsgTagRead_OnExecuting1");

    public final Event selectEvent = new Event(this, "MsgTagRead_OnExecuting2");

    /**
     * @param subscribeAntennas 天线参数
     */
    public MsgTagReadWithPhase(Antennas subscribeAntennas) {
        // Chains to the default constructor so a default payload exists before the antenna event
        // is added.
        this();
        OnExecuting = new EventHandler();
        OnExecuting.addEvent(readStartEvent);
        this.antennas = subscribeAntennas;
    }

    /**
     * @param param 读取参数
     */
    public MsgTagReadWithPhase(ReadTagParameter param) {
        // Does not chain to the default constructor, so isReturn is changed only when the
        // parameter sets IsLoop.
        readParam = param;
        applyParameter();
    }

    /**
     * @param param 读取参数
     * @param subscribeAntennas 天线参数
     */
    public MsgTagReadWithPhase(ReadTagParameter param, Antennas subscribeAntennas) {
        // The handler is created before applyParameter, so the timing and select events are
        // appended after the antenna event on the same handler.
        OnExecuting = new EventHandler();
        OnExecuting.addEvent(readStartEvent);
        this.antennas = subscribeAntennas;
        readParam = param;
        applyParameter();
    }

    /**
     * Set only by the constructors that take Antennas; read by the antenna handler when the
     * command runs.
     */
    public Antennas antennas;

    /** Switches on the antennas given to the constructor before the command goes out. */
    public void MsgTagRead_OnExecuting0(AbstractReader reader) {
        ReaderHelper.enableAntennas(reader, antennas);
    }

    /** Sets the filter, read and stop times the parameter gives. */
    public void MsgTagRead_OnExecuting1(AbstractReader reader) {
        ReaderHelper.setTimes(reader, readParam.TagFilteringTime, readParam.ReadTime, readParam.StopTime);
    }

    /** Sends the parameter's select filter first. */
    public void MsgTagRead_OnExecuting2(AbstractReader reader) {
        reader.Send(new MsgTagSelect(readParam.SelectTagParam));
    }
}
