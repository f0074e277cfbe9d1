/*
 * Queries or sets one GPI port's trigger settings. The set constructor writes a marker, the port,
 * the trigger and stop condition ordinals and a 16-bit delay. When a trigger message is given, it
 * also writes that message's length, type and payload. ReceivedInfo reverses that layout,
 * rebuilding the trigger message by looking its type up in MessageIds.classNames and creating that
 * class from this package by reflection, with the remaining bytes as its payload.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReaderCommand;
import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.GpiStopCondition;
import rfid.uhfapi.entities.GpiTriggerCondition;
import rfid.uhfapi.entities.GpiTriggerParameter;

/**
 * 获取 GPI 触发设置
 */
public class MsgGpiTriggerConfig extends RequestMessage {

    public MsgGpiTriggerConfig() {
    }

    /**
     * @param portNo 引脚编号
     */
    public MsgGpiTriggerConfig(byte portNo) {
        payload = new byte[2];
        payload[0] = 0x01;
        payload[1] = portNo;
    }

    @Override
    public ReceivedInfo getReceivedMessage() {
        if (recvInfo == null && payload != null) {
            recvInfo = new ReceivedInfo(payload);
        }
        return (ReceivedInfo) recvInfo;
    }

    public MsgGpiTriggerConfig(GpiTriggerParameter gpiTriggerParameter) {
        byte[] data = new byte[0];
        short offset;
        if (gpiTriggerParameter.TriggerMsg == null) {
            // Without a trigger message the 4 + 8 size leaves bytes 6 to 11 zero, 12 bytes in all.
            offset = 4 + 4;
        } else {
            data = ((ProtocolMessage)gpiTriggerParameter.TriggerMsg).payload;
            // With a trigger message the size is 10 plus its payload: a 3-byte payload gives 13
            // bytes.
            offset = 4 + 2;
        }

        payload = new byte[4 + offset + data.length];
        payload[0] = 0x00;
        payload[1] = gpiTriggerParameter.PortNO;
        // Conditions go on the wire as enum ordinals, so reordering those enums changes the bytes
        // sent.
        payload[2] = (byte) gpiTriggerParameter.TriggerCondition.ordinal();
        payload[3] = (byte) gpiTriggerParameter.StopCondition.ordinal();
        payload[4] = (byte) (gpiTriggerParameter.DelayTime >> 8 & 0xff);
        payload[5] = (byte) (gpiTriggerParameter.DelayTime & 0xff);
        if (gpiTriggerParameter.TriggerMsg != null) {
            // The length counts the two message-type bytes as well: a 3-byte payload gives 5.
            int len = data.length + 2;
            payload[6] = (byte) (len >> 8);
            payload[7] = (byte) (len & 0xff);
            int msgType = ((ProtocolMessage)gpiTriggerParameter.TriggerMsg).msgType;
            payload[8] = (byte) (msgType >> 8);
            payload[9] = (byte) (msgType & 0xff);
            System.arraycopy(data, 0, payload, 10, data.length);
        }
    }

    public class ReceivedInfo extends ReceivedMessageBase {
        public GpiTriggerParameter triggerParameter;

        public byte[] triggerMsgBody;

        public ReceivedInfo(byte[] buff) {
            super(buff);
            if (buff.length >= 6) {
                triggerParameter = new GpiTriggerParameter();
                triggerParameter.PortNO = buff[1];
                GpiTriggerCondition[] triggerConditions = GpiTriggerCondition.values();
                int triggerIndex = buff[2] & 0xff;
                if (triggerIndex < triggerConditions.length) {
                    triggerParameter.TriggerCondition = triggerConditions[triggerIndex];
                }
                GpiStopCondition[] stopConditions = GpiStopCondition.values();
                int stopIndex = buff[3] & 0xff;
                if (stopIndex < stopConditions.length) {
                    triggerParameter.StopCondition = stopConditions[stopIndex];
                }
                triggerParameter.DelayTime = ((buff[4] & 0xff) << 8) + (buff[5] & 0xff);
               
                // An 8-byte frame with a zero length means no trigger message.
                if (buff.length == 8 && buff[6] == 0 && buff[7] == 0) {
                    triggerParameter.TriggerMsg = null;
                }
                // A 12-byte frame built without a trigger message also reaches this branch, with
                // type 0 read from its zero bytes.
                if (buff.length >= 10) {
                    int msgType = ((buff[8] & 0xff) << 8) + (buff[9] & 0xff);
                    ReaderCommand msgTrigger = null;
                    
                    // An unknown type leaves TriggerMsg null.
                    if (MessageIds.classNames.containsKey(msgType))
                    {
                    	try {
							msgTrigger = (ReaderCommand)Class.forName("rfid.uhfapi.protocol.vrp." + MessageIds.classNames.get(msgType)).newInstance();
							
							// Everything after the type bytes becomes the rebuilt message's
							// payload.
							int len = buff.length - 10;
							triggerMsgBody = new byte[len];
                    		System.arraycopy(buff, 10, triggerMsgBody, 0, len);
                    		((ProtocolMessage)msgTrigger).payload = triggerMsgBody;
						} catch (ClassNotFoundException e) {
							// A reflection failure is only printed; TriggerMsg stays null and
							// triggerMsgBody stays unset.
							e.printStackTrace();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
                    }
                    triggerParameter.TriggerMsg = msgTrigger;
                }
            }
        }

        public byte[] getTriggerMsgBody() {
            return triggerMsgBody;
        }

        public GpiTriggerParameter getTriggerParameter() {
            return triggerParameter;
        }
    }
}
