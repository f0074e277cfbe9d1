/*
 * Builds and reads the app-level message that turns Wi-Fi on or off. The no-argument constructor
 * sets the message type and id. The byte-array constructor reads the switch value from the first
 * eight bits. pack() writes that value into cData, and ackUnpack() turns a one-byte reply into a
 * result code and, when the code is known, its text.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

/**
 * APP 设置 Wi-Fi连接开/关
 */
public class MsgAppSetWifiOnOff extends Message {
    /**
     * wifi上下电
     */
    public int wifiSwitch=Integer.MAX_VALUE;

    public MsgAppSetWifiOnOff()  {
        try
        {
            msgType=new MsgType();
            msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
            msgType.msgId=EnumG.AppMid_SetWifiOnOff;
            dataLen=0;
        }
        catch (Exception ex)
        {
        }
    }

    public MsgAppSetWifiOnOff(byte[] buffer)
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



            wifiSwitch =bits.getIntUnsigned(8);



        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void pack() {
        BitBuffer bits=BitBuffer.allocateDynamic();

        //逐条bit打包


        if(Integer.MAX_VALUE!=wifiSwitch)
        {
            // Integer.MAX_VALUE marks the switch as unset, so an unset switch packs to an empty
            // body and dataLen 0.
            bits.putInt(wifiSwitch,8);
        }

        cData=bits.asByteArray();
        dataLen=cData.length;
    }

    @Override
    public void ackUnpack() {
        ResultMessages resultMessages = new ResultMessages();

        //Ack内容正确，但是命令执行不成功，做一个标记。

        if (cData != null) {
            // Only a reply of exactly one byte is read as a result code; any other length leaves
            // the code unset.
            if (cData.length == 1) {
                setRtCode(cData[0]);
                if (resultMessages.containsKey(cData[0])) {
                    setRtMsg(resultMessages.get(cData[0]));
                }
            }
        }
    }

    public int getWifiSwitch() {
        return wifiSwitch;
    }

    public void setWifiSwitch(int wifiSwitch) {
        this.wifiSwitch = wifiSwitch;
    }
}
