/*
 * Builds a test-type request that starts an automatic point search on one antenna port, and reads
 * the one-byte result. The port number is set with setAnt. pack encodes the port as tag 1 followed
 * by a 32-bit value. ackUnpack maps the first reply byte through AutoPointSearchResults into the
 * return code and message.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.dal.GClient;
import com.gg.reader.api.utils.BitBuffer;

/**
 * 自动扫描天线指令
 */
public class MsgTestAntAutoPointSearch extends Message {
    /**
     * 天线端口
     */
    public long ant;

    /**
     * 自动扫描天线指令
     */
    public MsgTestAntAutoPointSearch() {
        try {
            this.msgType = new MsgType();
            this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_TEST;
            this.msgType.msgId = EnumG.TestMid_AntAutoPointSearch;
            this.dataLen = 0;
        } catch (Exception ex) {

        }
    }

    /**
     * Sample use: builds a request for antenna port 1 and sends it synchronously through a new
     * GClient.
     */
    public static void main(String[] args) {
        GClient gClient = new GClient();
        MsgTestAntAutoPointSearch msg = new MsgTestAntAutoPointSearch();
        msg.setAnt(1);
        gClient.sendSynMsg(msg);
    }

    /**
     * 获得天线端口
     *
     * @return 天线端口
     */
    public long getAnt() {
        return this.ant;
    }

    /**
     * 消息转为字节数组
     */
    @Override
    public void pack() {
        try {
            BitBuffer bitBuffer = BitBuffer.allocateDynamic();
            // A port of 0 is treated as unset. In that case cData is not assigned and dataLen
            // keeps the 0 set in the constructor.
            if (this.ant != 0) {
                bitBuffer.putInt(0x01, 8);
                // The port is held in a long so that any unsigned 32-bit value fits the 32-bit
                // field. For example, port 1 packs as 01 00 00 00 01.
                bitBuffer.putLong(this.ant, 32);
                this.cData = bitBuffer.asByteArray();
                this.dataLen = cData.length;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * 获取结果
     */
    @Override
    public void ackUnpack() {
        AutoPointSearchResults results = new AutoPointSearchResults();
        if (this.cData != null && this.cData.length > 0) {
            // Codes missing from the map still set the return code but leave the message unset.
            this.setRtCode(this.cData[0]);
            if (results.containsKey(this.cData[0])) {
                this.setRtMsg(results.get(this.cData[0]));
            }
        }
    }

    /**
     * 设置天线参数
     *
     * @param ant 天线端口
     */
    public void setAnt(long ant) {
        this.ant = ant;
    }
}
