/*
 * Builds a tag-read request whose variable-length payload encodes the loop flag, the password,
 * which memory areas to return, a user-area pointer and length, and the read count and time. Each
 * reply is decoded into EPC, TID, user and reserved data plus antenna and RSSI. buildMessage
 * registers loopEvent for looping reads and selectEvent when a select filter is set, then calls
 * encodeParameter; constructors that take Antennas also register executingEvent. All events sit on
 * the inherited OnExecuting handler and are removed in finalize.
 */
package rfid.uhfapi.protocol.vrp;

import java.util.ArrayList;

import util.ByteAppender;
import rfid.uhfapi.core.AbstractReader;
import rfid.uhfapi.entities.Antennas;
import rfid.uhfapi.entities.ReadTagParameter;
import rfid.uhfapi.entities.RxdTagData;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;

public class MsgTagRead extends RequestMessage {

    public class ReceivedInfo extends rfid.uhfapi.core.ReceivedMessageBase {
        public ReceivedInfo(byte[] receivedMessage) {
            super(receivedMessage);

            tagData = new RxdTagData();

            // 判断返回数据是否够最小长度
            int pos = 0;
            // The reply is a chain of fields: EPC, TID, user and reserved, each written as one
            // length byte then that many bytes, followed by antenna and RSSI.
            if(receivedMessage.length >= 1) {
                epcLength = receivedMessage[pos++] & 0xff;
            }
            int minLength = 1 + epcLength;
            if (receivedMessage.length >= minLength) {
                byte[] epc = new byte[epcLength];
                System.arraycopy(receivedMessage, pos, epc, 0, epcLength);
                tagData.setEPC(epc);

                pos+=epcLength;
            }

            // A missing length byte leaves that length at 0, so the field is still set, as an
            // empty array, as long as pos has not passed the end.
            if(receivedMessage.length >= pos+1) {
                tidLength = receivedMessage[pos++] & 0xff;
            }
            if (receivedMessage.length >= pos+tidLength) {
                byte[] tid = new byte[tidLength];
                System.arraycopy(receivedMessage, pos, tid, 0, tidLength);
                tagData.setTID(tid);

                pos+=tidLength;
            }

            if(receivedMessage.length >= pos+1) {
                userLength = receivedMessage[pos++] & 0xff;
            }
            if (receivedMessage.length >= pos+userLength) {
                byte[] user = new byte[userLength];
                System.arraycopy(receivedMessage, pos, user, 0, userLength);
                tagData.setUser(user);

                pos+=userLength;
            }

            if(receivedMessage.length >= pos+1) {
                reservedLength = receivedMessage[pos++] & 0xff;
            }
            if (receivedMessage.length >= pos+reservedLength) {
                byte[] reserved = new byte[reservedLength];
                System.arraycopy(receivedMessage, pos, reserved, 0, reservedLength);
                tagData.setReserved(reserved);

                pos+=reservedLength;
            }

            // Tracing [2, E1, E2, 0, 0, 0, 1, C5] gives EPC E1E2 and empty TID, user and reserved
            // arrays. pos then reaches 6, so the antenna is 1 and the RSSI is 0xC5.
            if(receivedMessage.length >= pos+2) {
                byte antenna = receivedMessage[pos++];
                byte rssi = receivedMessage[pos++];

                tagData.setAntenna(antenna);
                tagData.setRSSI(rssi);
            }
        }

        public RxdTagData getTagData() {
            return tagData;
        }

        /**
         * These hold the field lengths read from the reply, and each stays 0 when its length byte
         * is absent.
         */
        public int epcLength = 0;
        public int tidLength = 0;
        public int userLength = 0;
        public int reservedLength = 0;

        public final RxdTagData tagData;
    }

    @Override
    public ReceivedInfo getReceivedMessage() {
        if (recvInfo == null) {
            if (payload == null) {
                return null;
            }
            recvInfo = new ReceivedInfo(payload);
        }
        return (ReceivedInfo) recvInfo;
    }

    public MsgTagRead() {
        super();
        this.isReturn = false;

        // The default read loops, returns TID, and has count and time 0. It is encoded directly,
        // so no loopEvent is registered even though IsLoop is true.
        ReadTagParameter parameter = new ReadTagParameter();
        parameter.IsLoop = true;
        parameter.IsReturnTID = true;
        parameter.ReadCount = 0;
        parameter.ReadTime = 0;

        encodeParameter(parameter);
    }

    public MsgTagRead(Antennas antennas) {
        this();

        OnExecuting = new EventHandler();
        OnExecuting.addEvent(executingEvent);
        this.antennas = antennas;
    }

    public MsgTagRead(ReadTagParameter parameter) {
        // super() skips the default parameter, and buildMessage encodes the one given.
        super();

        this.parameter = parameter;
        buildMessage();
    }

    public MsgTagRead(ReadTagParameter parameter, Antennas antennas) {
        super();

        OnExecuting = new EventHandler();
        OnExecuting.addEvent(executingEvent);
        this.antennas = antennas;

        this.parameter = parameter;
        buildMessage();
    }

    public final void buildMessage() {
        // A looping read clears isReturn and queues loopEvent; otherwise isReturn is left as it
        // is.
        if (parameter.IsLoop) {
            this.isReturn = false;

            if (OnExecuting == null) {
                OnExecuting = new EventHandler();
            }

            OnExecuting.addEvent(loopEvent);
        }

        if (parameter.SelectTagParam != null) {
            if (OnExecuting == null) {
                OnExecuting = new EventHandler();
            }

            OnExecuting.addEvent(selectEvent);
        }

        encodeParameter(parameter);
    }

    public final void encodeParameter(ReadTagParameter param) {
        ArrayList<Byte> list = new ArrayList<Byte>();
        // Fields go in this order: loop flag, access password bytes, EPC flag, three TID bytes,
        // UserPtr, UserLen, two reserved bytes, then ReadCount and TotalReadTime as 16-bit
        // big-endian pairs.
        list.add(Byte.valueOf((param.IsLoop ? (byte) 1 : (byte) 0)));
        byte[] password = param.AccessPassword;
        // Each of these loops advances by the index that appendByte returns.
        for (int i = 0; i < password.length; i = ByteAppender.appendByte(password[i], list, i, 1)) {}
        list.add(Byte.valueOf((param.IsReturnEPC ? (byte) 1 : (byte) 0)));

        byte[] bank;
        // Returning TID sends the fixed triple 0, 6, 1. Otherwise three zero bytes keep the layout
        // the same length.
        if(param.IsReturnTID) {
            bank = new byte[]{0, 6, 1};
        }
        else {
            bank = new byte[3];
        }
        for (int i = 0; i < 3; i = ByteAppender.appendByte(bank[i], list, i, 1)) {}

        // UserPtr goes through VarIntEncoder, so its width can vary and every later field shifts
        // with it.
        byte[] userPtr = VarIntEncoder.encodeVarInt(param.UserPtr);
        for (int i = 0; i < userPtr.length; i = ByteAppender.appendByte(userPtr[i], list, i, 1)) {}
        // Only the low 8 bits of UserLen are kept.
        list.add(Byte.valueOf((byte) (param.UserLen)));
        // Reserved data is requested with 0, 4; two zero bytes take its place when it is not
        // wanted.
        if(param.IsReturnReserved) {
            bank = new byte[]{0, 4};
        }
        else {
            bank = new byte[2];
        }
        for (int i = 0; i < 2; i = ByteAppender.appendByte(bank[i], list, i, 1)) {}

        // ReadCount 300 is sent as 0x01, 0x2C, and bits above the low 16 are dropped.
        list.add(Byte.valueOf((byte) (param.ReadCount >> 8)));
        list.add(Byte.valueOf((byte) (param.ReadCount & 255)));

        list.add(Byte.valueOf((byte) (param.TotalReadTime >> 8)));
        list.add(Byte.valueOf((byte) (param.TotalReadTime & 255)));

        // The list becomes the final payload and replaces any earlier one.
        payload = FrameUtil.toByteArray(list);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // All three events are removed whether or not each one was added.
        if (OnExecuting != null) {
            OnExecuting.removeEvent(executingEvent);
            OnExecuting.removeEvent(loopEvent);
            OnExecuting.removeEvent(selectEvent);
        }
    }

    /**
     * Each name string matches the handler method of the same name below.
     */
    public final Event executingEvent = new Event(this, "MsgTagRead_OnExecuting0");
    public final Event loopEvent = new Event(this, "MsgTagRead_OnExecuting1");
    public final Event selectEvent = new Event(this, "MsgTagRead_OnExecuting2");

    public ReadTagParameter parameter;

    public Antennas antennas;

    /** Switches on the antennas given to the constructor before the command goes out. */
    public void MsgTagRead_OnExecuting0(AbstractReader reader) {
        ReaderHelper.enableAntennas(reader, antennas);
    }

    /** Sets the filter, read and stop times the parameter gives. */
    public void MsgTagRead_OnExecuting1(AbstractReader reader) {
        ReaderHelper.setTimes(reader, parameter.TagFilteringTime, parameter.ReadTime, parameter.StopTime);
    }

    /** Sends the parameter's select filter first. */
    public void MsgTagRead_OnExecuting2(AbstractReader reader) {
        reader.Send(new MsgTagSelect(parameter.SelectTagParam));
    }
}
