/*
 * Builds the test work-mode-init command and reads its one-byte reply. The constructors fix the
 * message type group and id. pack then turns param and type into the payload in cData and sets
 * dataLen. ackUnpack reads the reply code from cData and looks up its text in CodeMessages.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;
import com.gg.reader.api.utils.HexUtils;
import com.gg.reader.api.utils.StringUtils;

import java.util.HashMap;

public class MsgTestWorkModeInit extends Message {
    public int type;
    public String param;


    /**
     * 构造函数如果不错，则实现预设的msgType
     */
    public MsgTestWorkModeInit() {
        //设置message
        try
        {
            // Marks the message as a test command with the work-mode-init id; dataLen starts at 0
            // until pack fills cData.
            msgType = new MsgType();
            msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_TEST;
            msgType.msgId = EnumG.TestMid_WorkModeInit;
            dataLen=0;
        } catch (Exception e) {
        }


    }

    /**
     * 有参的Msg构造函数
     *
     * @param param 十六进制参数
     * @param type 类型
     */
    public MsgTestWorkModeInit(String param, int type){
        // Chains to the no-arg constructor so the message type is set before the fields are
        // stored.
        this();
        this.param = param;
        this.type = type;


    }

    @Override
    public void ackUnpack() {

        HashMap hb = new CodeMessages();
        // An empty or null reply leaves the return code and message unset.
        if(cData != null && cData.length > 0)
        {
            // The first reply byte is the return code; a byte not in the table still sets the code
            // but leaves the message text unset.
            setRtCode(cData[0]);
            if(hb.containsKey(cData[0])){
                setRtMsg((String) hb.get(cData[0]));
            }
        }
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void pack() {

        BitBuffer buffer = BitBuffer.allocateDynamic();
        // A null or empty param adds nothing, so the payload is just the one type byte.
        if (!StringUtils.isNullOrEmpty(param)) {
            buffer.put(HexUtils.hexString2Bytes(param));
        }

        // type goes last as a single byte; for example, param "0102" with type 3 gives three bytes
        // 01 02 03.
        buffer.putInt(type, 8);
        // dataLen is taken from the packed array so the two always agree.
        cData = buffer.asByteArray();
        dataLen = cData.length;

    }
}
