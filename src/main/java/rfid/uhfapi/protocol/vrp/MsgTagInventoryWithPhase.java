/*
 * Builds the same 4-byte inventory request as the plain inventory message and decodes tag reports
 * that also carry hub, port and phase. The difference is when repeatEvent is registered: only if
 * ReadCount is not 1 and at least one of TagFilteringTime, ReadTime or StopTime is not 0xffff.
 * When all three times are 0xffff, ReaderHelper.setTimes is never reached. Events share the
 * inherited OnExecuting handler and are removed again in finalize.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.AbstractReader;
import rfid.uhfapi.entities.Antennas;
import rfid.uhfapi.entities.InventoryTagParameter;
import rfid.uhfapi.entities.RxdTagData;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;

public class MsgTagInventoryWithPhase extends RequestMessage {
    public MsgTagInventoryWithPhase()
    {
        super();

        this.isReturn = false;
        // The zeroed payload sends ReadCount 0 and TotalReadTime 0.
        this.payload = new byte[4];
    }

    public  MsgTagInventoryWithPhase(Antennas antennas)
    {
        this();
        OnExecuting = new EventHandler();
        OnExecuting.addEvent(executingEvent);
        this.antennas = antennas;
    }

    public MsgTagInventoryWithPhase(InventoryTagParameter parameter)
    {
        // super() skips the defaults of the no-argument form. buildMessage supplies the payload,
        // and it clears isReturn only for a ReadCount other than 1.
        super();
        this.parameter = parameter;
        buildMessage();
    }
    public MsgTagInventoryWithPhase(InventoryTagParameter parameter, Antennas antennas)
    {
        super();

        OnExecuting = new EventHandler();
        OnExecuting.addEvent(executingEvent);
        this.antennas = antennas;

        this.parameter = parameter;
        buildMessage();
    }

    public final void buildMessage()
    {
        if(parameter.ReadCount != 1)
        {
            this.isReturn = false;

            // 0xffff in all three times counts as nothing to configure. ReadTime 500 with the
            // other two at 0xffff still queues repeatEvent.
            if(parameter.TagFilteringTime != 0xffff || parameter.ReadTime != 0xffff || parameter.StopTime != 0xffff)
            {
                if(OnExecuting == null)
                {
                    OnExecuting = new EventHandler();
                }

                OnExecuting.addEvent(repeatEvent);
            }
        }

        this.payload = new byte[4];
        // These are the high and low bytes of each 16-bit field, so TotalReadTime 1000 becomes
        // 0x03, 0xE8.
        this.payload[0] = (byte) (parameter.ReadCount >> 8);
        this.payload[1] = (byte) (parameter.ReadCount & 255);

        this.payload[2] = (byte) (parameter.TotalReadTime >> 8);
        this.payload[3] = (byte) (parameter.TotalReadTime & 255);

        if(parameter.SelectTagParam != null)
        {
            if(OnExecuting == null)
            {
                OnExecuting = new EventHandler();
            }

            OnExecuting.addEvent(selectEvent);
        }
    }

    public class ReceivedInfo extends rfid.uhfapi.core.ReceivedMessageBase {
        public ReceivedInfo(byte[] receivedMessage) {
            super(receivedMessage);

            if(buff.length < 1) return;

            tagData = new RxdTagData();

            // 判断返回数据是否够最小长度
            int epcLen = receivedMessage[0] & 0xff;

            // Byte 0 holds the EPC length, and the EPC bytes start at index 1.
            if (receivedMessage.length > epcLen) {
                byte[] epc = new byte[epcLen];
                System.arraycopy(receivedMessage, 1, epc, 0, epcLen);
                tagData.setEPC(epc);
            }

            // Five trailer bytes follow the EPC, so the reply needs at least epcLen + 6 bytes.
            // With a 12-byte EPC that is 18 bytes, read from antenna at index 13 through phase at
            // index 17. A shorter reply leaves all five fields unset.
            if(receivedMessage.length > epcLen + 5)
            {
                int idx = 1 + epcLen;

                byte antenna = receivedMessage[idx ++];
                byte hub = receivedMessage[idx ++];
                byte port = receivedMessage[idx ++];
                byte rssi = receivedMessage[idx ++];
                byte phase = receivedMessage[idx];

                tagData.setAntenna(antenna);
                tagData.setHub(hub);
                tagData.setPort(port);
                tagData.setRSSI(rssi);
                tagData.setPhase(phase);
            }
        }

        public RxdTagData getTagData() { return  tagData; }

        public RxdTagData tagData;
    }

    @Override
    public ReceivedInfo getReceivedMessage() {
        if (recvInfo == null) {
            if (payload == null) { return null;};
            recvInfo = new ReceivedInfo(payload);
        }
        return  (ReceivedInfo)recvInfo;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // All three events are removed regardless of which ones were registered.
        if (OnExecuting != null) {
            OnExecuting.removeEvent(executingEvent);
            OnExecuting.removeEvent(repeatEvent);
            OnExecuting.removeEvent(selectEvent);
        }
    }

    /**
     * The names keep the MsgTagInventory_ prefix, which matches this class's handler methods of
     * the same names.
     */
    public final Event executingEvent = new Event(this, "MsgTagInventory_OnExecuting0");

    public final Event repeatEvent = new Event(this, "MsgTagInventory_OnExecuting1");

    public final Event selectEvent = new Event(this, "MsgTagInventory_OnExecuting2");
    public InventoryTagParameter parameter;

    public Antennas antennas;

    /** Switches on the antennas given to the constructor before the command goes out. */
    public void MsgTagInventory_OnExecuting0(AbstractReader reader) {
        ReaderHelper.enableAntennas(reader, antennas);
    }

    /** Sets the filter, read and stop times the parameter gives. */
    public void MsgTagInventory_OnExecuting1(AbstractReader reader) {
        ReaderHelper.setTimes(reader, parameter.TagFilteringTime, parameter.ReadTime, parameter.StopTime);
    }

    /** Sends the parameter's select filter first. */
    public void MsgTagInventory_OnExecuting2(AbstractReader reader) {
        reader.Send(new MsgTagSelect(parameter.SelectTagParam));
    }
}
