/*
 * Carries one numbered firmware-update packet to the device and reads the device's
 * acknowledgement. The payload is a 32-bit packet number followed by a 16-bit content length and
 * then the content bytes. pack builds that layout from packetNumber and packetContent, and the
 * byte[] constructor reads the same layout back. ackUnpack expects the echoed packet number
 * followed by a one-byte result code, looked up in UpgradeCodeMessages.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

import java.util.Hashtable;

/** 这是升级用的 */
public class MsgUpgradeApp extends Message {
    public Long packetNumber; ////更新包编号
    public byte[] packetContent; ///更新包内容

    /**
     * 构造函数如果不错，则实现预设的msgType
     */
    public MsgUpgradeApp() {
        //设置message
        try
        {
            msgType = new MsgType();
            msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_UPDATE;
            msgType.msgId = EnumG.UpdateMid_App;
            dataLen=0;
        } catch (Exception e) {
        }


    }

    /**
     * 有参的Msg构造函数
     *
     * @param hexdata 数据
     */

    public MsgUpgradeApp(byte[] hexdata){
        this();
        // Null or empty input leaves both fields at their defaults, with only the message type
        // set.
        if(hexdata!= null && hexdata.length>0){
            try {


            // Any exception while parsing is swallowed, so fields read before the failure keep
            // their values and the later ones stay null.
            BitBuffer buffer = BitBuffer.wrap(hexdata);
            buffer.position(0);

            //设备更新包编号
            this.packetNumber = buffer.getLongUnsigned(32);

            //新数据长度
            int NCRDataLen =  buffer.getIntUnsigned(16);

            // 新数据
            byte[] NCRData = new byte[NCRDataLen];
            // A zero length leaves packetContent null rather than empty.
            if(NCRDataLen > 0)
                this.packetContent = buffer.get(NCRData);

            } catch (Exception ex) {

            }
        }

    }

    @Override
    public void ackUnpack() {


        // Reply codes and their text come from the upgrade table, not CodeMessages.
        Hashtable hb = new UpgradeCodeMessages();

        if(cData != null && cData.length > 0){

            BitBuffer buffer = BitBuffer.wrap(cData);
            buffer.position(0);

            //设备更新包编号
            this.packetNumber = buffer.getLong(32);

            // The result code follows the 32-bit packet number in the reply, so the number must be
            // read first to move past it.
            byte code = buffer.getByteUnsigned(8);
            setRtCode(code);
            if(hb.containsKey(code)){
                setRtMsg((String) hb.get(code));
            }

        }
    }


    public byte[] getPacketContent() {
        return packetContent;
    }

    public Long getPacketNumber() {
        return packetNumber;
    }

    @Override
    public void pack() {
        // A null packetNumber throws on unboxing; the catch then leaves cData and dataLen as they
        // were.
        try {
            BitBuffer buffer = BitBuffer.allocateDynamic();
            buffer.put(packetNumber.longValue(), 32);
            // Content is preceded by its 16-bit length; for example, packet 5 with 3 content bytes
            // packs to 4 + 2 + 3 = 9 bytes, so dataLen is 9.
            if (packetContent != null && packetContent.length > 0) {
                // 待升级的固体数据长度
                buffer.putInt(packetContent.length, 16);
                buffer.put(packetContent, 8);
            } else {
                // 待升级的固体数据长度
                buffer.putInt(0, 16);
            }
            cData = buffer.asByteArray();
            dataLen = cData.length;
        } catch (Exception e) {

        }
    }

    public void setPacketContent(byte[] packetContent) {
        this.packetContent = packetContent;
    }

    public void setPacketNumber(Long packetNumber) {
        this.packetNumber = packetNumber;
    }
}
