/*
 * Carries one numbered packet of e-book data and reads the device's reply for it. The byte-array
 * constructor parses a 32-bit packet number, a 16-bit length and then that many content bytes.
 * pack() writes the same layout into cData. ackUnpack() reads the packet number and a result byte
 * from the reply, then looks the byte up in the e-book result table.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

/**
 * 电子书传输命令
 */
public class MsgBaseEBookTransfer extends Message{
    /**
     * 数据包序号
     */
    public Long packetNumber;
    /**
     * 数据包内容
     */
    public byte[] packetContent;

    public MsgBaseEBookTransfer()  {
        try
        {
            msgType=new MsgType();
            msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_BASE;
            msgType.msgId=(byte) EnumG.BaseMid_EBookTransfer;
            dataLen=0;
        }
        catch (Exception ex)
        {
        }
    }

    public MsgBaseEBookTransfer(byte[] buffer)
    {
        this();

        if(buffer==null)
        {
            return;
        }

        if(buffer.length<=0)
        {
            return;
        }

        try
        {


            /**
             * 读取输入流
             */
            BitBuffer bits = BitBuffer.wrap(buffer);
            bits.position(0);

            // Any exception while parsing is swallowed, so fields not yet reached keep their
            // defaults.
            packetNumber =bits.getLongUnsigned(32);
            int packetContentLength=bits.getIntUnsigned(16);
            byte[] content=new byte[packetContentLength];
            if(packetContentLength>0)
                packetContent=bits.get(content);

        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void pack() {
        // packetNumber must be non-null before pack(), because it is unboxed to fill the first 32
        // bits.
        BitBuffer bits=BitBuffer.allocateDynamic();

        //逐条bit打包
        bits.put(packetNumber.longValue(),32);
        // Null and empty content both pack as a zero length with no content bytes; three content
        // bytes pack as length 3 followed by 24 bits of data.
        if(packetContent!=null)
        {
            if(packetContent.length>0)
            {
                bits.putInt(packetContent.length,16);
                bits.put(packetContent,8);
            }
            else
            {
                bits.putInt(0,16);
            }
        }
        else
            bits.putInt(0,16);
        cData=bits.asByteArray();
        dataLen=cData.length;
    }

    @Override
    public void ackUnpack() {
        EBookTransferResultMessages resultMessages = new EBookTransferResultMessages();
        //Ack内容正确，但是命令执行不成功，做一个标记。
        if (cData != null) {
            if (cData.length > 0) {

                /**
                 * 读取输入流
                 */
                BitBuffer bits = BitBuffer.wrap(cData);
                bits.position(0);
                // The reply is 32 bits of packet number followed by an 8-bit result code, so the
                // five bytes 00 00 00 07 00 give packet 7 and code 0.
                packetNumber=bits.getLong(32);
                byte resultCode=bits.getByteUnsigned(8);
                setRtCode(resultCode);
                if (resultMessages.containsKey(resultCode)) {
                    setRtMsg(resultMessages.get(resultCode));
                }
            }
        }
    }

    public byte[] getPacketContent() {
        return packetContent;
    }

    public void setPacketContent(byte[] packetContent) {
        this.packetContent = packetContent;
    }

    public Long getPacketNumber() {
        return packetNumber;
    }

    public void setPacketNumber(Long packetNumber) {
        this.packetNumber = packetNumber;
    }
}
