/*
 * Builds a tag write request from a WriteTagParameter: loop flag, access password, select filter,
 * then one write block each for the EPC, user and reserved banks. buildWriteBuff turns one
 * TagParameter into a varint address, a one-byte word count and the data, padded to whole words.
 * buildMessage picks one such block per bank and puts two zero bytes in place of any bank with no
 * entry. The parameter constructor stores writeParam and builds the payload at once.
 */
package rfid.uhfapi.protocol.vrp;

import java.util.ArrayList;

import rfid.uhfapi.entities.TagParameter;
import rfid.uhfapi.entities.WriteTagParameter;

/**
 * 标签写入消息
 */
public class MsgTagWrite extends RequestMessage {
    //#region 写入数据参数
    public WriteTagParameter writeParam;
    //#endregion 写入数据参数

    public MsgTagWrite() {
    }

    /**
     * 生成标签数据写入的指令缓冲区
     *
     * @param param 写入参数对象
     * @return 生成的指令缓冲区
     */
    public static byte[] buildWriteBuff(TagParameter param) {
        // For example Ptr 2 with 5 data bytes: the data is padded with a trailing zero to 6 bytes,
        // the count byte is 3 words, and the result is varint(2), 3, then the 6 bytes.
        byte[] addrBuff = VarIntEncoder.encodeVarInt(param.Ptr);
        // 数据长度补齐为偶数字节
        if (param.TagData.length % 2 == 1) {
            byte[] temp = new byte[param.TagData.length + 1];
            System.arraycopy(param.TagData, 0, temp, 0, temp.length - 1);
            // The padded array replaces TagData on the caller's parameter object itself.
            param.TagData = temp;
        }
        byte[] buff = new byte[addrBuff.length + 1 + param.TagData.length];
        System.arraycopy(addrBuff, 0, buff, 0, addrBuff.length);
        int index = addrBuff.length;
        // The word count is stored in a single byte.
        buff[index] = (byte) (param.TagData.length / 2);
        System.arraycopy(param.TagData, 0, buff, index + 1, param.TagData.length);
        return buff;
    }

    public final void buildMessage() {

        WriteTagParameter param = writeParam;
        ArrayList<Byte> buff = new ArrayList<>();

        buff.add(param.IsLoop ? (byte) 1 : (byte) 0);
        for (byte b : param.AccessPassword) {
            buff.add(b);
        }
        for (byte b : TagParameter.getSelectBuff(param.SelectTagParam)) {
            buff.add(b);
        }

        byte[] epcbuff = null;
        byte[] userbuff = null;
        byte[] reservedbuff = null;
        // If two entries target the same bank, the later one wins, and other banks are ignored.
        for (TagParameter data : param.WriteDataAry) {
            switch (data.MemoryBank) {
                case EPCMemory:
                    epcbuff = buildWriteBuff(data);
                    break;
                case UserMemory:
                    userbuff = buildWriteBuff(data);
                    break;
                case ReservedMemory:
                    reservedbuff = buildWriteBuff(data);
                    break;
                default:
                    break;
            }
        }
        // A bank with no entry is written as two zero bytes so the three bank blocks always follow
        // one another in the same order.
        if (epcbuff == null) {
            epcbuff = new byte[2];
        }
        if (userbuff == null) {
            userbuff = new byte[2];
        }
        if (reservedbuff == null) {
            reservedbuff = new byte[2];
        }
        for (byte b : epcbuff) {
            buff.add(b);
        }
        for (byte b : userbuff) {
            buff.add(b);
        }
        for (byte b : reservedbuff) {
            buff.add(b);
        }
        payload = new byte[buff.size()];
        int offset = 0;
        for (byte b : buff) {
            payload[offset++] = b;
        }
    }

    /**
     * @param param 写入参数
     */
    public MsgTagWrite(WriteTagParameter param) {
        // Both branches build the same payload; a looping write also clears the return flag.
        writeParam = param;
        if (writeParam.IsLoop) {
            setIsReturn(false);
            buildMessage();
        } else {
            buildMessage();
        }
    }
}
